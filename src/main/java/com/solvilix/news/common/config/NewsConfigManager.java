package com.solvilix.news.common.config;

import android.content.Context;

import com.solvilix.biz.common.constant.AudioType;

/** The news reading settings, as the reading settings screen saved them (AudioConfig). */
public final class NewsConfigManager {
    private NewsConfigManager() {
    }

    public static AudioType getAudioType(Context context) {
        return AudioConfig.getAudioType(context);
    }

    public static NewsConfig getNewsConfig(Context context) {
        NewsConfig config = new NewsConfig();
        config.audioType = getAudioType(context);
        return config;
    }
}
