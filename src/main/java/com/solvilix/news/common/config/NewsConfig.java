package com.solvilix.news.common.config;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.biz.common.constant.AudioType;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.SharedPrefs;

/** The user's news reading settings that screens read once: the pronunciation (UK or US). */
public class NewsConfig {
    public AudioType audioType;

    public static AudioType getAudioType(Context context) {
        return NewsConfigManager.getAudioType(context);
    }

    /**
     * Whether Collins senses show their Chinese line: the definition display last saved is the
     * bilingual one (中英双解), or none was saved yet.
     */
    public static boolean isChineseDefEnabled(Context context) {
        String json = SharedPrefs.getString(context, ReadingSettingsCache.KEY, "");
        try {
            JSONObject display = TextUtils.isEmpty(json) ? null : new JSONObject(json).optJSONObject("description_display");
            return display == null || "中英双解".equals(display.optString("name"));
        } catch (JSONException e) {
            return true;
        }
    }
}
