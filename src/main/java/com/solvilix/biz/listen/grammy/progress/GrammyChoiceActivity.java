/*
 * Shows one multiple-choice quiz from a TopicInfoRes passed in the intent, lets the learner tap
 * one of up to three answer cards, then reveals the correct answer with its explanation and a
 * next-step button. onCreate binds the three cards in order into choiceCards and answerViews, so
 * positions 0, 1 and 2 of both lists are choices A, B and C, and bindQuestion then fills them and
 * attaches a click handler to each. A tap goes through updateChoiceState, which colours the cards
 * and calls revealAnswer to lock every card and show the answer. Back and the close button leave
 * through navBack, and next step opens GrammyKnowledgeExpandActivity with the same topic and flag.
 */
package com.solvilix.biz.listen.grammy.progress;

import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.player3.AudioPlayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes.Choice;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes.Quiz;

import java.util.ArrayList;
import java.util.List;

import media2.MediaSource;

public class GrammyChoiceActivity extends GrammyBaseActivity implements View.OnClickListener {

    /**
     * Read from the "extra_topic_info" extra in onCreate; its quizzes supply the question shown
     * here.
     */
    private TopicInfoRes topicInfo;
    /**
     * Chooses the screen navBack opens; read with a default of true when the extra is missing.
     */
    private boolean isFromDispatch;
    /**
     * Quiz with quizType 1 found by bindQuestion; stays null when there is none, and then no card
     * gets a click handler.
     */
    private Quiz targetQuiz;

    private ScrollView scrollView;
    private TextView questionView;
    private CardView choiceCard1;
    private CardView choiceCard2;
    private CardView choiceCard3;
    /**
     * Filled in onCreate in card order, so entry i is the answer text inside choiceCards entry i;
     * bindQuestion relies on both lists holding three entries.
     */
    List<TextView> answerViews = new ArrayList<>(3);
    List<CardView> choiceCards = new ArrayList<>(3);
    private TextView correctAnswerView;
    private TextView explainView;
    private View nextStepView;

    private AudioPlayer audioPlayer;

    /**
     * Position of the choice marked correct; it keeps its default 0 if no choice is marked, so
     * showCorrectAnswer then shows answer A.
     */
    private int mCorrectIndex;
    /**
     * Card of the correct choice, highlighted when a wrong card is tapped; null if no choice is
     * marked correct.
     */
    private CardView mCorrectCard;

    /**
     * Runs after a tap and disables every card, so only the first answer counts, then shows the
     * answer and the next-step button.
     */
    private void revealAnswer() {
        for (View cardView : choiceCards) {
            cardView.setClickable(false);
        }
        showCorrectAnswer();
        nextStepView.setVisibility(View.VISIBLE);
        // Sets the scroll content's minimum height to the scroll view's current height, so the
        // content fills at least the visible area once the answer is shown.
        int scrollViewHeight = scrollView.getHeight();
        View child = scrollView.getChildAt(0);
        child.setMinimumHeight(scrollViewHeight);
    }

    /**
     * The two extra keys must match the ones read in isInvalidIntent and onCreate.
     */
    public static Intent getStart(Context context, TopicInfoRes topicInfoParcelable, boolean isFromDispatch) {
        Intent intent = new Intent(context, GrammyChoiceActivity.class);
        intent.putExtra("extra_topic_info", topicInfoParcelable);
        intent.putExtra("extra_is_from_dispatch", isFromDispatch);
        return intent;
    }

    /**
     * Opens the dispatch screen when this screen came from it, otherwise the topic detail screen;
     * it does not finish this activity itself.
     */
    private void navBack() {
        if (isFromDispatch) {
            Intent intentDispatch = ProgressDispatchActivity.newIntent(this);
            startActivity(intentDispatch);
        } else {
            Intent intent = GrammyTopicDetailActivity.createIntent(this);
            startActivity(intent);
        }
    }

    private void bindQuestion() {
        // The loop has no break, so if several quizzes have quizType 1 the last one is used.
        for (Quiz quiz : topicInfo.quizzes) {
            if (quiz.quizType == 1) {
                targetQuiz = quiz;
            }
        }
        if (targetQuiz == null) {
            return;
        }
        questionView.setText(targetQuiz.quizTextCn);
        List<Choice> choices = targetQuiz.choices;
        int i = 0;
        // Fills at most three cards even if the quiz has more choices; i is kept after the loop as
        // the number of cards used.
        for (; choices != null && i < choices.size() && i < 3; i++) {
            Choice choice = choices.get(i);
            TextView answerView = answerViews.get(i);
            answerView.setText(formatChoiceText(i, choice.choiceText));
            CardView cardView = choiceCards.get(i);
            // A local per iteration, so each card's listener keeps whether its own choice is
            // correct (1) or wrong (0).
            int correct = choice.isCorrect;
            // If several choices are marked correct, the last one is kept.
            if (correct == 1) {
                mCorrectIndex = i;
                mCorrectCard = cardView;
            }
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A wrong tap also paints the correct card, with isFirstShow false so it gets
                    // the correct colour but no check icon; any other tap plays the correct sound.
                    if (correct == 0 && mCorrectCard != null) {
                        updateChoiceState(1, mCorrectCard, false);
                    } else {
                        playCorrectSound();
                    }
                    // Paints the tapped card by its own state, with its icon; updateChoiceState
                    // then reveals the answer.
                    updateChoiceState(correct, (CardView) v, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Hides the unused cards, e.g. two choices leave i at 2 and only the third card is hidden.
        for (; i < 3; i++) {
            View cardView = choiceCards.get(i);
            cardView.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        View fakeToolbar = findViewById(ViewIds.grammy_fake_toolbar);
        TextView tvTabTrain = fakeToolbar.findViewById(ViewIds.grammy_tv_tab_train);
        tvTabTrain.setSelected(true);
        View middleSpace = fakeToolbar.findViewById(ViewIds.grammy_space_middle);
        LinearLayout.LayoutParams middleSpaceParams = (LinearLayout.LayoutParams) middleSpace.getLayoutParams();
        // Middle and right spacer weights of 3 and 1 give the middle spacer three quarters of the
        // space the two share.
        middleSpaceParams.weight = 3;
        middleSpace.setLayoutParams(middleSpaceParams);
        View spaceRight = fakeToolbar.findViewById(ViewIds.grammy_space_right);
        LinearLayout.LayoutParams spaceRightParams = (LinearLayout.LayoutParams) spaceRight.getLayoutParams();
        spaceRightParams.weight = 1;
        spaceRight.setLayoutParams(spaceRightParams);
        fakeToolbar.findViewById(ViewIds.grammy_iv_close_page).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        navBack();
    }

    private boolean isInvalidIntent(Intent intent) {
        return intent == null || intent.getParcelableExtra("extra_topic_info") == null;
    }

    private void playCorrectSound() {
        MediaSource source = new MediaSource.Builder()
                .setAssetPath("listen/grammy_correct.mp3")
                .build();
        audioPlayer.play(source);
    }

    /**
     * State 1 paints the card as correct and state 0 as wrong with the wrong icon; any other value
     * changes no colours but still reveals the answer. isFirstShow only decides whether the
     * correct icon is added.
     */
    private void updateChoiceState(int state, CardView cardView, boolean isFirstShow) {
        TextView answerView = cardView.findViewById(ViewIds.answer);
        CardView contentView = cardView.findViewById(ViewIds.content);
        if (state == 1) {
            answerView.setTextColor(Color.WHITE);
            if (isFirstShow) {
                Drawable drawable = ContextCompat.getDrawable(this, DrawableIds.icon_grammy_choice_correct);
                answerView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            cardView.setCardBackgroundColor(ContextCompat.getColor(this, ColorResources.color_e3c191));
            // Clears the inner card's colour so the outer card's correct colour shows through.
            contentView.setCardBackgroundColor(Color.TRANSPARENT);
        } else if (state == 0) {
            answerView.setTextColor(ContextCompat.getColor(this, ColorResources.color_f17e7e));
            Drawable drawable = ContextCompat.getDrawable(GrammyChoiceActivity.this, DrawableIds.icon_grammy_choice_wrong);
            answerView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            cardView.setCardBackgroundColor(ContextCompat.getColor(GrammyChoiceActivity.this, ColorResources.color_f17e7e));
        }
        revealAnswer();
    }

    /**
     * Maps mCorrectIndex 0 and 1 to A and B and any other value to C; targetQuiz is non-null here
     * because card handlers exist only after it was found.
     */
    private void showCorrectAnswer() {
        if (mCorrectIndex == 0) {
            correctAnswerView.setText(StringResIds.grammy_choice_answer_a);
        } else if (mCorrectIndex == 1) {
            correctAnswerView.setText(StringResIds.grammy_choice_answer_b);
        } else {
            correctAnswerView.setText(StringResIds.grammy_choice_answer_c);
        }
        explainView.setText(targetQuiz.quizExplaination);
    }

    /**
     * Fills a lettered format string with the choice text: index 0 uses A, 1 uses B and every
     * other index C.
     */
    public String formatChoiceText(int index, String choiceStr) {
        if (index == 0) {
            return getString(StringResIds.grammy_choice_a, choiceStr);
        } else if (index == 1) {
            return getString(StringResIds.grammy_choice_b, choiceStr);
        } else {
            return getString(StringResIds.grammy_choice_c, choiceStr);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.next_step) {
            startActivity(GrammyKnowledgeExpandActivity.newIntent(this, topicInfo, isFromDispatch));
        } else if (id == ViewIds.grammy_iv_close_page) {
            navBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_choice);
        scrollView = findViewById(ViewIds.scroll_view);
        questionView = findViewById(ViewIds.question);
        choiceCard1 = findViewById(ViewIds.choice_1);
        choiceCards.add(choiceCard1);
        answerViews.add(choiceCard1.findViewById(ViewIds.answer));
        choiceCard2 = findViewById(ViewIds.choice_2);
        choiceCards.add(choiceCard2);
        answerViews.add(choiceCard2.findViewById(ViewIds.answer));
        choiceCard3 = findViewById(ViewIds.choice_3);
        choiceCards.add(choiceCard3);
        answerViews.add(choiceCard3.findViewById(ViewIds.answer));
        correctAnswerView = findViewById(ViewIds.correct_answer);
        explainView = findViewById(ViewIds.explain);
        nextStepView = findViewById(ViewIds.next_step);

        setupToolbar();
        nextStepView.setOnClickListener(this);

        // Created before the intent check, so onStop and onDestroy find a player even when the
        // activity finishes at once.
        audioPlayer = new AudioPlayer(this);
        Intent intent = getIntent();
        if (isInvalidIntent(intent)) {
            finish();
            return;
        }
        topicInfo = intent.getParcelableExtra("extra_topic_info");
        isFromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true);
        bindQuestion();
    }

    @Override
    protected void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onStop();
    }
}
