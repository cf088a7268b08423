package com.solvilix.biz.reading.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.reading.model.api.BizReadingSettings;
import com.solvilix.news.common.config.AudioConfig;
import com.solvilix.news.common.config.ReadingSettingsCache;

import app.util2.SharedPrefs;

/** The reading settings last saved on this device (by the reading settings screen), as the reading screens read them. */
public final class ReadingSettingsUtil {
    private ReadingSettingsUtil() {
    }

    /** Null until the reading settings were saved once. */
    public static BizReadingSettings getSettings(Context context) {
        String json = SharedPrefs.getString(context, ReadingSettingsCache.KEY, "");
        return TextUtils.isEmpty(json) ? null : Model.fromJson(json, BizReadingSettings.class);
    }

    public static AudioType getAudioType(Context context) {
        return AudioConfig.getAudioType(context);
    }
}
