/*
 * Drives recording and submission of a spoken answer for one training. Recording is delegated to
 * the shared RecordingManager, whose events are relayed to a RecordCallback; a too-short recording
 * also shows a toast. Submission reads the recorded file's duration, uploads the file to OSS with
 * a freshly fetched token, combines both into a RecordReq and posts it. The request is tied to the
 * activity's lifetime, and its result is delivered on the main thread.
 */
package app.ui.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.AliYunOSS;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.biz.common.utils.MediaUtils;
import com.solvilix.biz.listen.grammy.common.api.ListenV3Api;
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient;
import com.solvilix.biz.listen.grammy.common.model.UserAudioRecord;
import com.trello.rxlifecycle.ActivityEvent;

import app.net.api.MediaTokenRepository;
import app.res.StringResIds;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 录制并提交音频
 */
public class RecordPresenter {

    /**
     * Receiver of recording and submission events; it may be null, and every use checks it.
     */
    private RecordCallback listener;

    /**
     * Hosts toasts and loading dialogs; submitRecord dereferences it without a check, so it must
     * be non-null by then.
     */
    private BizActivity activity;

    private String trainingId;

    /**
     * A process-wide singleton, so all presenters share one recorder and one output file, and a
     * new start replaces the previous presenter's listener.
     */
    private RecordingManager recordingManager;

    public RecordPresenter(BizActivity activity, String trainingId) {
        this.activity = activity;
        this.trainingId = trainingId;
        recordingManager = RecordingManager.getInstance();
    }

    private Observable<Integer> getAudioLength(final String filePath) {
        // The duration is computed when this method is called, on the calling thread, because
        // Observable.just takes an already evaluated value; it is truncated to int.
        return Observable.just((int) MediaUtils.getAudioDuration(filePath));
    }

    private Observable<String> uploadAudio(final String filePath) {
        // Fetches an upload token, uploads the file, and emits the key; an empty key becomes
        // Observable.error(null) instead of a value.
        return MediaTokenRepository.getInstance(getActivity()).fetchToken("soup_pub_audio", "aac").flatMap(new Func1<MediaToken, Observable<String>>() {
            @Override
            public Observable<String> call(MediaToken mediaToken) {
                String result = uploadToOss(mediaToken, filePath);
                if (TextUtils.isEmpty(result)) {
                    return Observable.error(null);
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * Returns the part of the returned URL starting at "soup_pub_audio", or null when no data is
     * returned; exceptions are printed and rethrown unchecked.
     */
    private String uploadToOss(MediaToken mediaToken, String filePath) {
        String result = null;
        try {
            String callbackReturnBody = AliYunClientUtil.uploadToAliYun(AppContextHolder.getContext(), mediaToken, filePath)
                    .getServerCallbackReturnBody();
            // Parses the upload's server callback body as AliYunOSS JSON and keeps only its data
            // part.
            AliYunOSS.Data data = new Gson().fromJson(callbackReturnBody, AliYunOSS.class).data;
            if (data != null) {
                String originUrl = data.url;
                // If the marker is missing, indexOf gives -1 and substring throws, which the catch
                // rethrows unchecked.
                String subUrl = originUrl.substring(originUrl.indexOf("soup_pub_audio"));
                // For example, a returned URL ending in /x/soup_pub_audio/a.aac leaves
                // "soup_pub_audio/a.aac" as the key.
                result = subUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping in RuntimeException lets the failure escape the Func1 in uploadAudio, where
            // RxJava turns it into an error for the whole submission chain.
            throw new RuntimeException(e);
        }
        return result;
    }

    private BizActivity getActivity() {
        return activity;
    }

    public String getAudioPath() {
        // Returns the fixed file path that every recording writes to, so a later recording
        // overwrites the one before it.
        if (recordingManager != null) {
            return recordingManager.getFilePath();
        }
        return null;
    }

    public void cancelRecording() {
        if (recordingManager != null) {
            // Releases the shared recorder and clears its listener, so events still queued for the
            // main thread are dropped.
            recordingManager.release();
        }
    }

    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    public void startRecording() {
        if (recordingManager == null) {
            return;
        }
        // This anonymous listener, which refers back to this presenter, is held by the singleton
        // until release or the next start.
        recordingManager.start(new RecordingManager.RecordingListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onRecordStart();
                }
            }

            @Override
            public void onTooShort() {
                if (getActivity() != null) {
                    getActivity().showToastRes(StringResIds.grammy_mic_bar_too_short_time);
                }
                if (listener != null) {
                    listener.onTooShort();
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onVolumeChanged(double amplitude) {
                if (listener != null) {
                    listener.onVolumeChanged(amplitude);
                }
            }
        });
    }

    public void stopRecording() {
        if (recordingManager != null) {
            recordingManager.stop();
        }
    }

    public void submitRecord() {
        final String audioPath = getAudioPath();
        // Nothing is submitted when no path is available, which happens only when recordingManager
        // is null.
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        // zip waits for both the duration and the uploaded key before building the request; if
        // either errors, the chain errors and nothing is posted. bindUntilEvent(DESTROY)
        // unsubscribes when the activity is destroyed, the work subscribes on Schedulers.io(), and
        // results are observed on the main thread.
        Observable.zip(getAudioLength(audioPath), uploadAudio(audioPath), new Func2<Integer, String, ListenV3Api.RecordReq>() {
            @Override
            public ListenV3Api.RecordReq call(Integer len, String key) {
                ListenV3Api.RecordReq req = new ListenV3Api.RecordReq();
                req.audioKey = key;
                req.audioLength = len;
                req.trainingId = trainingId;
                return req;
            }
        }).flatMap(new Func1<ListenV3Api.RecordReq, Observable<UserAudioRecord>>() {
            @Override
            public Observable<UserAudioRecord> call(ListenV3Api.RecordReq recordReq) {
                // Posts the record; the UserAudioRecord the server returns is what onSubmitted
                // receives.
                return ListenV3ApiClient.getInstance(getActivity()).postUserRecord(recordReq);
            }
        }).compose(
                getActivity().bindUntilEvent(ActivityEvent.DESTROY)
        ).subscribeOn(
                Schedulers.io()
        ).observeOn(
                rx.android.schedulers.AndroidSchedulers.mainThread()
        ).subscribe(new SBRespHandler<UserAudioRecord>() {
            @Override
            public void onStart() {
                getActivity().showLoading();
            }

            @Override
            public void onFailure(RespException e) {
                getActivity().dismissDialog();
                // handleRespException gets the first chance at the error; the raw message is
                // toasted only when that method reports it unhandled.
                if (!getActivity().handleRespException(e)) {
                    getActivity().showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(UserAudioRecord s) {
                // The loading shown in onStart is dismissed here and in onFailure.
                getActivity().dismissDialog();
                if (listener != null) {
                    listener.onSubmitted(s);
                }
            }
        });
    }

    public interface RecordCallback {
        void onRecordStart();

        void onTooShort();

        void onFinish();

        void onVolumeChanged(double amplitude);

        void onSubmitted(UserAudioRecord record);
    }
}
