/*
 * Shows a topic's training sentences as a list, each with a button that plays its recorded audio,
 * and offers a next step into the listening test. onCreate builds the list, the player and the
 * toolbar. It then reads the topic and extra info from the intent extras written by newIntent and
 * fills the adapter with the topic's training list. An audio click in a row reaches
 * downloadAndPlayAudio, which points the shared frame animator at that row's icon and starts
 * playback. The player's listener starts and stops the animation as playback changes. Back and
 * close both go through goBack, which picks the dispatch screen or the topic detail screen from
 * extInfo.isFromDispatch.
 */
package com.solvilix.biz.listen.grammy.train;

import app.animation.FrameAnimator;
import app.media.CryptoUtils;
import app.player3.AudioPlayer;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.MediaUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.model.ExtIntensiveInfo;
import media2.MediaSource;

import java.io.File;
import java.util.List;

public class GrammySummaryActivity extends GrammyBaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate only when the topic extra is present; setupTrainingList takes its training
     * list from here.
     */
    private TopicInfoRes topicInfo;
    /**
     * Decides where goBack leads and is passed on unchanged to the listening test.
     */
    private ExtIntensiveInfo extInfo;
    private SentenceSummaryAdapter adapter;
    /**
     * One animator serves every row: downloadAndPlayAudio retargets it to the icon of the row
     * clicked last, and the player listener starts and stops it.
     */
    private FrameAnimator wordAudioAnimator;
    private AudioPlayer mediaPlayer;

    /**
     * Both models go under the same extra keys that onCreate and isIntentInvalid read back, so the
     * keys must stay in step.
     */
    public static Intent newIntent(Context context, TopicInfoRes topicInfo, ExtIntensiveInfo extInfo) {
        Intent intent = new Intent(context, GrammySummaryActivity.class);
        intent.putExtra("extra_topic_info", topicInfo);
        intent.putExtra("extra_ext_info", extInfo);
        return intent;
    }

    private void goBack() {
        if (extInfo.isFromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this));
        } else {
            startActivity(GrammyTopicDetailActivity.createIntent(this));
        }
    }

    /**
     * Items are added before the listener is set, but rows look the listener up only when clicked,
     * so clicks still reach it. Row clicks do nothing here; only the audio button acts.
     */
    private void setupTrainingList() {
        List<TopicInfoRes.Training> trainings = topicInfo.training;
        adapter.addItems(trainings);

        adapter.setListener(new SentenceSummaryAdapter.OnSentenceAudioListener() {
            @Override
            public void onAudioClick(ImageView v, String originalAudioKey, String originalAudio) {
                downloadAndPlayAudio(v, originalAudioKey, originalAudio);
            }

            @Override
            public void onItemClick(int position) {
            }
        });
    }

    private void initMediaPlayer() {
        wordAudioAnimator = new FrameAnimator(this, DrawableIds.anim_grammy_word_list_audio, DrawableIds.icon_grammy_word_audio_play);
        mediaPlayer = new AudioPlayer(this);
        // Pause, finish and error each stop the animation and start resumes it, so the icon
        // animates only while the player reports playing; progress updates are ignored.
        mediaPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                wordAudioAnimator.start();
            }

            @Override
            public void onPause() {
                wordAudioAnimator.stop();
            }

            @Override
            public void onFinish() {
                wordAudioAnimator.stop();
            }

            @Override
            public void onError() {
                wordAudioAnimator.stop();
            }

            @Override
            public void onProgress(long currentPosition, long duration) {
            }
        });
    }

    /**
     * The train tab is marked selected. The middle spacer gets three times the weight of the right
     * one, and the casts require both spacers to sit directly inside a LinearLayout.
     */
    private void initToolbar5() {
        View toolbar = findViewById(ViewIds.grammy_fake_toolbar);
        ImageView iv_close_page = findViewById(ViewIds.grammy_iv_close_page);
        iv_close_page.setOnClickListener(this);

        TextView inTowTab = findViewById(ViewIds.grammy_tv_tab_train);
        inTowTab.setSelected(true);

        View spaceMiddle = toolbar.findViewById(ViewIds.grammy_space_middle);
        LinearLayout.LayoutParams spaceMiddleParams = (LinearLayout.LayoutParams) spaceMiddle.getLayoutParams();
        spaceMiddleParams.weight = 3;
        spaceMiddle.setLayoutParams(spaceMiddleParams);

        View spaceRight = toolbar.findViewById(ViewIds.grammy_space_right);
        LinearLayout.LayoutParams spaceRightParams = (LinearLayout.LayoutParams) spaceRight.getLayoutParams();
        spaceRightParams.weight = 1;
        spaceRight.setLayoutParams(spaceRightParams);
    }

    /**
     * Only the topic extra is checked; the ext info extra is not.
     */
    private boolean isIntentInvalid(Intent intent) {
        return intent == null || intent.getParcelableExtra("extra_topic_info") == null;
    }

    /**
     * The source carries the remote URL, a local file named from the key under public path 1, and
     * a unique entry under public path 8 keyed by a hash of that same file name.
     */
    private void downloadAndPlayAudio(final ImageView audioView, final String key, final String audioUrl) {
        // The animator is retargeted before playing, so the animation that onStart begins shows on
        // the icon that was clicked.
        wordAudioAnimator.setTarget(audioView);

        String fileName = MediaUtils.getWordFile(key);
        String baseDir = StorageUtils.getPublicPathByContext(this, 1);
        File file = new File(baseDir, fileName);
        MediaSource source = new MediaSource.Builder().addUrl(audioUrl)
                .setFile(file)
                .setUnique(StorageUtils.getPublicPathByContext(this, 8), CryptoUtils.hash(fileName))
                .build();

        mediaPlayer.play(source);
    }

    /**
     * Back does not finish this screen; it starts the dispatch or topic detail screen instead.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.next_step) {
            // The same topic and ext info are passed on, together with the value 2 as given.
            Intent intent = GrammyListenTestActivity.newIntent(this, topicInfo, 2, extInfo);
            startActivity(intent);
        } else if (id == ViewIds.grammy_iv_close_page) {
            goBack();
        }
        // Each click is reported, whether or not one of the branches handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_summary_list);

        RecyclerView listView = findViewById(ViewIds.recycler_view);
        View nextStep = findViewById(ViewIds.next_step);
        nextStep.setOnClickListener(this);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SentenceSummaryAdapter(this);
        listView.setAdapter(adapter);

        // The player and animator are created before the extras are checked, so onPause and
        // onDestroy find a player even when the screen finishes at once.
        initToolbar5();
        initMediaPlayer();

        Intent intent = getIntent();
        // Without topic info there is nothing to list, so the screen closes.
        if (isIntentInvalid(intent)) {
            finish();
        } else {
            topicInfo = intent.getParcelableExtra("extra_topic_info");
            extInfo = intent.getParcelableExtra("extra_ext_info");
            setupTrainingList();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen is paused, and nothing restarts it later.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        super.onPause();
    }
}
