// Stand-in for the ByteDance (Volcengine) speech SDK's engine factory (the SDK's native engine and its
// cloud ASR/TTS service are not served). The speech recognition engine (option engine_name "asr")
// initialises and records from the microphone (AudioRecord, 16-bit mono at the sample_rate option),
// but RECOGNISES NO WORDS: nothing goes to a recognition service, so no partial or final result ever
// comes. Directive START (1000) starts the recording and reports MESSAGE_STARTED (1001); each chunk
// read is reported as MESSAGE_AUDIO (1200) while enable_rec_audio_callback is on; FINISH_TALKING (1100)
// or a stop (1001, 2001) ends it, reported as MESSAGE_STOPPED (1002); a microphone that can't record
// is MESSAGE_ERROR (1003). Messages come on the recording thread. Other engines (text to speech) can't
// initialise: initEngine() and sendDirective() return ERROR_UNAVAILABLE and no messages are sent.
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class SpeechEngineGenerator {
    /** Returned by initEngine/sendDirective: the speech service is not available in this build. */
    public static final int ERROR_UNAVAILABLE = -1;

    private static final int DIRECTIVE_START = 1000;
    private static final int DIRECTIVE_STOP = 1001;
    private static final int DIRECTIVE_SYNC_STOP = 2001;
    private static final int DIRECTIVE_FINISH_TALKING = 1100;
    private static final int MESSAGE_STARTED = 1001;
    private static final int MESSAGE_STOPPED = 1002;
    private static final int MESSAGE_ERROR = 1003;
    private static final int MESSAGE_AUDIO = 1200;

    private SpeechEngineGenerator() {
    }

    /** Nothing to prepare without the native engine; returns false. */
    public static boolean PrepareEnvironment(Context context, Application application) {
        return false;
    }

    public static SpeechEngine getInstance() {
        return new RecordingEngine();
    }

    private static final class RecordingEngine implements SpeechEngine {
        private final Map<String, Object> options = new HashMap<>();
        private Context context;
        private volatile SpeechListener listener;
        private boolean initialised;
        private volatile boolean stopped;
        private Thread recording;

        @Override
        public long createEngine() {
            return 0;
        }

        @Override
        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void setOptionString(String key, String value) {
            options.put(key, value);
        }

        @Override
        public void setOptionInt(String key, int value) {
            options.put(key, value);
        }

        @Override
        public void setOptionDouble(String key, double value) {
            options.put(key, value);
        }

        @Override
        public void setOptionBoolean(String key, boolean value) {
            options.put(key, value);
        }

        @Override
        public void setListener(SpeechListener listener) {
            this.listener = listener;
        }

        @Override
        public int initEngine() {
            initialised = "asr".equals(options.get("engine_name"));
            return initialised ? 0 : ERROR_UNAVAILABLE;
        }

        @Override
        public synchronized int sendDirective(int directive, String data) {
            if (!initialised) {
                return ERROR_UNAVAILABLE;
            }
            if (directive == DIRECTIVE_START && recording == null) {
                stopped = false;
                Object rate = options.get("sample_rate");
                final int sampleRate = rate instanceof Integer ? (Integer) rate : 16000;
                recording = new Thread(() -> record(sampleRate), "speech-engine");
                recording.start();
            } else if (directive == DIRECTIVE_FINISH_TALKING || directive == DIRECTIVE_STOP
                    || directive == DIRECTIVE_SYNC_STOP) {
                stopped = true;
                recording = null;
            }
            return 0;
        }

        private void record(int sampleRate) {
            int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            byte[] chunk = new byte[sampleRate / 10 * 2]; // 100 ms
            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, chunk.length));
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
                send(MESSAGE_ERROR, "microphone unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            recorder.startRecording();
            send(MESSAGE_STARTED, null);
            try {
                while (!stopped) {
                    int read = recorder.read(chunk, 0, chunk.length);
                    if (read <= 0) {
                        break;
                    }
                    if (Boolean.TRUE.equals(options.get("enable_rec_audio_callback"))) {
                        send(MESSAGE_AUDIO, Arrays.copyOf(chunk, read));
                    }
                }
            } finally {
                recorder.stop();
                recorder.release();
            }
            send(MESSAGE_STOPPED, null);
        }

        private void send(int type, byte[] data) {
            SpeechListener target = listener;
            if (target != null) {
                target.onSpeechMessage(type, data, data == null ? 0 : data.length);
            }
        }

        @Override
        public synchronized void destroyEngine() {
            stopped = true;
            recording = null;
            initialised = false;
            context = null;
            listener = null;
        }
    }
}
