package com.solvilix.biz.common.utils;

import com.solvilix.biz.common.constant.AudioType;

/** Keys of cached content: a word's audio is kept per word and accent. */
public final class ContentHashUtils {
    private ContentHashUtils() {
    }

    public static String getAudioKey(String word, AudioType type) {
        return word + "_" + (type == null ? AudioType.US : type).type;
    }
}
