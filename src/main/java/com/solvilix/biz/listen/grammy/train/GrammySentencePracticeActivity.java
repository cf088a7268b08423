/*
 * Walks the learner through one training sentence of a topic in three taps of the next-step
 * button. The first tap reveals the English text and translation with the original audio, and the
 * second reveals the analysis with the explanation audio. The third opens the next sentence or,
 * after the last one, the summary. Each step is read from which views are visible, not from a
 * stored state. One AudioPlayer plays both clips, and playingOriginal tells its listener callbacks
 * which of two speaker animations to run, while onNewIntent resets the views and rebinds when an
 * intent is delivered to an existing instance.
 */
package com.solvilix.biz.listen.grammy.train;

import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;
import app.animation.FrameAnimator;
import app.media.CryptoUtils;
import app.player3.AudioPlayer;
import media2.MediaSource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.MediaUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.model.ExtIntensiveInfo;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;

import java.io.File;
import java.util.List;

public class GrammySentencePracticeActivity extends GrammyBaseActivity implements View.OnClickListener {


    private TopicInfoRes topicInfo;
    /**
     * Zero-based position in topicInfo.training; shown to the user as one-based.
     */
    private int sentenceIndex;
    private ExtIntensiveInfo extIntensiveInfo;

    /**
     * Key and URL pairs copied from the current sentence; the key names the cached file and tells
     * playAudio which clip is playing.
     */
    private String originalAudioKey;
    private String originalAudio;

    private String explanationAudioKey;
    private String explanationAudio;

    private ImageLoader imageLoader;
    private FrameAnimator wordAudioAnim;
    private FrameAnimator fillBlankAudioAnim;

    private ImageView backgroundImage;
    private TextView indexText;
    private TextView contentText;
    private ImageView speakerImage;
    private TextView tipText;
    private TextView explainTitle;
    private TextView explainText;
    private TextView analysisTitle;
    private TextView analysisText;
    private ImageView analysisSpeaker;
    private TextView nextStepView;

    private AudioPlayer audioPlayer;
    /**
     * True while the clip being played is the original sentence audio; onAudioStart and
     * onAudioStop read it to pick an animation.
     */
    private boolean playingOriginal = true;

    public static Intent newIntent(Context ctx, TopicInfoRes topicInfo, int sentenceIndex, ExtIntensiveInfo extIntensiveInfo) {
        Intent intent = new Intent(ctx, GrammySentencePracticeActivity.class);
        intent.putExtra("extra_topic_info", topicInfo);
        intent.putExtra("extra_sentence_index", sentenceIndex);
        intent.putExtra("extra_ext_info", extIntensiveInfo);
        return intent;
    }

    private void exitToTopic() {
        if (this.extIntensiveInfo.isFromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(GrammySentencePracticeActivity.this));
        } else {
            startActivity(GrammyTopicDetailActivity.createIntent(GrammySentencePracticeActivity.this));
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            topicInfo = intent.getParcelableExtra("extra_topic_info");
            sentenceIndex = intent.getIntExtra("extra_sentence_index", 0);
            extIntensiveInfo = intent.getParcelableExtra("extra_ext_info");
        }
    }

    /**
     * Returns without changing the audio fields or views when the topic or training list is
     * missing or the index is out of range; with three sentences, index 3 is rejected.
     */
    private void bindSentence() {
        if (topicInfo == null) {
            return;
        }
        List<TopicInfoRes.Training> training = topicInfo.training;
        if (training == null || training.isEmpty()
                || sentenceIndex >= topicInfo.training.size()) {
            return;
        }
        imageLoader.loadUrl(topicInfo.videoCover)
                .into(backgroundImage);
        TopicInfoRes.Training sentence = topicInfo.training.get(sentenceIndex);
        originalAudioKey = sentence.originalAudioKey;
        originalAudio = sentence.originalAudio;
        explanationAudioKey = sentence.explanationAudioKey;
        explanationAudio = sentence.explanationAudio;
        showSentence(sentence);
    }

    private void showSentence(TopicInfoRes.Training sentence) {
        setContentVisible(false);
        setExplainVisible(false);
        // The tip stays visible only on the first sentence.
        if (sentenceIndex != 0) {
            hideTip();
        }
        contentText.setText(sentence.sentenceEn);
        explainText.setText(sentence.sentenceCh);
        analysisText.setText(sentence.sentenceExplanation);
        // Shown one-based: index 0 of 5 sentences reads as 1 of 5.
        indexText.setText(getString(StringResIds.grammy_train_index, sentenceIndex + 1, topicInfo.training.size()));
    }

    private void hideTip() {
        tipText.setVisibility(View.GONE);
    }

    /**
     * Ties each animator to the speaker it animates: fillBlankAudioAnim to the sentence speaker,
     * wordAudioAnim to the analysis speaker. Error, finish and pause all stop the current
     * animation.
     */
    private void initAudio() {
        wordAudioAnim = new FrameAnimator(this,
                DrawableIds.anim_grammy_word_list_audio,
                DrawableIds.icon_grammy_word_audio_play);
        wordAudioAnim.setTarget(analysisSpeaker);
        fillBlankAudioAnim = new FrameAnimator(this,
                DrawableIds.anim_grammy_fill_blank_audio,
                DrawableIds.icon_grammy_fill_blank_speaker_03);
        fillBlankAudioAnim.setTarget(speakerImage);
        audioPlayer = new AudioPlayer(this);
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onError() {
                onAudioStop();
            }

            @Override
            public void onStart() {
                onAudioStart();
            }

            @Override
            public void onFinish() {
                onAudioStop();
            }

            @Override
            public void onPause() {
                onAudioStop();
            }

            @Override
            public void onProgress(long current, long total) {
                // ignored
            }
        });
    }

    private void setupToolbar() {
        View toolbarView = findViewById(ViewIds.grammy_fake_toolbar);
        ImageView closePageImg = (ImageView) findViewById(ViewIds.grammy_iv_close_page);
        closePageImg.setOnClickListener(this);
        ((TextView) findViewById(ViewIds.grammy_tv_tab_train)).setSelected(true);
        View middleSpace = toolbarView.findViewById(ViewIds.grammy_space_middle);
        LinearLayout.LayoutParams middleLp = (LinearLayout.LayoutParams) middleSpace.getLayoutParams();
        middleLp.weight = 3;
        middleSpace.setLayoutParams(middleLp);
        View rightSpace = toolbarView.findViewById(ViewIds.grammy_space_right);
        LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) rightSpace.getLayoutParams();
        rightLp.weight = 1;
        rightSpace.setLayoutParams(rightLp);
    }

    private void playAudio(String audioKey, String audioUrl) {
        // playingOriginal is set before play so the start callback animates the right speaker;
        // TextUtils.equals also treats two null keys as equal. The clip is backed by a local file
        // named from the key under one public storage path, with a hash of that name passed to
        // setUnique under another path.
        playingOriginal = TextUtils.equals(audioKey, originalAudioKey);
        String name = MediaUtils.getWordFile(audioKey);
        String mediaPath = StorageUtils.getPublicPathByContext(this, 1);
        File file = new File(mediaPath, name);
        MediaSource media = new MediaSource.Builder()
                .addUrl(audioUrl)
                .setFile(file)
                .setUnique(StorageUtils.getPublicPathByContext(this, 8), CryptoUtils.hash(name))
                .build();
        audioPlayer.play(media);
    }

    /**
     * Used only when a new intent arrives: it hides both sections and restores the first button
     * label, which the button would otherwise keep from the last sentence.
     */
    private void resetToExplain() {
        setContentVisible(false);
        setExplainVisible(false);
        nextStepView.setText(StringResIds.grammy_train_sentence_show_explain);
    }

    private void setExplainVisible(boolean visible) {
        // Showing the analysis also plays the explanation clip; hiding it plays nothing.
        if (visible) {
            playAudio(explanationAudioKey, explanationAudio);
            analysisTitle.setVisibility(View.VISIBLE);
            analysisText.setVisibility(View.VISIBLE);
            analysisSpeaker.setVisibility(View.VISIBLE);
        } else {
            analysisTitle.setVisibility(View.GONE);
            analysisText.setVisibility(View.GONE);
            analysisSpeaker.setVisibility(View.GONE);
        }
    }

    private void setContentVisible(boolean visible) {
        // Showing the content also plays the original clip.
        if (visible) {
            playAudio(originalAudioKey, originalAudio);
            contentText.setVisibility(View.VISIBLE);
            explainTitle.setVisibility(View.VISIBLE);
            explainText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
            explainTitle.setVisibility(View.GONE);
            explainText.setVisibility(View.GONE);
        }
    }

    private void onAudioStart() {
        // Stops the other animation before starting this clip's, so only one speaker animates at a
        // time.
        if (playingOriginal) {
            wordAudioAnim.stop();
            fillBlankAudioAnim.start();
        } else {
            fillBlankAudioAnim.stop();
            wordAudioAnim.start();
        }
    }

    private void onAudioStop() {
        // Stops only the animation for the current clip.
        if (playingOriginal) {
            fillBlankAudioAnim.stop();
        } else {
            wordAudioAnim.stop();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.speaker) {
            playAudio(originalAudioKey, originalAudio);
        } else if (id == ViewIds.analysis_speaker) {
            playAudio(explanationAudioKey, explanationAudio);
        } else if (id == ViewIds.next_step) {
            // The step comes from visibility: a hidden translation means step one, a hidden
            // analysis means step two, and both shown means move on.
            if (explainText.getVisibility() != View.VISIBLE) {
                hideTip();
                setContentVisible(true);
                nextStepView.setText(StringResIds.grammy_train_sentence_show_analysis);
            } else if (analysisText.getVisibility() != View.VISIBLE) {
                int stringResId;
                // With 5 sentences, index 4 gives 4 + 1 >= 5, so the label becomes the finish
                // text.
                if (sentenceIndex + 1 >= topicInfo.training.size()) {
                    stringResId = StringResIds.grammy_train_sentence_practice_finish;
                } else {
                    stringResId = StringResIds.grammy_train_sentence_practice_next;
                }
                nextStepView.setText(stringResId);
                setExplainVisible(true);
            } else {
                if (sentenceIndex + 1 >= topicInfo.training.size()) {
                    startActivity(GrammySummaryActivity.newIntent(GrammySentencePracticeActivity.this, topicInfo,
                            extIntensiveInfo));
                } else {
                    // The pre-increment also advances this instance's own index before the new
                    // intent is built.
                    startActivity(GrammySentencePracticeActivity.newIntent(GrammySentencePracticeActivity.this,
                            topicInfo, ++sentenceIndex, extIntensiveInfo));
                }
            }
        } else if (id == ViewIds.grammy_iv_close_page) {
            exitToTopic();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Back always leaves for the topic rather than returning to earlier sentences.
        exitToTopic();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_sentence_practice);
        backgroundImage = (ImageView) findViewById(ViewIds.background);
        indexText = (TextView) findViewById(ViewIds.index);
        contentText = (TextView) findViewById(ViewIds.content);
        speakerImage = (ImageView) findViewById(ViewIds.speaker);
        tipText = (TextView) findViewById(ViewIds.tip);
        explainTitle = (TextView) findViewById(ViewIds.explain_title);
        explainText = (TextView) findViewById(ViewIds.explain);
        analysisTitle = (TextView) findViewById(ViewIds.analysis_title);
        analysisText = (TextView) findViewById(ViewIds.analysis);
        analysisSpeaker = (ImageView) findViewById(ViewIds.analysis_speaker);
        nextStepView = (TextView) findViewById(ViewIds.next_step);
        speakerImage.setOnClickListener(this);
        analysisSpeaker.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
        // The loader and audio player must exist before bindSentence and playAudio use them.
        imageLoader = new ImageLoader(this);
        setupToolbar();
        initAudio();
        readIntent();
        bindSentence();
        // Plays the original audio on entry while the text is still hidden.
        playAudio(originalAudioKey, originalAudio);
    }

    @Override
    protected void onPause() {
        if (audioPlayer != null) {
            // Audio stops whenever the screen leaves the foreground.
            audioPlayer.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes readIntent see the new extras instead of the launch intent.
        setIntent(intent);
        resetToExplain();
        readIntent();
        bindSentence();
        playAudio(originalAudioKey, originalAudio);
    }
}
