/*
 * Owns the one AudioRecorder that recordings go through and the single file it writes to. start
 * registers a listener and begins recording. The recorder's callbacks store the latest amplitude
 * and post volume and end-of-recording events to the main thread. There, the end is classified as
 * too short or finished based on the last amplitude seen.
 */
package app.ui.common;

import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;

import recorder.AudioRecorder;
import rx.functions.Action0;

/**
 * 控制录音的一个工具类
 */
public class RecordingManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final RecordingManager instance;

    static {
        instance = new RecordingManager();
    }

    private final AudioRecorder recorder;
    private final String filePath;
    private RecordingListener listener;
    /**
     * The last amplitude the recorder reported; written from recorder callbacks and read by the
     * posted main-thread actions.
     */
    private double amplitude;
    private boolean recording;


    private RecordingManager() {
        this.recorder = new AudioRecorder();
        this.filePath = new File(StorageUtils.getPublicDirOf(8, "grammy"), "sound.aac").getAbsolutePath();
        this.recording = false;
    }

    public static RecordingManager getInstance() {
        return instance;
    }

    /**
     * Both callbacks are posted through AndroidSchedulers.mainThread() so listener calls happen there rather than on the
     * recorder's callback thread.
     */
    private final Action0 volumeCallback = new Action0() {
        @Override
        public void call() {
            if (listener != null) {
                listener.onVolumeChanged(amplitude);
            }
        }
    };

    private final Action0 amplitudeCallback = new Action0() {
        @Override
        public void call() {
            if (listener == null) {
                return;
            }
            // The decision rests on the last amplitude, not on elapsed time: a final reading of
            // 0.3 reports onTooShort, and 0.5 or more reports onFinish.
            if (amplitude < 0.5) {
                listener.onTooShort();
            } else {
                listener.onFinish();
            }
        }

    };
    private synchronized void setRecording(boolean recording) {
        this.recording = recording;
    }

    private final AudioRecorder.Listener recorderListener = new AudioRecorder.Listener() {
        @Override
        public void onEnd() {
            setRecording(false);
            rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(amplitudeCallback);
        }

        // Reaching the duration or file-size limit only stops the recorder; no listener callback
        // is made from here.
        @Override
        public void onMaxDuration() {
            recorder.stop();
        }

        @Override
        public void onAmplitude(double amplitude) {
            RecordingManager.this.amplitude = amplitude;
            rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(volumeCallback);
        }

        @Override
        public void onStopped() {
            setRecording(false);
            rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(amplitudeCallback);
        }

        @Override
        public void onMaxFileSize() {
            recorder.stop();
        }
    };

    public String getFilePath() {
        return filePath;
    }
    /**
     * Clearing the listener turns callbacks already posted to the main thread into no-ops, since
     * each one checks for null.
     */
    public void release() {
        recorder.release();
        listener = null;
    }

    /**
     * onStart runs synchronously before the recorder starts, and the new listener replaces any
     * earlier one.
     */
    public void start(RecordingListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.listener.onStart();
        }
        setRecording(true);
        recorder.start(filePath, recorderListener);
    }

    public void stop() {
        recorder.stop();
    }

    public interface RecordingListener {
        void onStart();

        void onTooShort();

        void onFinish();

        void onVolumeChanged(double amplitude);
    }
}
