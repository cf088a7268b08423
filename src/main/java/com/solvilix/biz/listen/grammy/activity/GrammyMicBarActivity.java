/*
 * Runs one step of a sentence-practice sequence. It takes a topic and a zero-based index from the
 * intent, shows that training's English and Chinese sentence, and plays its original audio right
 * away. The user can replay it, play an explanation clip, record themselves and play back their
 * saved recording. onCreate finds the views and then calls readIntent, setupPlayer,
 * bindCurrentTraining and loadUserRecord in that order, because each step uses fields set by the
 * one before. RecordPresenter callbacks switch the recording UI and update the record buttons.
 * Next and previous start this activity again with a shifted index, onNewIntent rebinds an
 * existing instance, and the last step reports the topic as finished and opens the check-in
 * screen.
 */
package com.solvilix.biz.listen.grammy.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.utils.MediaUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.listen.grammy.common.api.ListenV3Api;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.common.model.UserAudioRecord;
import com.solvilix.biz.listen.grammy.model.ExtIntensiveInfo;
import com.solvilix.biz.listen.grammy.train.GrammyTrainCheckInActivity;
import com.solvilix.biz.listen.grammy.view.SpeakCountDownTextView;
import com.solvilix.tools.media.MediaPlayer;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.List;

import app.animation.FrameAnimator;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;
import app.ui.common.ConfirmDialog;
import app.ui.common.PermissionDialogs;
import app.ui.common.PermissionUtils;
import app.ui.common.RecordPresenter;
import media2.MediaCallbackAdapter;
import media2.MediaSource;
import app.media.CryptoUtils;

public class GrammyMicBarActivity extends ListenActivity implements View.OnClickListener, RecordPresenter.RecordCallback {

    /**
     * Where the current training's recording came from: none yet, recorded on this screen (LOCAL),
     * or returned by the server (CLOUD).
     */
    private enum MODE_RECORD {
        NONE, LOCAL, CLOUD
    }

    /**
     * Set by playAudio before each playback. onPlaybackFinished restarts the explanation animation
     * only for EXPLAIN and stops it for every other value.
     */
    private enum MODE_PLAY {
        SPEAKER, EXPLAIN, ITEM, LOCAL
    }

    private String topicId;
    private String currentTrainingId;
    private TopicInfoRes topicInfo;
    private ExtIntensiveInfo extInfo;
    /**
     * Zero-based position in trainings. It is shown to the user as index + 1.
     */
    private int index;
    private List<TopicInfoRes.Training> trainings;
    private TopicInfoRes.Training currentTraining;
    private MODE_RECORD recordMode;
    private MODE_PLAY playMode;
    private UserAudioRecord userRecord;
    private View closeButton, animContainer, lastStepView;
    private ImageView nextStepView;
    private TextView indexView, sentenceEnView, sentenceChView, playAudioButton, recordButton, myRecordButton;
    private ImageView explainView;
    private FrameAnimator explainAnimation;
    private LottieAnimationView waveLine;
    private SpeakCountDownTextView countDownView;
    private RecordPresenter recorder;
    private MediaPlayer mediaPlayer;
    /**
     * Holds playAudio's first argument, and every call in this class passes -1.
     */
    private int playIndex = -1;

    /**
     * Turns any fetch error into a null record, so loadUserRecord handles a failure the same way
     * as a training with no recording.
     */
    private static UserAudioRecord nullRecordOnError(Throwable error) {
        return null;
    }

    public interface Callback {
    }

    /**
     * readIntent reads these extras back under the same keys. For example, index 0 opens the first
     * training.
     */
    public static Intent createIntent(Context context, TopicInfoRes topicInfo, int index, ExtIntensiveInfo extInfo) {
        Intent intent = new Intent(context, GrammyMicBarActivity.class);
        intent.putExtra("extra_user_topic_info", topicInfo);
        intent.putExtra("extra_index", index);
        intent.putExtra("extra_ext_info", extInfo);
        return intent;
    }

    /**
     * Fetches the saved recording on the io scheduler and delivers it on the main thread. The
     * subscription is dropped when the activity is destroyed, so the handler never touches views
     * after that.
     */
    private void loadUserRecord(String trainingId) {
        fetchUserRecord(trainingId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(this, new SBRespHandler<UserAudioRecord>() {
                    @Override
                    public void onSuccess(UserAudioRecord userRecord) {
                        // Without a cloud recording, a local one made meanwhile is kept
                        if (userRecord == null || TextUtils.isEmpty(userRecord.audio)) {
                            recordMode = recordMode == MODE_RECORD.LOCAL ? MODE_RECORD.LOCAL : MODE_RECORD.NONE;
                        } else {
                            recordMode = MODE_RECORD.CLOUD;
                        }
                        // A null record is stored as well, which makes updateRecordButtons disable
                        // the my-recording button.
                        GrammyMicBarActivity.this.userRecord = userRecord;
                        updateRecordButtons();
                    }
                }));
    }

    private rx.Observable<UserAudioRecord> fetchUserRecord(String trainingId) {
        return ListenV3ApiClient.getInstance(this)
                .fetchUserRecord(trainingId)
                .onErrorReturn(error -> nullRecordOnError(error));
    }

    /**
     * finish() does not stop the caller. If topicInfo is missing, onCreate still continues, and
     * because trainings is left null, bindCurrentTraining returns early.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing index defaults to the first training.
        index = intent.getIntExtra("extra_index", 0);
        topicInfo = intent.getParcelableExtra("extra_user_topic_info");
        extInfo = intent.getParcelableExtra("extra_ext_info");
        if (topicInfo == null) {
            finish();
            return;
        }
        topicId = topicInfo.id;
        trainings = topicInfo.training;
    }

    /**
     * Must run after explainView is found and before any playAudio call. Start, next and failure
     * events stop the explanation animation, and only the end event goes through
     * onPlaybackFinished, which checks playMode.
     */
    private void setupPlayer() {
        explainAnimation = new FrameAnimator(this,
                DrawableIds.anim_grammy_mic_bar_explain_audio,
                DrawableIds.icon_grammy_mic_bar_explanation_3);
        explainAnimation.setTarget(explainView);
        mediaPlayer = new MediaPlayer(this);
        mediaPlayer.setCallback(new MediaCallbackAdapter() {
            @Override
            public void onStart(MediaSource source) {
                stopExplainAnimation();
            }

            @Override
            public void onNext(MediaSource source) {
                stopExplainAnimation();
            }

            @Override
            public void onEnd(MediaSource source) {
                onPlaybackFinished();
            }

            @Override
            public void onFailure(Throwable e) {
                stopExplainAnimation();
            }
        });
    }

    /**
     * playMode is set before play() so that the end callback knows which kind of clip finished.
     * The local file name comes from the key argument, so the same key always maps to the same
     * file under the public storage path. The unique tag is the encrypted file name under a second
     * storage directory.
     */
    private void playAudio(int index, MODE_PLAY category, String encrypted, String audio) {
        playIndex = index;
        playMode = category;
        String audioFileName = MediaUtils.getWordFile(encrypted);
        String path = StorageUtils.getPublicPathByContext(this, 1);
        File file = new File(path, audioFileName);

        MediaSource source = new MediaSource.Builder()
                .addUrl(audio)
                .setFile(file)
                .setUnique(StorageUtils.getPublicPathByContext(this, 8), CryptoUtils.encrypt(audioFileName))
                .build();
        mediaPlayer.play(source);
    }

    /**
     * The record button says "re-record", and the my-recording button is enabled, only when
     * userRecord has non-empty audio.
     */
    private void updateRecordButtons() {
        if (userRecord == null || TextUtils.isEmpty(userRecord.audio)) {
            recordButton.setText(StringResIds.grammy_mic_bar_btn_record);
            myRecordButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, DrawableIds.icon_grammy_mic_bar_my_record_disabled, 0, 0);
            myRecordButton.setEnabled(false);
        } else {
            recordButton.setText(StringResIds.grammy_mic_bar_btn_rerecord);
            myRecordButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, DrawableIds.icon_grammy_mic_bar_my_record, 0, 0);
            myRecordButton.setEnabled(true);
        }
    }

    /**
     * Gives each training its own RecordPresenter, keyed by the training id with this activity as
     * listener, so recordings are submitted against the right training. The previous-step button
     * is hidden on the first step, and the next-step icon turns into "complete" on the last. With
     * 5 trainings and index 4, the text gets arguments 5 and 5 and the icon shows "complete".
     */
    private void bindCurrentTraining() {
        // An index at or past the end leaves the views and currentTrainingId as they were.
        if (trainings == null || index >= trainings.size()) {
            return;
        }

        currentTraining = trainings.get(index);
        currentTrainingId = currentTraining.id;
        recorder = new RecordPresenter(this, currentTraining.id);
        recorder.setListener(this);

        indexView.setText(getString(StringResIds.grammy_mic_bar_index, index + 1, trainings.size()));
        sentenceEnView.setText(currentTraining.sentenceEn);
        sentenceChView.setText(currentTraining.sentenceCh);
        lastStepView.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        nextStepView.setImageResource(index == trainings.size() - 1
                ? DrawableIds.icon_grammy_mic_bar_complete
                : DrawableIds.icon_grammy_mic_bar_next_step);
        playAudio(-1, MODE_PLAY.SPEAKER, currentTraining.originalAudioKey, currentTraining.originalAudio);
    }

    /**
     * Uses >= rather than ==, so an index past the end still shows the "complete" icon.
     */
    private void updateNavButtons() {
        lastStepView.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        nextStepView.setImageResource(index >= trainings.size() - 1
                ? DrawableIds.icon_grammy_mic_bar_complete
                : DrawableIds.icon_grammy_mic_bar_next_step);
    }

    /**
     * true shows the wave container, starts a countdown whose finish stops the recorder, and hides
     * the three action buttons. false reverses all of this, and cancels the wave only if it is
     * running.
     */
    private void setRecordingUi(boolean isRecording) {
        if (isRecording) {
            animContainer.setVisibility(View.VISIBLE);
            waveLine.playAnimation();
            // 90_000 milliseconds is 90 seconds, after which the listener set below stops the
            // recording automatically.
            countDownView.startCountDown(90_000L);
            countDownView.setOnFinishListener(new SpeakCountDownTextView.OnFinishListener() {
                @Override
                public void onFinish() {
                    recorder.stopRecording();
                }
            });
            playAudioButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
            myRecordButton.setVisibility(View.GONE);
        } else {
            animContainer.setVisibility(View.GONE);
            if (waveLine.isAnimating()) {
                waveLine.cancelAnimation();
            }
            countDownView.cancelTimer();
            playAudioButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
            myRecordButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown after the microphone permission is denied. The positive button opens this app's system
     * details page, and if no activity handles that intent, the exception is caught and printed.
     * Touching outside does not dismiss the dialog.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(StringResIds.grammy_mic_bar_record_permission_failed);
        alertDialog.setPositiveButton(
                StringResIds.grammy_mic_bar_record_permission_go_setting,
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        Dialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Called when a clip ends. The animation starts only after an explanation clip, and any other
     * clip stops it.
     */
    private void onPlaybackFinished() {
        switch (playMode) {
            case EXPLAIN:
                explainAnimation.start();
                break;
            default:
                stopExplainAnimation();
                break;
        }
    }

    private void startRecordingUi() {
        setRecordingUi(true);
    }

    @Override
    public void onRecordStart() {
        startRecordingUi();
    }

    /**
     * A recording that is too short only restores the UI. recordMode stays as it was and nothing
     * is submitted.
     */
    @Override
    public void onTooShort() {
        setRecordingUi(false);
    }

    /**
     * Marks the recording as local and restores the UI before uploading. The upload result arrives
     * later in onSubmitted.
     */
    @Override
    public void onFinish() {
        setLocalRecordMode();
        recorder.submitRecord();
    }

    /**
     * Volume updates are ignored, and the wave animation runs on its own.
     */
    @Override
    public void onVolumeChanged(double volume) {

    }

    /**
     * Replaces the shown record with the uploaded one, which enables playback of the user's own
     * recording.
     */
    @Override
    public void onSubmitted(UserAudioRecord audioRecord) {
        userRecord = audioRecord;
        updateRecordButtons();
    }

    private void stopExplainAnimation() {
        explainAnimation.stop();
    }

    private void setLocalRecordMode() {
        recordMode = MODE_RECORD.LOCAL;
        setRecordingUi(false);
    }

    /**
     * Sends the topic's learn status as 3, with a loading indicator shown meanwhile. On success
     * the check-in screen opens, and on failure a toast is shown. The loading dialog is dismissed
     * in both cases.
     */
    private void finishTopic() {
        showLoading();
        ListenV3Api.GrammyFinishTopicReq req = new ListenV3Api.GrammyFinishTopicReq();
        req.status = 3;
        ListenV3ApiClient.getInstance(this).updateTopicLearnStatus(topicId, req)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new com.solvilix.base.http.SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissDialog();
                        startActivity(GrammyTrainCheckInActivity.newIntent(GrammyMicBarActivity.this, topicInfo, extInfo));
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        showToastRes(StringResIds.grammy_check_in_error);
                    }
                });
    }

    /**
     * Stops when PermissionDialogs.checkPermission returns true. If the microphone is already
     * granted, recording starts. Otherwise a confirm dialog leads to a permission request with
     * code 1. Granting the permission does not start recording by itself, so the user must tap
     * again.
     */
    public void startRecording() {
        if (PermissionDialogs.checkPermission(this, null, topicInfo.spokenUgcPermission, getString(StringResIds.ugc_write_forbidden_spoken))) {
            return;
        }
        if (PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            recorder.startRecording();
        } else {
            ConfirmDialog.show(this, StringResIds.listen_request_audio_permission_desc, new ConfirmDialog.Callback() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(GrammyMicBarActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
            });
        }
    }

    /**
     * Matches the clicked view by identity against the stored views.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == myRecordButton) {
            if (userRecord != null) {
                playAudio(-1, MODE_PLAY.SPEAKER, userRecord.audioKey, userRecord.audio);
            } else {
                // Shows an "uploading" toast in Chinese because no record is available yet.
                showToast("正在上传...");
            }
        } else if (v == explainView) {
            playAudio(-1, MODE_PLAY.EXPLAIN, currentTraining.explanationAudioKey, currentTraining.explanationAudio);
        } else if (v == playAudioButton) {
            playAudio(-1, MODE_PLAY.SPEAKER, currentTraining.originalAudioKey, currentTraining.originalAudio);
        } else if (v == nextStepView) {
            // On the last training there is no next step, so the topic is finished instead. With 5
            // trainings, index 4 leads to finishTopic.
            if (index + 1 < trainings.size()) {
                startActivity(createIntent(this, topicInfo, index + 1, extInfo));
            } else {
                finishTopic();
            }
        } else if (v == lastStepView) {
            // This button is hidden at index 0, so the new index is never negative from here.
            startActivity(createIntent(this, topicInfo, index - 1, extInfo));
        } else if (v == animContainer) {
            // Tapping the wave area ends the recording early.
            recorder.stopRecording();
            setRecordingUi(false);
        } else if (v == recordButton) {
            // Playback is stopped first so that it does not run while the microphone is recording.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            startRecording();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_grammy_mic_bar);
        closeButton = findViewById(ViewIds.grammy_iv_close_page);
        indexView = (TextView) findViewById(ViewIds.index);
        sentenceEnView = (TextView) findViewById(ViewIds.sentence_en);
        sentenceChView = (TextView) findViewById(ViewIds.sentence_cn);
        explainView = (ImageView) findViewById(ViewIds.iv_explain);
        playAudioButton = (TextView) findViewById(ViewIds.btn_play_audio);
        recordButton = (TextView) findViewById(ViewIds.btn_record);
        myRecordButton = (TextView) findViewById(ViewIds.btn_my_record);
        animContainer = findViewById(ViewIds.anim_container);
        // Hidden until setRecordingUi(true) shows it.
        animContainer.setVisibility(View.GONE);
        waveLine = (LottieAnimationView) findViewById(ViewIds.wave_line);
        countDownView = (SpeakCountDownTextView) findViewById(ViewIds.count_down);
        nextStepView = (ImageView) findViewById(ViewIds.next_step);
        lastStepView = findViewById(ViewIds.last_step);
        playAudioButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        myRecordButton.setOnClickListener(this);
        animContainer.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
        lastStepView.setOnClickListener(this);
        explainView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        readIntent();
        setupPlayer();
        bindCurrentTraining();
        // Must follow bindCurrentTraining, which sets currentTrainingId.
        loadUserRecord(currentTrainingId);
    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels any recording in progress before the base class tears
        // down the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (recorder != null) {
            recorder.cancelRecording();
        }
        super.onDestroy();
    }

    /**
     * setIntent lets readIntent see the new extras. recordMode and userRecord are reset, so the
     * previous training's recording is not offered while the new fetch is still running.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent();
        recordMode = MODE_RECORD.NONE;
        updateNavButtons();
        bindCurrentTraining();
        userRecord = null;
        updateRecordButtons();
        loadUserRecord(currentTrainingId);
    }

    @Override
    protected void onPause() {
        // Playback is paused and recording is stopped whenever the screen leaves the foreground.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (recorder != null) {
            recorder.stopRecording();
        }
        super.onPause();
    }

    /**
     * Code 1 is the request sent from startRecording. An empty result array, as with a cancelled
     * request, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                }
                break;
            default:
                break;
        }
    }
}
