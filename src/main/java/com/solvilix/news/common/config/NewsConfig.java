package com.solvilix.news.common.config;

import com.solvilix.biz.common.constant.AudioType;

/** The user's news reading settings that screens read once: the pronunciation (UK or US). */
public class NewsConfig {
    public AudioType audioType;
}
