/*
 * Turns a topic's key sentence into a fill-in-the-blank exercise: the sentence is split into
 * words, some become blanks, and their words are offered as choice buttons that must be tapped in
 * left-to-right blank order. onCreate reads the topic from the intent, and bindContent shows the
 * translation and cover, builds blanks and choices through pickBlanks and plays the sentence
 * audio. blankIndexes is the shared state: each right tap removes its smallest entry, and once it
 * is empty showResult shows the title, explanation and next step and plays a success sound. The
 * speaker replays the sentence, next step logs an event and opens GrammyChoiceActivity, and back
 * or close leave through navBack.
 */
package com.solvilix.biz.listen.grammy.progress;

import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.animation.FrameAnimator;
import app.media.CryptoUtils;
import app.player3.AudioPlayer;
import app.tracking2.Event;
import app.tracking2.Tracker;
import app.ui.common.RandomUtils;
import app.ui.common.TextUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.MediaUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;
import com.solvilix.biz.listen.grammy.view.GrammyBlankView;
import com.solvilix.biz.listen.grammy.view.GrammyChoiceView;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import media2.MediaSource;

public class GrammyFillBlankActivity extends GrammyBaseActivity implements View.OnClickListener {
    /**
     * Share of words turned into blanks, rounded; e.g. a 10-word sentence gives round(3.0) = 3
     * blanks.
     */
    private final double blankRatio = 0.3;
    /**
     * Shortest word length accepted for a blank while enough valid words exist.
     */
    private final int minWordLength = 2;
    private TopicInfoRes topicInfo;
    private boolean isFromDispatch;
    private String coverUrl;
    private String keySentenceEn;
    private String keySentenceCn;
    private String keySentenceAudioUrl;
    private String keySentenceAudioKey;

    /**
     * Words of the key sentence after punctuation spacing; a word's array index is also the index
     * of its view in blankLayout.
     */
    private String[] words;
    /**
     * Blank word indexes still to fill, sorted so first() is the leftmost open blank; null until
     * pickBlanks builds blanks.
     */
    private SortedSet<Integer> blankIndexes;
    /**
     * Upper limit on blanks however long the sentence is.
     */
    private final int maxBlanks = 6;
    /**
     * Length of the longest word picked as a blank, passed to every blank view; it is final before
     * any view is built, since picking finishes first.
     */
    private int maxLength;

    private ScrollView scrollView;
    private SimpleFlowLayout blankLayout;
    private SimpleFlowLayout choiceLayout;
    private ImageView backgroundView;
    private ImageView speakerButton;
    private TextView titleView;
    private TextView explainView;
    private View nextStepView;

    private ImageLoader imageLoader;
    private AudioPlayer audioPlayer;
    private FrameAnimator audioAnimation;
    /**
     * False only while the success sound is started, so that start does not animate the speaker;
     * pause, finish and error set it back to true.
     */
    private boolean audioReady = true;

    /**
     * Accepts a word of at least minWordLength characters that TextUtil.isLowercaseWord accepts
     * and that is not yet in existWords, so a one-letter word fails and a repeated word is
     * accepted only once.
     */
    private boolean isValidBlankWord(Set<String> existWords, String word) {
        return !(word.length() < minWordLength
                || !TextUtil.isLowercaseWord(word)
                || existWords.contains(word));
    }

    public static Intent getStart(Context context, TopicInfoRes topicInfoParcelable, boolean isFromDispatch) {
        Intent intent = new Intent(context, GrammyFillBlankActivity.class);
        intent.putExtra("extra_topic_info", topicInfoParcelable);
        intent.putExtra("extra_is_from_dispatch", isFromDispatch);
        return intent;
    }

    /**
     * Opens the dispatch screen when this screen came from it, otherwise the topic detail screen;
     * this activity is not finished here.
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

    private void bindContent() {
        explainView.setText(keySentenceCn);
        imageLoader.loadUrl(coverUrl).into(backgroundView);
        pickBlanks();
        // The sentence audio starts as soon as the content is bound, without a tap.
        playAudio(keySentenceAudioKey, keySentenceAudioUrl);
    }

    /**
     * Adds one blank view per word in order, so child i of blankLayout is word i if the layout
     * starts empty, then one choice view per blank index in the set's iteration order.
     */
    private void createBlanksAndChoices(String[] words, Set<Integer> blankIndex) {
        for (int i = 0; i < words.length; i++) {
            GrammyBlankView blankView = new GrammyBlankView(this);
            if (blankIndex.contains(i)) {
                blankView.setBlank(words[i], maxLength);
            } else {
                blankView.setCommonText(words[i]);
            }
            blankLayout.addView(blankView);
        }

        for (Integer index : blankIndex) {
            final GrammyChoiceView choiceView = new GrammyChoiceView(this);
            choiceView.setIndexAndText(index, words[index]);
            choiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Once every blank is filled, or none exist, a tap only reports the click.
                    if (blankIndexes == null || blankIndexes.isEmpty()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Only the leftmost open blank can be filled; a tap on the choice for any
                    // other blank counts as wrong, even if it shows the same word.
                    Integer expectIndex = blankIndexes.first();
                    if (choiceView.getIndex() == expectIndex) {
                        choiceView.animateOut();
                        blankIndexes.remove(expectIndex);
                        // Relies on blank views having been added in word order, so the child
                        // index equals the word index.
                        GrammyBlankView blankView = (GrammyBlankView) blankLayout.getChildAt(expectIndex);
                        blankView.slideIn();
                    } else {
                        choiceView.showWrongAnswer();
                    }
                    // After the last right tap the set is empty and the result is shown.
                    if (blankIndexes.isEmpty()) {
                        showResult();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            choiceLayout.addView(choiceView);
        }
    }

    private void pickBlanks() {
        if (keySentenceEn == null) {
            return;
        }
        // The blank count comes from this first split on spaces, before punctuation spacing; e.g.
        // 25 words give round(7.5) = 8, capped to 6.
        String[] wordsTemp = keySentenceEn.split(" ");
        int count = (int) Math.round(wordsTemp.length * blankRatio);
        if (count > maxBlanks) {
            count = maxBlanks;
        }
        keySentenceEn = TextUtil.spacePunctuation(keySentenceEn);
        // Every word index used from here on refers to this second split.
        words = keySentenceEn.split(" ");
        // With too few distinct valid words, picking falls back to any word so the loop can still
        // reach count.
        boolean isAvailable = hasEnoughCandidates(count);
        Set<Integer> blanks = pickRandomBlanks(isAvailable, words.length, count);
        if (blanks != null) {
            blankIndexes = new TreeSet<>(blanks);
            createBlanksAndChoices(words, blanks);
        }
    }

    /**
     * Counts distinct words that pass isValidBlankWord and checks there are at least count of
     * them; false when words is null.
     */
    private boolean hasEnoughCandidates(int count) {
        if (words == null) {
            return false;
        }
        Set<String> candidates = new HashSet<>(words.length);
        for (int i = 0; i < words.length; i++) {
            if (isValidBlankWord(candidates, words[i])) {
                candidates.add(words[i]);
            }
        }
        return candidates.size() >= count;
    }

    private void setupAudioPlayer() {
        // The animator runs on the speaker button; onStart starts it only while audioReady is
        // true.
        audioAnimation = new FrameAnimator(this, DrawableIds.anim_grammy_fill_blank_audio,
                DrawableIds.icon_grammy_fill_blank_speaker_03);
        audioAnimation.setTarget(speakerButton);
        audioPlayer = new AudioPlayer(this);
        // Every way playback ends stops the speaker animation and sets audioReady back to true.
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                if (audioReady) {
                    audioAnimation.start();
                }
            }

            @Override
            public void onPause() {
                audioReady = true;
                audioAnimation.stop();
            }

            @Override
            public void onProgress(long position, long duration) {
            }

            @Override
            public void onFinish() {
                audioReady = true;
                audioAnimation.stop();
            }

            @Override
            public void onError() {
                audioReady = true;
                audioAnimation.stop();
            }
        });
    }

    private void setupToolbar() {
        View fakeToolbar = findViewById(ViewIds.grammy_fake_toolbar);
        TextView tvTabTrain = fakeToolbar.findViewById(ViewIds.grammy_tv_tab_train);
        tvTabTrain.setSelected(true);
        View middleSpace = fakeToolbar.findViewById(ViewIds.grammy_space_middle);
        LinearLayout.LayoutParams middleSpaceParams = (LinearLayout.LayoutParams) middleSpace.getLayoutParams();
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

    /**
     * Keeps a running maximum that only grows.
     */
    private void updateMaxLength(int length) {
        if (maxLength < length) {
            maxLength = length;
        }
    }

    /**
     * Builds a source with the remote url, a local file named from the key in one public storage
     * directory, and a unique entry named by the hashed file name in another, then plays it.
     */
    private void playAudio(String key, String url) {
        String filename = MediaUtils.getWordFile(key);
        String sdcardDir = StorageUtils.getPublicPathByContext(this, 1);
        File downloadFile = new File(sdcardDir, filename);
        MediaSource source = new MediaSource.Builder()
                .addUrl(url)
                .setFile(downloadFile)
                .setUnique(StorageUtils.getPublicPathByContext(this, 8), CryptoUtils.hashName(filename))
                .build();
        audioPlayer.play(source);
    }

    private void playCorrectSound() {
        // Cleared before playing so the start of this sound does not run the speaker animation.
        audioReady = false;
        MediaSource source = new MediaSource.Builder()
                .setAssetPath("listen/grammy_correct.mp3")
                .build();
        audioPlayer.play(source);
    }

    /**
     * Randomly picks blankCount distinct word indexes; with onlyValidWord set,
     * only distinct words accepted by isValidBlankWord are picked.
     */
    private Set<Integer> pickRandomBlanks(boolean onlyValidWord, int wordLength, int blankCount) {
        if (words == null) {
            return null;
        }
        Set<Integer> blanks = new HashSet<>(blankCount);
        Set<String> existWords = new HashSet<>(blankCount);
        // In valid mode the loop can end because hasEnoughCandidates found at least blankCount
        // distinct valid words; otherwise it ends once blankCount distinct indexes are drawn.
        while (blanks.size() < blankCount) {

            int index = RandomUtils.randomIndex(wordLength);
            // Skips any index past the end of words and draws again.
            if (index >= words.length) {
                continue;
            }
            String word = words[index];
            if (onlyValidWord) {
                if (isValidBlankWord(existWords, word)) {
                    updateMaxLength(word.length());
                    existWords.add(word);
                    blanks.add(index);
                }
            } else {
                // Any word may be picked here, so short or repeated words can become blanks; only
                // the indexes are kept distinct.
                updateMaxLength(word.length());
                existWords.add(word);
                blanks.add(index);
            }
        }
        return blanks;
    }

    /**
     * Called once the last blank is filled: swaps the choice area for the title, explanation and
     * next step, stretches the scroll content to the visible height and plays the success sound.
     */
    private void showResult() {
        explainView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(StringResIds.grammy_fill_in_blank_title_2));
        choiceLayout.setVisibility(View.GONE);
        nextStepView.setVisibility(View.VISIBLE);
        int scrollViewHeight = scrollView.getHeight();
        View child = scrollView.getChildAt(0);
        child.setMinimumHeight(scrollViewHeight);
        playCorrectSound();
    }

    /**
     * Sends one tracking event carrying the bundle title and topic title.
     */
    private void trackNextStep(String bundleName, String topicName) {
        Event event = Tracker.getDefault().createEvent("Grammy_FixKeysentenceNext");
        event.put("bundle_name", bundleName);
        event.put("topic_name", topicName);
        event.send();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.speaker) {
            playAudio(keySentenceAudioKey, keySentenceAudioUrl);
        } else if (id == ViewIds.next_step) {
            // The event is only sent when a topic is present; the choice screen opens either way.
            if (topicInfo != null) {
                trackNextStep(ProgressDispatchActivity.bundleTitle, topicInfo.title);
            }
            startActivity(GrammyChoiceActivity.getStart(this, topicInfo, isFromDispatch));
        } else if (id == ViewIds.grammy_iv_close_page) {
            navBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_fill_blank);
        scrollView = findViewById(ViewIds.scroll_view);
        blankLayout = findViewById(ViewIds.blank);
        choiceLayout = findViewById(ViewIds.word_choice);
        backgroundView = findViewById(ViewIds.background);
        speakerButton = findViewById(ViewIds.speaker);
        titleView = findViewById(ViewIds.title);
        explainView = findViewById(ViewIds.explain);
        nextStepView = findViewById(ViewIds.next_step);
        speakerButton.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
        imageLoader = new ImageLoader(this);

        setupToolbar();
        // Player and animator are made before the intent check, so onStop and onDestroy find them
        // even if the activity finishes at once.
        setupAudioPlayer();
        Intent intent = getIntent();
        if (isInvalidIntent(intent)) {
            finish();
            return;
        }
        topicInfo = intent.getParcelableExtra("extra_topic_info");
        // Defaults to true when the extra is missing, so navBack then opens the dispatch screen.
        isFromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true);
        coverUrl = topicInfo.videoCover;
        keySentenceEn = topicInfo.keySentenceEn;
        keySentenceCn = topicInfo.keySentenceCn;
        keySentenceAudioUrl = topicInfo.keySentenceAudio;
        keySentenceAudioKey = topicInfo.keySentenceAudioKey;
        // Runs after every sentence and audio field is set, because bindContent reads them;
        // maxLength is logged after picking has set it.
        bindContent();
        logDebug("mMaxLength:" + maxLength);
    }

    @Override
    protected void onDestroy() {
        // The player is released here and only stopped in onStop, so it can play again after the
        // activity returns.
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
