/*
 * Shows an article's sentences with the user's spoken recordings, letting the user select a
 * sentence, record it, play back a local or remote recording, and submit to open a result screen.
 * On creation, the sentence records from the intent become adapter rows. Any record whose local
 * audio file still exists is queued and uploaded at once: a media token is fetched, the file is
 * uploaded under the token's key, and that key is posted with the sentence ids and duration. A
 * successful post updates the row's audio fields and marks the local file for deletion in
 * onDestroy. The adapter callbacks share selectedIndex, the media player and the speech helper, so
 * changing selection stops playback or recording on the old row.
 */
package com.solvilix.news.article.read.record;

import android.Manifest;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.news.article.read.ReadBaseActivity;
import com.solvilix.news.article.read.ReadResultActivity;
import com.solvilix.news.article.read.model.UserRecordInfo;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.article.read.vm.SentenceRecord;
import com.solvilix.news.article.read.vm.UserRecord;
import com.solvilix.news.article.read.vm.PendingUpload;
import com.solvilix.news.common.api.service.ParagraphService;
import com.solvilix.news.common.model.PostUserSpeakSentenceReq;
import com.solvilix.tools.media.MediaPlayer;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import audio.AudioItem;
import player.AudioListener;

import res.IdRes;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import adapter.AdapterItem;
import audio.AudioFiles;
import event.ReadFinishedEvent;
import app.bus.BusUtils;
import file.FileNames;
import rx.functions.Func1;
import helper.MediaPlayerFactory;
import helper.PermissionDescHelper;
import items.FooterDelegate.FooterItem;
import items.SentenceDelegate.SentenceItem;
import keys.AudioKeys;
import logging.Logger;
import res.LayoutIds;
import res.StringRes;
import rx.android.schedulers.AndroidSchedulers;
import upload.MediaTokenApi;

public class ReadRecordActivity extends ReadBaseActivity {

    /**
     * Created in onCreate; every position used in this class, including those stored in
     * PendingUpload, is an adapter position that counts gap and footer rows.
     */
    private RecordSentenceAdapter sentenceAdapter;
    /**
     * Its recording state decides whether a record click cancels or starts, and whether a playback
     * stop refreshes the row; released in onDestroy after cancelling any recording.
     */
    private RecordSpeechHelper speechHelper;
    /**
     * One player shared by all rows; each play installs a new listener, so callbacks only refresh
     * the row most recently played.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Rows are built in record order: a view type 3 gap between paragraphs, one sentence row per
     * record, then a hidden footer. For paragraphs A and B with records A1, A2, B1, positions are
     * A1=0, A2=1, gap=2, B1=3, footer=4. As a side effect, it appends to pendingUploads.
     */
    private List<AdapterItem> buildItems(ArrayList<SentenceRecord> data) {
        List<AdapterItem> items = new ArrayList<>();
        // Starting empty means no gap is placed before the first sentence.
        String lastParagraphId = "";
        for (SentenceRecord sentenceRecord : data) {
            // a gap item separates sentences of different paragraphs
            if (!TextUtils.isEmpty(lastParagraphId) && !TextUtils.equals(lastParagraphId, sentenceRecord.paragraphId)) {
                items.add(new AdapterItem(3));
            }
            lastParagraphId = sentenceRecord.paragraphId;
            // Read before the add, so it is exactly the index this sentence row receives; with
            // selectedIndex at 0 during creation, the first row starts selected.
            int position = items.size();
            SentenceItem item = new SentenceItem(1);
            item.record = sentenceRecord;
            item.selected = position == selectedIndex;
            items.add(item);
            String audioFilePath = sentenceRecord.userRecord.audioFilePath;
            // Only recordings still on disk are queued; their duration is read from the file
            // itself.
            if (new File(audioFilePath).exists()) {
                PendingUpload pendingUpload = new PendingUpload();
                pendingUpload.position = position;
                pendingUpload.audioFilePath = audioFilePath;
                pendingUpload.articleId = sentenceRecord.articleId;
                pendingUpload.paragraphId = sentenceRecord.paragraphId;
                pendingUpload.sentenceId = sentenceRecord.sentenceId;
                pendingUpload.duration = AudioFiles.getDuration(audioFilePath);
                pendingUploads.add(pendingUpload);
            }
        }
        // The footer is always last and starts hidden.
        FooterItem footerItem = new FooterItem(4);
        footerItem.visible = false;
        items.add(footerItem);
        return items;
    }

    /**
     * Packs the extras that onCreate reads back; a null record list makes the activity close
     * immediately.
     */
    public static Intent newIntent(Context context, String articleId, boolean from, ArrayList<SentenceRecord> data) {
        Intent intent = new Intent(context, ReadRecordActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_FROM, from);
        intent.putParcelableArrayListExtra(EXTRA_SENTENCE_RECORDS, data);
        return intent;
    }

    /**
     * Only paths added after a successful post are in the set, so files whose upload failed stay
     * on disk; this runs from onDestroy, so accepted files remain until the activity is destroyed.
     */
    private void deleteTempAudioFiles() {
        for (String audioPath : tempAudioFiles) {
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Gap and footer rows are ignored; for a sentence row, recording starts with the sentence text
     * and its ids.
     */
    private void evaluateSentence(int position) {
        AdapterItem adapterItem = sentenceAdapter.getItem(position);
        if (!(adapterItem instanceof SentenceItem)) {
            return;
        }
        SentenceRecord sentenceRecord = ((SentenceItem)adapterItem).record;
        speechHelper.startRecording(sentenceRecord.content, sentenceRecord.articleId, sentenceRecord.paragraphId, sentenceRecord.sentenceId, new RecordSpeechHelper.RecordSpeechCallback() {
            @Override
            public void onFinish(String audioFilePath, long duration) {
                updateItem(position, false, false, audioFilePath);
                postSpeakSentence(position, audioFilePath, sentenceRecord.articleId, sentenceRecord.paragraphId, sentenceRecord.sentenceId, duration);
            }

            @Override
            public void onError(Throwable e) {
                refreshItem(position, false, true);
            }
        });
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the microphone request.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x0011;
    /**
     * Overwritten from the intent in onCreate; used by submitResults to fetch the article's
     * result.
     */
    private String articleId = "";
    /**
     * Adapter position of the highlighted row; compared in updateItem and onItemSelected.
     */
    private int selectedIndex = 0;
    /**
     * Read from the intent and passed on unchanged to the result screen.
     */
    private boolean fromSource = false;
    /**
     * While true, onPlayClick starts new playback even if the player is busy, and onItemSelected
     * refreshes the old row instead of stopping the player; each play clears it.
     */
    private boolean suppressAutoPlay;

    /**
     * Filled by buildItems and read once by uploadPendingAudios; it is not cleared afterwards.
     */
    private final List<PendingUpload> pendingUploads = new ArrayList<>();
    /**
     * A set, so a path posted more than once is deleted only once.
     */
    private final Set<String> tempAudioFiles = new HashSet<>();

    /**
     * Fetches a media token for sentence speech audio in aac format, then uploads the file,
     * yielding the token's key that postSpeakSentence sends to the server.
     */
    private Observable<String> uploadSentenceAudio(final String audioFilePath) {
        return MediaTokenApi.from(this)
                .fetchToken("reading_sentence_speak_audio", "aac")
                .flatMap(new Func1<MediaToken, Observable<String>>() {
                    @Override
                    public Observable<String> call(MediaToken mediaToken) {
                        return Observable.just(uploadAudioToAliYun(mediaToken, audioFilePath));
                    }
                });
    }

    /**
     * Passes a null path, so the stored audio path stays as it is.
     */
    private void refreshItem(int position, boolean playing, boolean error) {
        updateItem(position, playing, error, null);
    }

    /**
     * Assumes the row at position is a sentence row. The selected flag is recomputed from
     * selectedIndex so the highlight follows the current selection. A non-empty audioPath replaces
     * the stored local path.
     */
    private void updateItem(int position, boolean playing, boolean error, String audioPath){
        SentenceItem item = (SentenceItem) sentenceAdapter.getItem(position);
        item.playing = playing;
        item.hasError = error;
        item.selected = selectedIndex == position;
        UserRecord userRecord = item.record.userRecord;
        if (!TextUtils.isEmpty(audioPath)) {
            userRecord.audioFilePath = audioPath;
        }
        // Change animations are turned off in onCreate, so the row rebinds in place.
        sentenceAdapter.notifyItemChanged(position);
    }

    /**
     * On success, opens the result screen with fromSource and the fetched data, then posts
     * ReadFinishedEvent; on failure, errors the base class does not handle are shown as a toast.
     */
    private void submitResults() {
        ParagraphService.get(this).fetchUserRecordResult(articleId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserRecordResult>() {
                    @Override
                    public void onSuccess(UserRecordResult data) {
                        ReadRecordActivity.this.startActivity(ReadResultActivity.createIntent(ReadRecordActivity.this, fromSource, data));
                        BusUtils.post(new ReadFinishedEvent());
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Starts one postSpeakSentence chain per queued recording; each keeps its own position, so
     * results update the matching rows.
     */
    private void uploadPendingAudios() {
        if (pendingUploads.isEmpty()) {
            return;
        }
        Observable.from(pendingUploads)
                .map(new Func1<PendingUpload, Subscription>() {
                    @Override
                    public Subscription call(PendingUpload pendingUpload) {
                        return postSpeakSentence(pendingUpload.position, pendingUpload.audioFilePath,
                                pendingUpload.articleId, pendingUpload.paragraphId, pendingUpload.sentenceId,
                                pendingUpload.duration);
                    }
                })
                .subscribeOn(Schedulers.io()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Offers to open this app's system details page so the user can grant the microphone there; an
     * outside touch does not dismiss it.
     */
    private void showPermissionDeniedDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(StringRes.read_record_permission_failed)
                .setPositiveButton(StringRes.read_record_permission_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package",
                                    getPackageName(), null));
                            startActivity(intent);
                        } catch (Exception e) {
                            // A failure to start the settings screen is printed and ignored, so
                            // the click handler still finishes.
                            e.printStackTrace();
                        }
                        // Click tracking for analytics runs after the try block, whether or not
                        // the settings screen opened.
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * With RECORD_AUDIO granted, recording starts at once; otherwise an explanation is shown
     * first, then the system request is made. The position is not kept, so after granting, the
     * user has to tap record again.
     */
    private void startRecordingWithPermission(final int position) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            evaluateSentence(position);
        } else {
            PermissionDescHelper.showThenRun(ReadRecordActivity.this, StringRes.permission_desc_record_audio, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ActivityCompat.requestPermissions(ReadRecordActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            PERMISSION_REQUEST_CODE);
                    return null;
                }
            });
        }
    }

    /**
     * Both fields are replaced together when either is non-empty. For example, an empty path with
     * a URL sets the path to empty, so onPlayClick falls through to the URL.
     */
    private void updateItemAudio(int position, String audioFilePath, String audioUrl) {
        UserRecord userRecord = ((SentenceItem)sentenceAdapter.getItem(position)).record.userRecord;
        if (!TextUtils.isEmpty(audioFilePath) || !TextUtils.isEmpty(audioUrl)) {
            userRecord.audioFilePath = audioFilePath;
            userRecord.audioUrl = audioUrl;
        }
        sentenceAdapter.notifyItemChanged(position);
    }

    /**
     * The duration is divided by 1000 with truncation before posting, for example 2500 becomes 2.
     */
    private Subscription postSpeakSentence(final int position, final String audioFilePath, final String articleId, final String paragraphId, final String sentenceId, final long duration) {
        return uploadSentenceAudio(audioFilePath)
                .flatMap(new Func1<String, Observable<UserRecordInfo>>() {
                    @Override
                    public Observable<UserRecordInfo> call(String key) {
                        return ParagraphService.get(ReadRecordActivity.this)
                                .postUserSpeakSentence(new PostUserSpeakSentenceReq(articleId, paragraphId, sentenceId, key, duration / 1000));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserRecordInfo>() {
                    @Override
                    public void onSuccess(UserRecordInfo data) {
                        // Added before the finishing check, so the file is still deleted in
                        // onDestroy even when the activity is closing.
                        tempAudioFiles.add(audioFilePath);
                        // While finishing, the row is not updated.
                        if (isFinishing()) {
                            return;
                        }
                        updateItemAudio(position, audioFilePath, data.audioUrl);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // Errors arriving while the activity finishes are dropped without a toast.
                        if (isFinishing()) {
                            return;
                        }
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private String uploadAudioToAliYun(MediaToken token, String filepath){
        String key = token.key;
        try {
            AliYunClientUtil.upload(this, token, filepath);
        } catch (Exception e) {
            logError("uploadAudioToAliYun failed:" + e.getMessage());
            throw new RuntimeException(e);
        }
        return key;
    }

    /**
     * Logs under the TAG of the base class.
     */
    void logError(String msg) {
        Logger.log(TAG, msg);
    }

    private RecordSentenceAdapter.ItemActionListener itemActionListener = new RecordSentenceAdapter.ItemActionListener() {

        @Override
        public void onRecordClick(int position, boolean hasRecord) {
            if (speechHelper.isRecording()) {    //取消
                speechHelper.cancelRecording();
            } else {     //开始
                ReadRecordActivity.this.startRecordingWithPermission(position);
            }
        }

        @Override
        public void onItemClick(int position) {}

        @Override
        public void onSubmitClick() {
            submitResults();    //提交答案
        }

        @Override
        public void onPlayClick(int position) {
            // A tap while audio is playing only stops it; the next tap starts playback.
            if (!suppressAutoPlay && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                return;
            }
            suppressAutoPlay = false;
            SentenceItem item = (SentenceItem) sentenceAdapter.getItem(position);
            if (item == null) {
                return;
            }
            final SentenceRecord record = item.record;
            // A key built from the sentence ids names the cache file for remote audio.
            String play_key = AudioKeys.sentenceKey(record.articleId, record.paragraphId, record.sentenceId);
            final AudioItem.Builder builder = new AudioItem.Builder();
            UserRecord userRecord = record.userRecord;
            // The local file is preferred when it exists; otherwise the URL is streamed and cached
            // under that key; with neither, only a log line is written and play is still called.
            if (!TextUtils.isEmpty(userRecord.audioFilePath) && new File(userRecord.audioFilePath).exists()){
                builder.localPath(userRecord.audioFilePath);
            } else if (!TextUtils.isEmpty(userRecord.audioUrl)) {
                builder.url(userRecord.audioUrl)
                        .cache(StorageUtils.getStorageDir(1), FileNames.fromKey(play_key));
            } else {
                logError("no valid audio!");
            }
            // Replaced on every play, so each callback refers to the row that started this
            // playback.
            mediaPlayer.setAudioListener(new AudioListener(){
                @Override
                public void onComplete(AudioItem audioInfo) {
                    refreshItem(position, false, false);
                }

                @Override
                public void onError(AudioItem audioItem) {
                    refreshItem(position, false, true);
                }

                @Override
                public void onStop(AudioItem audioInfo) {
                    // A stop while recording is in progress leaves the row untouched.
                    if (!speechHelper.isRecording()){
                        refreshItem(position, false, false);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    refreshItem(position, false, true);
                }
            });
            mediaPlayer.play(builder.build());
        }

        @Override
        public void onItemSelected(int position) {
            // Reselecting the current row does nothing.
            if (selectedIndex == position) {
                return;
            }
            // When neither recording nor playback is active, the old row is refreshed to drop its
            // highlight. When audio is playing, stopping the player triggers onStop, which
            // refreshes the row last played.
            int oldSelectedIndex = selectedIndex;
            selectedIndex = position;
            if (speechHelper.isRecording()) {
                speechHelper.stopRecording();
            } else if (suppressAutoPlay || !mediaPlayer.isPlaying()) {
                refreshItem(oldSelectedIndex, false, false);
            } else {
                mediaPlayer.stop();
            }
            // The new row is always refreshed so it shows as selected.
            refreshItem(selectedIndex, false, false);
        }
    };

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whenever the user backs out.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Keys shared by newIntent and onCreate.
     */
    private static final String EXTRA_ARTICLE_ID = "extra_article_id";
    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_SENTENCE_RECORDS = "extra_sentence_record";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_read_record);
        Intent intent = getIntent();
        ArrayList<SentenceRecord> records = null;
        if (intent != null) {
            records = intent.getParcelableArrayListExtra(EXTRA_SENTENCE_RECORDS);
            articleId = intent.getStringExtra(EXTRA_ARTICLE_ID);
            fromSource = intent.getBooleanExtra(EXTRA_FROM, false);
        }
        // Returning here happens before the helper and player exist, which is why onDestroy checks
        // both for null.
        if (records == null) {
            showToast("数据缺失！请联系管理员");
            finish();
            return;
        }
        speechHelper = new RecordSpeechHelper(this);
        mediaPlayer = MediaPlayerFactory.create(this);
        RecyclerView rvContent = findViewById(IdRes.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = rvContent.getItemAnimator();
        // With change animations off, notifyItemChanged rebinds rows without a cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        rvContent.setAdapter(sentenceAdapter = new RecordSentenceAdapter(this));
        sentenceAdapter.setItemActionListener(itemActionListener);
        // Must run before uploadPendingAudios, since it fills pendingUploads and uses
        // selectedIndex to mark the first row.
        List<AdapterItem> items = buildItems(records);
        sentenceAdapter.setItems(items);

        uploadPendingAudios();

        BusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, when subscriptions bound to DESTROY have ended.
        deleteTempAudioFiles();
        if (speechHelper != null) {
            speechHelper.cancelRecording();
            speechHelper.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        BusUtils.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty result, as when the request is cancelled, counts as a denial; a grant
                // needs no handling here.
                if ((grantResults.length <= 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    showPermissionDeniedDialog();
                }
                break;
            }
        }
    }
}
