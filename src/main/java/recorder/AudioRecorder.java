package recorder;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Records the microphone to an AAC file with MediaRecorder, reporting the level every 100 ms on
 * MediaRecorder's own scale (getMaxAmplitude: 0 to 32767, 0 while no sound has been read; the caller's
 * too-short rule, amplitude below 0.5, means exactly that), the recorder's duration and size limits, a stop asked for by the caller (onStopped) and
 * an end the recorder comes to itself through an error (onEnd).
 */
public class AudioRecorder {

    public interface Listener {
        void onEnd();

        void onMaxDuration();

        void onAmplitude(double amplitude);

        void onStopped();

        void onMaxFileSize();
    }

    private static final long LEVEL_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private Listener listener;

    private final Runnable levelPoll = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder != null && listener != null) {
                listener.onAmplitude(mediaRecorder.getMaxAmplitude());
                handler.postDelayed(this, LEVEL_INTERVAL_MS);
            }
        }
    };

    public void start(String filePath, final Listener listener) {
        release();
        this.listener = listener;
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(filePath);
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    listener.onMaxDuration();
                } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    listener.onMaxFileSize();
                }
            }
        });
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                finish();
                listener.onEnd();
            }
        });
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            listener.onEnd();
            return;
        }
        mediaRecorder = recorder;
        handler.postDelayed(levelPoll, LEVEL_INTERVAL_MS);
    }

    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        Listener l = listener;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException ignored) {
            // stop right after start throws; the file then holds no audio
        }
        finish();
        if (l != null) {
            l.onStopped();
        }
    }

    public void release() {
        finish();
        listener = null;
    }

    private void finish() {
        handler.removeCallbacks(levelPoll);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
