// Stand-in for the ByteDance (Volcengine) speech SDK's engine factory (the SDK's native engine and
// cloud service are not available here): the engines it returns keep their options but cannot
// initialise, so initEngine() and sendDirective() return ERROR_UNAVAILABLE and no messages are sent.
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class SpeechEngineGenerator {
    /** Returned by initEngine/sendDirective: the speech service is not available in this build. */
    public static final int ERROR_UNAVAILABLE = -1;

    private SpeechEngineGenerator() {
    }

    /** Nothing to prepare without the native engine; returns false. */
    public static boolean PrepareEnvironment(Context context, Application application) {
        return false;
    }

    public static SpeechEngine getInstance() {
        return new UnavailableEngine();
    }

    private static final class UnavailableEngine implements SpeechEngine {
        private final Map<String, Object> options = new HashMap<>();
        private Context context;
        private SpeechListener listener;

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
            return ERROR_UNAVAILABLE;
        }

        @Override
        public int sendDirective(int directive, String data) {
            return ERROR_UNAVAILABLE;
        }

        @Override
        public void destroyEngine() {
            options.clear();
            context = null;
            listener = null;
        }
    }
}
