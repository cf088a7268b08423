/*
 * Runs one listening-test pass over a topic's training video: the video is loaded paused, the
 * learner rates the pass on a rating bar, and the next-step button moves on. The int mode picks
 * the pass: mode 1 stores its rating in blindScore and opens the intensive sentence screen, and
 * any other mode stores trainedScore and submits. blindScore and trainedScore are static, so a
 * rating made on a mode-1 screen is still held when a later screen in another mode sends both in
 * one score request. That submission zips the score update with the finish-status update and opens
 * the check-in screen once both have answered. A full-screen helper moves the one video container
 * between a small and a large slot as the layout flips.
 */
package com.solvilix.biz.listen.grammy.train;

import app.res.StringResIds;
import app.res.LayoutResIds;
import app.res.ViewIds;
import app.tracking2.Event;
import app.tracking2.Tracker;
import media2.MediaCallbackAdapter;
import media2.MediaSource;
import feedback.GrammyFeedbackDialog;
import rx.functions.Func2;
import rx.android.schedulers.AndroidSchedulers;
import screen.FullScreenHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.listen.grammy.activity.GrammyBaseActivity;
import com.solvilix.biz.listen.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.listen.grammy.common.api.ListenV3Api;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.model.ExtIntensiveInfo;
import com.solvilix.biz.listen.grammy.progress.Mode;
import com.solvilix.biz.listen.grammy.progress.PlayerControls;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class GrammyListenTestActivity extends GrammyBaseActivity implements View.OnClickListener {

    private TopicInfoRes topicInfo;
    /**
     * 1 means the blind pass everywhere in this class, and any other value is the trained pass;
     * onCreate defaults it to 1 when the extra is absent.
     */
    private int mode;
    /**
     * Static, so they outlive this instance: the blind rating set on one screen is read by
     * buildScoreRequest on a later screen. Both start at 0 and keep the last value written, even
     * across topics, until overwritten.
     */
    private static int blindScore, trainedScore;

    private VideoView videoView;
    private SubtitleView subtitleView;
    private CurtainView curtainView;
    private ViewGroup smallVideoContainer;
    /**
     * The one view holding the player; switchVideoContainer reparents it into smallVideoContainer
     * or largeVideoContainer.
     */
    private View videoContainer;
    private ViewGroup largeVideoContainer;

    private TextView remindText;
    private RatingBar ratingBar;
    private View nextStepView;

    private PlayerControls progressController;
    private ExtIntensiveInfo extIntensiveInfo;
    private FullScreenHelper layoutSwitcher;
    private MediaPlayer mediaPlayer;

    /**
     * Taken from the topic's MP4 field; a null or empty value makes playCurrentVideo do nothing.
     */
    private String videoUrl;


    /**
     * The three extra keys must match the ones onCreate reads, and both parcelables must be
     * non-null or onCreate finishes at once.
     */
    public static Intent newIntent(Context ctx, TopicInfoRes topicInfo, int mode, ExtIntensiveInfo extIntensiveInfo) {
        Intent intent = new Intent(ctx, GrammyListenTestActivity.class);
        intent.putExtra("extra_topic_info", topicInfo);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_ext_info", extIntensiveInfo);
        return intent;
    }

    /**
     * Opens the dispatch screen or the topic detail screen depending on
     * extIntensiveInfo.isFromDispatch; it does not finish this activity itself.
     */
    private void exitToTopic() {
        if (this.extIntensiveInfo.isFromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(GrammyListenTestActivity.this));
        } else {
            startActivity(GrammyTopicDetailActivity.createIntent(GrammyListenTestActivity.this));
        }

    }

    private void loadVideoUrl() {
        videoUrl = topicInfo.trainingVideoMp4;
    }

    /**
     * Truncates the float, so 3.5 becomes 3, stores it in the score for the current mode and shows
     * the matching message. A value outside 1 to 5 is still stored but leaves the message text
     * unchanged. The next-step button is revealed on the first rating.
     */
    private void showScore(float rating) {
        nextStepView.setVisibility(View.VISIBLE);
        int tip = (int) rating;
        if (mode == 1) {
            blindScore = tip;
        } else {
            trainedScore = tip;
        }
        switch (tip) {
            case 1:
                remindText.setText(StringResIds.grammy_train_score_1);
                break;
            case 2:
                remindText.setText(StringResIds.grammy_train_score_2);
                break;
            case 3:
                remindText.setText(StringResIds.grammy_train_score_3);
                break;
            case 4:
                remindText.setText(StringResIds.grammy_train_score_4);
                break;
            case 5:
                remindText.setText(StringResIds.grammy_train_score_5);
                break;
        }
    }

    private void setupRatingBar() {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // The bar can report 0 when the user drags to the far left; it is pushed back to
                // 1, and this call passes 1 on as well, so showScore never stores 0.
                if (rating < 1.0F) {
                    ratingBar.setRating(1);
                    rating = 1.0F;
                }
                showScore(rating);
                SensorsDataAutoTrackHelper.trackViewOnClick(bar);
            }
        });
    }

    /**
     * In landscape the curtain and subtitle views show and the container moves to the large slot;
     * otherwise they turn invisible and it moves to the small slot.
     */
    private void switchVideoContainer(boolean landscape) {
        int visibility = landscape ? View.VISIBLE : View.INVISIBLE;
        if (curtainView != null) {
            curtainView.setVisibility(visibility);
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(visibility);
        }
        // The move is skipped while progressController is null, so a callback fired before
        // setupPlayer assigns it changes only visibility.
        if (progressController != null) {
            ViewGroup container = landscape ? largeVideoContainer : smallVideoContainer;
            // Both slots are emptied first because a view that already has a parent cannot be
            // added to another ViewGroup; Android throws IllegalStateException in that case.
            largeVideoContainer.removeAllViews();
            smallVideoContainer.removeAllViews();
            largeVideoContainer.setVisibility(landscape ? View.VISIBLE : View.GONE);
            smallVideoContainer.setVisibility(landscape ? View.GONE : View.VISIBLE);
            container.addView(videoContainer);
            progressController.setSubtitleVisible(landscape, false);
        }
    }

    /**
     * Wires the player pieces together: the full-screen helper drives switchVideoContainer,
     * PlayerControls receive progress from the player and send play, seek and full-screen requests
     * back, and the curtain both shows loading and starts playback when tapped.
     */
    private void setupPlayer() {
        layoutSwitcher = new FullScreenHelper(this) {
            @Override
            public void onFullScreenChanged(boolean landscape) {
                switchVideoContainer(landscape);
            }
        };
        // Starts in portrait; this runs before progressController is assigned below.
        layoutSwitcher.setFullScreen(false);
        mediaPlayer = new MediaPlayer(this);
        mediaPlayer.setVideoView(videoView);

        progressController = new PlayerControls(this);
        progressController.setListener(new PlayerControls.ControlListener() {
            @Override
            public void onPlayChanged(boolean toNext) {
                togglePlayback();
            }

            @Override
            public void onSeek(long position) {
                mediaPlayer.seekTo(position);
            }

            @Override
            public void onFullScreenChanged(boolean toFullscreen) {
                layoutSwitcher.setFullScreen(toFullscreen);
            }

            @Override
            public void onModeChanged(Mode mode) {

            }
        });
        mediaPlayer.setProgressListener(progressController);

        curtainView.setCallback(new CurtainView.CurtainListener() {
            @Override
            public void onCurtainClick() {
                playCurrentVideo();
            }
        });
        mediaPlayer.setLoadingListener(curtainView);

        mediaPlayer.setCallback(new MediaCallbackAdapter() {
            @Override
            public void onStart(MediaSource source) {

            }

            @Override
            public void onProgress(long progress, long duration) {

            }

            @Override
            public void onNext(MediaSource source) {
                // Whenever the player moves on to another source, full screen is left.
                layoutSwitcher.setFullScreen(false);
            }

            @Override
            public void onEnd(MediaSource source) {

            }
        });
    }

    /**
     * Highlights the tab for the pass and reweights the two spacer views: mode 1 uses middle 1 and
     * right 3, the trained pass middle 4 and right 0. Both keep a total weight of 4; only the
     * split changes.
     */
    private void setupToolbar(){
        View toolbarView = findViewById(ViewIds.grammy_fake_toolbar);
        ImageView closePageImg = (ImageView) findViewById(ViewIds.grammy_iv_close_page);
        closePageImg.setOnClickListener(this);
        if (mode == 1) {
            ((TextView) findViewById(ViewIds.grammy_tv_tab_video)).setSelected(true);
        } else {
            ((TextView) findViewById(ViewIds.grammy_tv_tab_result)).setSelected(true);
        }

        View middleSpace = toolbarView.findViewById(ViewIds.grammy_space_middle);
        LinearLayout.LayoutParams middleLp = (LinearLayout.LayoutParams) middleSpace.getLayoutParams();
        if (mode == 1) {
            middleLp.weight = 1;
        } else {
            middleLp.weight = 4;
        }
        middleSpace.setLayoutParams(middleLp);

        View rightSpace = toolbarView.findViewById(ViewIds.grammy_space_right);
        LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) rightSpace.getLayoutParams();
        if (mode == 1) {
            rightLp.weight = 3;
        } else {
            rightLp.weight = 0;
        }
        rightSpace.setLayoutParams(rightLp);
    }

    /**
     * Mode 1 logs the blind rating and opens the intensive sentence screen at sentence index 0.
     * The trained pass logs its rating, then submits either straight away or after the feedback
     * dialog.
     */
    private void handleNextStep() {
        if (mode == 1) {
            trackBlindScore(String.valueOf(blindScore), ProgressDispatchActivity.bundleTitle, topicInfo.title);
            startActivity(GrammyIntensiveSentenceActivity.createIntent(GrammyListenTestActivity.this, topicInfo, 0, extIntensiveInfo));
        } else {
            trackTrainingScore(String.valueOf(trainedScore), ProgressDispatchActivity.bundleTitle, topicInfo.title);
            // Feedback is offered only when learnStatus is neither 2 nor 3 and
            // extIntensiveInfo.index is 2. For example, learnStatus 1 with index 2 shows the
            // dialog, while learnStatus 2 with index 2 submits directly.
            boolean canCommit = !isLearnFinished() && extIntensiveInfo.index == 2;
            if (canCommit) {
                if (topicInfo != null) {
                    final GrammyFeedbackDialog dialog = new GrammyFeedbackDialog(this, topicInfo.id, topicInfo.bundleId);
                    dialog.setListener(new GrammyFeedbackDialog.FeedbackListener() {

                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onFailure(RespException error) {
                            // Both outcomes of the feedback dialog continue to submitAndCheckIn,
                            // so a failed feedback send does not block the check-in.
                            dismissDialog();
                            if (error != null) {
                                showToast(error.getMessage());
                            }
                            dialog.dismiss();
                            submitAndCheckIn();
                        }

                        @Override
                        public void onSuccess() {
                            dismissDialog();
                            showToastRes(StringResIds.grammy_feedback_dialog_commit_success);
                            dialog.dismiss();
                            submitAndCheckIn();
                        }

                    });
                    dialog.show();
                }
            } else {
                submitAndCheckIn();
            }
        }
    }

    /**
     * Builds a single-URL source and starts it afresh; an empty URL returns without touching the
     * player.
     */
    private void playCurrentVideo() {
        String playUrl = videoUrl;
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        MediaSource media = new MediaSource.Builder()
                .addUrl(playUrl)
                .build();
        mediaPlayer.play(media);
    }

    private void togglePlayback() {
        // An ended or merely prepared player is restarted from a new source rather than resumed;
        // otherwise the control toggles between pause and resume.
        if (mediaPlayer.isEnded() || mediaPlayer.isPrepared()) {
            playCurrentVideo();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.resume();
        }
    }

    private boolean isLearnFinished() {
        // learnStatus 2 and 3 count as finished; any other value does not.
        return this.extIntensiveInfo.learnStatus == 2 || extIntensiveInfo.learnStatus == 3;
    }

    private void trackBlindScore(String score, String bundleName, String topicName) {
        Event event = Tracker.getDefault().createEvent("Grammy_BlindScore");
        event.put("score", score);
        event.put("bundle_name", bundleName);
        event.put("topic_name", topicName);
        event.send();
    }

    private void trackTrainingCheckin(String bundleName, String topicName, String usedTime) {
        Event event = Tracker.getDefault().createEvent("Grammy_TrainingCheckin");
        event.put("bundle_name", bundleName);
        event.put("topic_name", topicName);
        event.put("used_time", usedTime);
        event.send();
    }

    private void trackTrainingScore(String score, String bundleName, String topicName) {
        Event event = Tracker.getDefault().createEvent("Grammy_TrainingScore");
        event.put("score", score);
        event.put("bundle_name", bundleName);
        event.put("topic_name", topicName);
        event.send();
    }

    /**
     * Posts both static scores for the topic: with a blind rating of 4 and a trained rating of 2,
     * the map holds blind_score 4 and trained_score 2. Building it also shows the loading
     * indicator.
     */
    private Observable<TopicInfoRes> buildScoreRequest() {
        showLoading();
        Map<String, Integer> params = new HashMap<>(2);
        params.put("blind_score", blindScore);
        params.put("trained_score", trainedScore);
        return ListenV3ApiClient.getInstance(this)
                .updateUserTopicScore(topicInfo.id, params);
    }

    private Observable<JsonElement> buildFinishRequest() {
        ListenV3Api.GrammyFinishTopicReq req = new ListenV3Api.GrammyFinishTopicReq();
        // Elapsed seconds come from the base class. The check-in event is sent here, when the
        // request is built, so it goes out whether or not the request later succeeds.
        int usedTime = getDurationSeconds();
        req.usedTime = usedTime;
        trackTrainingCheckin(ProgressDispatchActivity.bundleTitle, topicInfo.title, String.valueOf(usedTime));
        req.status = 2;
        return ListenV3ApiClient.getInstance(this)
                .updateTopicLearnStatus(topicInfo.id, req);
    }

    private void submitAndCheckIn() {
        showLoading();
        // zip waits for one result from each request and the combiner discards both, so only
        // success or failure reaches the handler; an error from either request goes to onFailure.
        // The chain is cut on DESTROY, runs the requests on the IO scheduler and delivers results
        // on the main thread, where the dialog and activity calls must run.
        Observable.zip(buildScoreRequest(), buildFinishRequest(), new Func2<TopicInfoRes, JsonElement, Object>() {
            @Override
            public Object call(TopicInfoRes topicInfoRes, JsonElement element) {
                return null;
            }
        })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Object>() {
                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        showToastRes(StringResIds.grammy_check_in_error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        dismissDialog();
                        // The check-in screen opens only after the zipped pair has emitted.
                        startActivity(GrammyTrainCheckInActivity.newIntent(GrammyListenTestActivity.this, topicInfo,
                                extIntensiveInfo));
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.next_step) {
            handleNextStep();
        } else if (id == ViewIds.grammy_iv_close_page) {
            exitToTopic();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only a press in portrait leaves for the topic.
        if (layoutSwitcher.isFullScreen()) {
            layoutSwitcher.setFullScreen(false);
            return;
        }
        exitToTopic();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_listen_test);
        Intent intent = getIntent();
        if (intent != null) {
            topicInfo = intent.getParcelableExtra("extra_topic_info");
            mode = intent.getIntExtra("extra_mode", 1);
            extIntensiveInfo = intent.getParcelableExtra("extra_ext_info");
        }
        // Without either parcelable the screen finishes before the player is built, which is why
        // the lifecycle methods below null-check mediaPlayer.
        if (topicInfo == null || extIntensiveInfo == null) {
            finish();
            return;
        }

        videoView = (VideoView) findViewById(ViewIds.video_view);
        subtitleView = (SubtitleView) findViewById(ViewIds.subtitle_view);
        curtainView = (CurtainView) findViewById(ViewIds.curtain_view);
        smallVideoContainer = (ViewGroup) findViewById(ViewIds.container_video_small);
        videoContainer = findViewById(ViewIds.container_video);
        largeVideoContainer = (ViewGroup) findViewById(ViewIds.container_video_large);

        remindText = (TextView) findViewById(ViewIds.remind);
        ratingBar = (RatingBar) findViewById(ViewIds.rating_bar);
        nextStepView = findViewById(ViewIds.next_step);
        TextView nextStepText = (TextView) findViewById(ViewIds.tv_next_step);

        nextStepView.setOnClickListener(this);

        // The trained pass relabels the button and drops its compound drawables.
        if (mode != 1) {
            nextStepText.setText(StringResIds.grammy_train_finish_train);
            nextStepText.setCompoundDrawables(null, null, null, null);
        }

        setupToolbar();

        // setupPlayer must run before playCurrentVideo, which needs mediaPlayer and the listeners
        // in place.
        setupPlayer();
        setupRatingBar();

        loadVideoUrl();
        // Loads the video and pauses it right away, so the screen opens ready but not playing.
        playCurrentVideo();
        mediaPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        if (window != null) {
            // The screen is kept on only while this activity is in the foreground; onPause clears
            // the flag again.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onPause() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mediaPlayer != null) {
            // Playback pauses whenever the screen is no longer visible.
            mediaPlayer.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected boolean shouldResetDuration() {
        // The base-class hook answers true only for the blind pass, mode 1.
        return mode == 1;
    }
}
