/*
 * Shows a topic's key sentence in English and Chinese over a cover image, plays its audio, and
 * keeps the appreciation cards hidden behind a tap area until they are revealed. onCreate binds
 * the views, hides the cards, and sets up the toolbar, player and click handlers. It then reads
 * the topic from the launching intent and calls renderContent, which fills the text and starts the
 * audio. The cards appear either when the first playback finishes or when the tap area is clicked.
 * After that, the next-step button opens the fill-blank screen, while back and close return to the
 * dispatch screen or the topic detail screen depending on the intent flag.
 */
package com.solvilix.biz.listen.grammy.progress;

import app.animation.FrameAnimator;
import app.media.CryptoUtils;
import media2.MediaSource;
import app.player3.AudioPlayer;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;
import app.tracking2.Event;
import app.tracking2.Tracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.MediaUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;

import java.io.File;

public class GrammyKeySentenceActivity extends GrammyBaseActivity implements View.OnClickListener {

    /**
     * Type codes passed to bindCard: only the first-card value selects title 1, and any other
     * value selects title 2.
     */
    private final int sentenceTypeFirst = 1;
    private final int sentenceTypeSecond = 2;
    /**
     * Read from the intent in onCreate and defaulting to true when the extra is absent, this flag
     * chooses where navigateBack goes and is passed on to the fill-blank screen.
     */
    private boolean fromDispatch;

    private TopicInfoRes topicInfo;
    private String videoCover;
    private String keySentenceAudio;
    private String englishSentence;
    private String chineseSentence;
    private String appreciation;
    private String audioKey;

    private ImageLoader imageLoader;
    private ScrollView scrollView;
    private ImageView backgroundView;
    private ImageView speakerView;
    private TextView enSentenceView;
    private TextView cnSentenceView;
    private LinearLayout rootLayout;
    private LinearLayout clickLayout;
    private CardView firstCard;
    private CardView secondCard;
    private View nextStepView;
    /**
     * Starts true so the first playback that finishes reveals the cards; revealCards clears it, so
     * later replays from the speaker no longer reveal or scroll again.
     */
    private boolean autoAdvance = true;

    private AudioPlayer player;
    private FrameAnimator audioAnim;

    /**
     * Starts a new activity and does not finish this one: dispatch launches go to the progress
     * dispatch screen, and all others go to the topic detail screen.
     */
    private void navigateBack() {
        if (fromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createIntent(this));
        }
    }

    /**
     * Must run before renderContent, because playSentenceAudio uses both player and audioAnim. The
     * listener keeps the speaker animation in step with playback, running it from start until
     * error, pause or finish.
     */
    private void initPlayer() {
        audioAnim = new FrameAnimator(this, DrawableIds.anim_grammy_sentence_list_audio, DrawableIds.icon_grammy_sentence_audio_03);
        player = new AudioPlayer(this);
        player.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                audioAnim.start();
            }

            @Override
            public void onProgress(long position, long duration) {
            }

            @Override
            public void onError() {
                audioAnim.stop();
            }

            @Override
            public void onPause() {
                audioAnim.stop();
            }

            @Override
            public void onFinish() {
                audioAnim.stop();
                // Only the finish callback can reveal the cards automatically; error and pause
                // just stop the animation.
                if (autoAdvance) {
                    revealCards();
                }
            }
        });
    }

    private void bindClickListeners() {
        speakerView.setOnClickListener(this);
        clickLayout.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
    }

    /**
     * Selects the sentence tab in the shared toolbar layout and sets both spacer weights to 2,
     * where the knowledge-expand screen uses 4 and 0 for the same spacers.
     */
    private void setupToolbar() {
        View toolbarView = findViewById(ViewIds.grammy_fake_toolbar);
        TextView toolbarTitle = ((TextView) toolbarView.findViewById(ViewIds.grammy_tv_tab_sentence));
        toolbarTitle.setSelected(true);

        // change layout_weight of middle space
        View middleSpace = toolbarView.findViewById(ViewIds.grammy_space_middle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) middleSpace.getLayoutParams();
        params.weight = 2;
        middleSpace.setLayoutParams(params);

        // change layout_weight of right space
        View rightSpace = toolbarView.findViewById(ViewIds.grammy_space_right);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rightSpace.getLayoutParams();
        params2.weight = 2;
        rightSpace.setLayoutParams(params2);

        // set listener for close button
        toolbarView.findViewById(ViewIds.grammy_iv_close_page).setOnClickListener(this);
    }

    /**
     * Only the topic extra is required, since a missing dispatch flag falls back to true in
     * onCreate.
     */
    private boolean isIntentInvalid(Intent intent) {
        return intent == null || intent.getParcelableExtra("extra_topic_info") == null;
    }

    /**
     * The extra keys written here are the ones read in onCreate, so renaming a key on one side
     * breaks the launch.
     */
    public static Intent createIntent(Context context, TopicInfoRes topicInfo, boolean fromDispatch) {
        Intent intent = new Intent(context, GrammyKeySentenceActivity.class);
        intent.putExtra("extra_topic_info", topicInfo);
        intent.putExtra("extra_is_from_dispatch", fromDispatch);
        return intent;
    }

    private void playSentenceAudio(String fetchKey, String audioUrl) {
        // The animation target is set on every call so the speaker icon animates for this
        // playback; fetchKey names the local file and audioUrl is the remote source.
        audioAnim.setTarget(speakerView);

        // The cache file sits in a public storage directory, and its name, once encrypted, also
        // forms the unique key of the media source.
        String fileName = MediaUtils.getWordFile(fetchKey);
        String filePath = StorageUtils.getPublicPathByContext(this, 1);
        File downloadFile = new File(filePath, fileName);

        String unique = StorageUtils.getPublicPathByContext(this, 8);
        MediaSource mediaSource = new MediaSource.Builder()
                .addUrl(audioUrl)
                .setFile(downloadFile)
                .setUnique(unique, CryptoUtils.encrypt(fileName))
                .build();

        player.play(mediaSource);
    }

    private void scrollToContent() {
        // Posted to the first card's queue so the scroll is applied after the visibility change in
        // revealCards has been handled, bringing the top of rootLayout to the top of the scroll
        // view.
        firstCard.post(new Runnable() {
            @Override
            public void run() {
                int scrollTo = rootLayout.getTop();
                scrollView.scrollTo(0, scrollTo);
            }
        });
    }

    /**
     * The tap area and the cards are mutually exclusive: hidden cards show the tap area, while
     * visible cards hide it and also show the next-step button. GONE removes the hidden views from
     * layout entirely.
     */
    private void setCardsVisible(boolean visible) {
        if (visible) {
            clickLayout.setVisibility(View.GONE);
            firstCard.setVisibility(View.VISIBLE);
            secondCard.setVisibility(View.VISIBLE);
            nextStepView.setVisibility(View.VISIBLE);
        } else {
            clickLayout.setVisibility(View.VISIBLE);
            firstCard.setVisibility(View.GONE);
            secondCard.setVisibility(View.GONE);
            nextStepView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the title and content children by shared ids, so both cards must use the same item
     * layout.
     */
    private void bindCard(CardView view, String content, int type) {
        TextView titleView = (TextView) view.findViewById(ViewIds.title);
        TextView contentView = (TextView) view.findViewById(ViewIds.content);
        if (type == sentenceTypeFirst) {
            titleView.setText(getString(StringResIds.grammy_key_sentence_title_1));
        } else {
            titleView.setText(getString(StringResIds.grammy_key_sentence_title_2));
        }
        contentView.setText(content);
    }

    private void renderContent() {
        cnSentenceView.setText(chineseSentence);
        enSentenceView.setText(englishSentence);
        imageLoader.loadUrl(videoCover).into(backgroundView);

        if (appreciation != null) {
            // Paragraphs are split on a blank line. For "A\n\nB" the first card gets A and the
            // second gets B, while for "A\n\nB\n\nC" the third part is dropped. With a single part
            // the second card keeps its layout text, and a null appreciation leaves both cards
            // unbound.
            String[] separated = appreciation.split("\n\n");
            if (separated.length == 1) {
                bindCard(firstCard, separated[0], sentenceTypeFirst);
            } else {
                bindCard(firstCard, separated[0], sentenceTypeFirst);
                bindCard(secondCard, separated[1], sentenceTypeSecond);
            }
        }

        // Playback starts as soon as the content is shown, and its finish triggers the automatic
        // reveal.
        playSentenceAudio(audioKey, keySentenceAudio);
    }

    /**
     * Called by both the tap area and the end of the first playback; because autoAdvance is
     * cleared first, the automatic path runs at most once.
     */
    private void revealCards() {
        autoAdvance = false;
        setCardsVisible(true);
        scrollToContent();
    }

    private void trackNextStep(String bundleTitle, String topicTitle) {
        Event event = Tracker.getDefault().createEvent("Grammy_KeySentenceNext");
        event.put("bundle_name", bundleTitle);
        event.put("topic_name", topicTitle);
        event.send();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Dispatches on the view id, and every click, whether handled or not, is then reported to
        // the analytics helper.
        int i = v.getId();
        if (i == ViewIds.speaker) {
            playSentenceAudio(audioKey, keySentenceAudio);
        } else if (i == ViewIds.ll_click) {
            revealCards();
        } else if (i == ViewIds.next_step) {
            // The event is sent only when a topic is present, but the fill-blank screen is opened
            // in either case.
            if (topicInfo != null) {
                trackNextStep(ProgressDispatchActivity.bundleTitle, topicInfo.title);
            }
            startActivity(GrammyFillBlankActivity.getStart(this, topicInfo, fromDispatch));
        } else if (i == ViewIds.grammy_iv_close_page) {
            navigateBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_key_sentence);
        imageLoader = new ImageLoader(this);
        scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
        backgroundView = (ImageView) findViewById(ViewIds.background);
        speakerView = (ImageView) findViewById(ViewIds.speaker);
        cnSentenceView = (TextView) findViewById(ViewIds.key_cn_sentence);
        enSentenceView = (TextView) findViewById(ViewIds.key_en_sentence);
        rootLayout = (LinearLayout) findViewById(ViewIds.ll_root);
        clickLayout = (LinearLayout) findViewById(ViewIds.ll_click);
        firstCard = (CardView) findViewById(ViewIds.first_card);
        secondCard = (CardView) findViewById(ViewIds.second_card);
        nextStepView = findViewById(ViewIds.next_step);

        // Only the English sentence uses the bundled font; the Chinese line keeps the default
        // typeface.
        enSentenceView.setTypeface(TypefaceCache.getTypeface(this, "CrimsonText-Regular.otf"));

        // The cards start hidden so that only the tap area shows until they are revealed.
        setCardsVisible(false);
        setupToolbar();
        initPlayer();
        bindClickListeners();

        Intent intent = getIntent();
        // Without a topic extra the screen closes before any content is bound or audio played,
        // although the player and listeners already exist by this point.
        if (isIntentInvalid(intent)) {
            finish();
            return;
        }
        topicInfo = intent.getParcelableExtra("extra_topic_info");
        fromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true);

        videoCover = topicInfo.videoCover;
        keySentenceAudio = topicInfo.keySentenceAudio;
        englishSentence = topicInfo.keySentenceEn;
        chineseSentence = topicInfo.keySentenceCn;
        appreciation = topicInfo.keySentenceAppreciation;
        audioKey = topicInfo.keySentenceAudioKey;

        // Must come after the fields above are copied, since it reads them and starts the audio.
        renderContent();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Playback stops whenever the screen is no longer visible, but the player itself is
        // released only in onDestroy.
        if (player != null) {
            player.stop();
        }
        super.onStop();
    }
}
