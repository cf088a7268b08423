package com.solvilix.biz.common.utils;

import com.solvilix.biz.common.constant.AudioType;

/** Keys of cached content: a word's audio is kept per word and accent. */
public final class ContentHashUtils {
    private ContentHashUtils() {
    }

    /** Same as getAudioKey. */
    public static String buildAudioKey(String word, AudioType type) {
        return getAudioKey(word, type);
    }

    public static String getAudioKey(String word, AudioType type) {
        return word + "_" + (type == null ? AudioType.US : type).type;
    }
}
