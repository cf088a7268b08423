package com.solvilix.news.article.read.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.school.fenneyes.util.AndroidAudioRecorder;

import java.io.File;

import audio.AudioFiles;
import file.FileNames;
import keys.AudioKeys;

/**
 * Records the user reading one sentence from the microphone (AudioRecord, 16 kHz PCM as WAV) into
 * the sentence's own file in the app's audio folder. A recording ends by itself after the time the
 * sentence needs (two seconds plus 0.6 s a word, at most a minute) or when stopRecording is
 * called, and the callback gets the file and its length; cancelRecording drops it.
 */
public class RecordSpeechHelper {

    /** What a recording gives: the finished file and its length in ms, or why it failed. */
    public interface RecordSpeechCallback {
        default void onFinish(String audioFilePath, long duration) {
        }

        default void onError(Throwable e) {
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AndroidAudioRecorder recorder = new AndroidAudioRecorder();
    private File file;
    private RecordSpeechCallback callback;

    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    public RecordSpeechHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isRecording() {
        return recorder.isRecording();
    }

    public void startRecording(String content, String articleId, String paragraphId, String sentenceId,
                               RecordSpeechCallback callback) {
        cancelRecording();
        File dir = new File(StorageUtils.getStorageDir(1));
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        this.callback = callback;
        file = new File(dir, FileNames.fromKey(AudioKeys.sentenceKey(articleId, paragraphId, sentenceId)));
        recorder.startRecording(file);
        if (!recorder.isRecording()) {
            this.callback = null;
            callback.onError(new IllegalStateException("the microphone can't record"));
            return;
        }
        int words = content == null || content.trim().isEmpty() ? 0 : content.trim().split("\\s+").length;
        handler.postDelayed(timeUp, Math.min(60_000L, 2_000L + 600L * words));
    }

    /** Ends the recording and hands the file to the callback. */
    public void stopRecording() {
        handler.removeCallbacks(timeUp);
        File done = recorder.stopRecording();
        RecordSpeechCallback c = callback;
        callback = null;
        if (done != null && c != null) {
            c.onFinish(done.getAbsolutePath(), AudioFiles.getDuration(done.getAbsolutePath()));
        }
    }

    /** Ends the recording and throws it away. */
    public void cancelRecording() {
        handler.removeCallbacks(timeUp);
        callback = null;
        File dropped = recorder.stopRecording();
        if (dropped != null) {
            dropped.delete();
        }
    }

    public void release() {
        cancelRecording();
    }
}
