// Stand-in for the ByteDance (Volcengine) speech SDK's SpeechEngine (the SDK and its cloud TTS/ASR
// service are not available here): option setting, directives and a message listener.
package com.bytedance.speech.speechengine;

import android.content.Context;

import androidx.annotation.Nullable;

public interface SpeechEngine {

    long createEngine();

    void setContext(Context context);

    void setOptionString(String key, String value);

    void setOptionInt(String key, int value);

    void setOptionDouble(String key, double value);

    void setOptionBoolean(String key, boolean value);

    void setListener(SpeechListener listener);

    /** Returns 0 on success, otherwise an error code. */
    int initEngine();

    /** Returns 0 when the directive was accepted, otherwise an error code. */
    int sendDirective(int directive, String data);

    void destroyEngine();

    interface SpeechListener {
        void onSpeechMessage(int type, @Nullable byte[] data, int len);
    }
}
