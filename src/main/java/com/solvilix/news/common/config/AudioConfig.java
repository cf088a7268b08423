package com.solvilix.news.common.config;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.biz.common.constant.AudioType;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.SharedPrefs;

/** The word pronunciation the user chose in the reading settings (as last saved on this device); US until one is saved. */
public final class AudioConfig {
    private AudioConfig() {
    }

    public static AudioType getAudioType(Context context) {
        String json = SharedPrefs.getString(context, ReadingSettingsCache.KEY, "");
        try {
            JSONObject pronunciation = TextUtils.isEmpty(json) ? null : new JSONObject(json).optJSONObject("word_pronunciation");
            return pronunciation != null && "uk".equals(pronunciation.optString("id")) ? AudioType.UK : AudioType.US;
        } catch (JSONException e) {
            return AudioType.US;
        }
    }
}
