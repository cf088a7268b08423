/*
 * Stores two settings with defaults; autoPlayMode holds one of the three MODE_SOUND_* strings,
 * which are Chinese labels, and nothing here enforces that.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 词典设置 model
 */

public class BdcSetting extends Model {
    public static final String MODE_SOUND_US = "美音";
    public static final String MODE_SOUND_UK = "英音";
    public static final String MODE_SOUND_MUTE = "关闭发音";

    // 自动朗读的发音模式 （美音、英音、关闭发音），默认美音
    public String autoPlayMode = MODE_SOUND_US;
    // 中文释义是否显示 默认开启
    public boolean cnDefinitionStatus = true;
}
