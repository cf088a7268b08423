// Stand-in for the Tencent SOE SDK's recorder (the SDK is not available here): a local loop that
// reads PCM from the data source, reports volume and raw samples, and hands out fixed-length
// slices; stop() ends the loop and reports onFinish. No voice-activity detection is done.
package com.tencent.cloud.soe.task;

import com.tencent.cloud.soe.audio.data.TAIPcmDataSource;
import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.ClientExceptionType;
import com.tencent.cloud.soe.listener.OralEvaluationBufferListener;
import com.tencent.cloud.soe.listener.OralEvaluationListener;

import java.util.Arrays;

public class OralEvaluationer {
    private static final int SAMPLE_RATE = 16000;

    private final TAIPcmDataSource source;
    private final int sliceSamples;
    private final boolean silentDetectTimeOutAutoStop;
    private OralEvaluationListener listener;
    private OralEvaluationBufferListener bufferListener;
    private volatile boolean running;

    private OralEvaluationer(Builder b) {
        source = b.source;
        sliceSamples = Math.max(1, SAMPLE_RATE * Math.max(1, b.sliceTime) / 1000);
        silentDetectTimeOutAutoStop = b.silentDetectTimeOutAutoStop;
    }

    public void setOralEvaluationListener(OralEvaluationListener listener) {
        this.listener = listener;
    }

    public void setOralEvaluationBufferListener(OralEvaluationBufferListener listener) {
        this.bufferListener = listener;
    }

    public boolean isSilentDetectTimeOutAutoStop() {
        return silentDetectTimeOutAutoStop;
    }

    public synchronized void start() throws ClientException {
        if (running) {
            return;
        }
        if (source == null) {
            throw new ClientException(ClientExceptionType.AUDIO_SOURCE_DATA_NULL);
        }
        source.start();
        running = true;
        if (listener != null) {
            listener.onStart();
        }
        new Thread(this::readLoop, "soe-recorder").start();
    }

    /** Ends recording; onFinish is reported once by the reading loop. */
    public synchronized void stop() {
        running = false;
    }

    private void readLoop() {
        short[] buf = new short[sliceSamples];
        short[] slice = new short[sliceSamples];
        int filled = 0;
        try {
            while (running) {
                int n = source.read(buf, buf.length);
                if (n < 0) {
                    break;
                }
                if (n == 0) {
                    Thread.yield();
                    continue;
                }
                OralEvaluationListener l = listener;
                if (l != null) {
                    short[] chunk = Arrays.copyOf(buf, n);
                    l.audioDatas(chunk, n);
                    l.onVoiceDb(decibels(chunk));
                }
                for (int off = 0; off < n; ) {
                    int take = Math.min(n - off, sliceSamples - filled);
                    System.arraycopy(buf, off, slice, filled, take);
                    filled += take;
                    off += take;
                    if (filled == sliceSamples) {
                        deliver(slice, filled);
                        filled = 0;
                    }
                }
            }
            if (filled > 0) {
                deliver(slice, filled);
            }
        } finally {
            running = false;
            source.stop();
            OralEvaluationListener l = listener;
            if (l != null) {
                l.onFinish();
            }
        }
    }

    private void deliver(short[] slice, int count) {
        OralEvaluationBufferListener b = bufferListener;
        if (b != null) {
            b.onSliceComplete(new AudioPcmData(Arrays.copyOf(slice, count)));
        }
    }

    private static float decibels(short[] samples) {
        double sum = 0;
        for (short s : samples) {
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / Math.max(1, samples.length));
        return rms <= 0 ? 0f : (float) (20 * Math.log10(rms));
    }

    public static class Builder {
        private TAIPcmDataSource source;
        private int sliceTime = 40;
        private boolean silentDetectTimeOutAutoStop;

        public Builder pcmAudioDataSource(TAIPcmDataSource source) {
            this.source = source;
            return this;
        }

        public Builder sliceTime(int millis) {
            this.sliceTime = millis;
            return this;
        }

        public Builder setSilentDetectTimeOutAutoStop(boolean autoStop) {
            this.silentDetectTimeOutAutoStop = autoStop;
            return this;
        }

        /** Accepted for compatibility; volume is reported for every read. */
        public Builder minVolumeCallbackTime(int millis) {
            return this;
        }

        /** Accepted for compatibility; no silence detection is done. */
        public Builder silentDetectTimeOut(int millis) {
            return this;
        }

        /** Accepted for compatibility; no voice-activity detection is done. */
        public Builder setVadDBThreshold(float db) {
            return this;
        }

        /** Accepted for compatibility; no voice-activity detection is done. */
        public Builder setVadInerval(int millis) {
            return this;
        }

        public OralEvaluationer build() {
            return new OralEvaluationer(this);
        }
    }
}
