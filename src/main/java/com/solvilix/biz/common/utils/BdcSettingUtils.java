/*
 * Builds the user's BdcSetting from JSON in SharedPrefs, or a default one when none is stored. For
 * com.solvilix.sentence it then overwrites two fields from a per-user "words-" preferences file.
 * The result's autoPlayMode is normalized and then mapped to an AudioType.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.model.BdcSetting;

import app.env.UserStore;

import app.util2.SharedPrefs;

public class BdcSettingUtils {

    /**
     * 获取发音设置
     */
    public static AudioType getAudioTypeFromSetting(Context context) {
        // US is the result when the mode string matches none of the three branches.
        AudioType audioType = AudioType.US;
        BdcSetting bdcSetting = getBdcSetting(context);
        if (bdcSetting != null) {
            String autoPlayMode = bdcSetting.autoPlayMode;
            if (TextUtils.equals("\u5173\u95ed\u53d1\u97f3", autoPlayMode)) {
                audioType = AudioType.MUTE;
            } else if (TextUtils.equals("\u7f8e\u97f3", autoPlayMode)) {
                audioType = AudioType.US;
            } else if (TextUtils.equals("\u82f1\u97f3", autoPlayMode)) {
                audioType = AudioType.UK;
            }
        }
        return audioType;
    }

    /**
     * 是否启用中文释义
     */
    public static boolean isCnDefinitionEnabled(Context context) {
        BdcSetting setting = getBdcSetting(context);
        if (setting != null) {
            return setting.cnDefinitionStatus;
        }
        return false;
    }

    @Nullable private static BdcSetting loadSettingFromPrefs(Context c) {
        if (c == null) return null;
        // The key is the user id with "user_setting" appended, so a user id of 42 gives
        // "42user_setting".
        String key = UserStore.getUserId(c) + "user_setting";
        String json = SharedPrefs.getString(c, key, "");
        // A missing or empty entry returns null, and getBdcSetting then substitutes new
        // BdcSetting().
        if (TextUtils.isEmpty(json)) return null;
        return Model.fromJson(json, BdcSetting.class);
    }

    /** Stores the setting where getBdcSetting reads it (the user's "user_setting" preference). */
    public static void saveBdcSetting(Context context, BdcSetting setting) {
        // For com.solvilix.sentence, getBdcSetting overwrites autoPlayMode and cnDefinitionStatus
        // from the "words-" preferences file, so the values of those two fields stored here are
        // not the ones it returns.
        SharedPrefs.putString(context, UserStore.getUserId(context) + "user_setting", Model.toJson(setting));
    }

    /**
     * 获取设置对象
     *
     * com.solvilix.sentence 的发音方式和中文释义开关从本地偏好读取，
     * 自动发音中的“关闭发音”会被替换为美音
     */
    public static BdcSetting getBdcSetting(Context context) {
        BdcSetting setting = loadSettingFromPrefs(context);
        if (setting == null) {
            setting = new BdcSetting();
        }
        // For com.solvilix.sentence, the two fields are overwritten from a separate per-user
        // preferences file. getAutoPlayMode and isCnDefinitionSaved read that file directly in
        // this case, so there is no recursion back into this method.
        if (context.getPackageName().equals("com.solvilix.sentence")) {
            setting.cnDefinitionStatus = isCnDefinitionSaved(context);
            setting.autoPlayMode = getAutoPlayMode(context);
        }
        // This runs for every package, both on the stored setting and on the overlaid one.
        normalizeAutoPlayMode(setting);
        return setting;
    }

    public static AudioType getAudioType(Context context) {
        return getAudioTypeFromSetting(context);
    }

    /**
     * 自动发音方式
     */
    private static String getAutoPlayMode(Context context) {
        if (!context.getPackageName().equals("com.solvilix.sentence")) {
            return getBdcSetting(context).autoPlayMode;
        }
        // When "setting_audio_type" is absent, the default is the same string that
        // getAudioTypeFromSetting maps to US.
        return context.getSharedPreferences(getSettingPrefsName(context), Context.MODE_PRIVATE)
                .getString("setting_audio_type", "\u7f8e\u97f3");
    }

    /**
     * 是否显示中文释义
     */
    public static boolean isCnDefinitionSaved(Context context) {
        if (!context.getPackageName().equals("com.solvilix.sentence")) {
            return getBdcSetting(context).cnDefinitionStatus;
        }
        // When the key is absent, the Chinese-definition switch defaults to on.
        return context.getSharedPreferences(getSettingPrefsName(context), Context.MODE_PRIVATE)
                .getBoolean("setting_collins_cnen_enable", true);
    }

    private static String getSettingPrefsName(Context context) {
        // A user id string of "42" gives the preferences file name "words-42".
        return "words-" + UserStore.getUserIdStr(context);
    }

    public static void normalizeAutoPlayMode(BdcSetting setting) {
        // This is null-safe and changes only an exact match of that one string. Every other value
        // is left as it is.
        if (setting != null && "\u5173\u95ed\u53d1\u97f3".equals(setting.autoPlayMode)) {
            setting.autoPlayMode = "\u7f8e\u97f3";
        }
    }
}
