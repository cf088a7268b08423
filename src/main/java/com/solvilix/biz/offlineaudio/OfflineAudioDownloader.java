/*
 * Compiles, once when the class loads, a regular expression for a run of digits and a slash, a run
 * of non-space characters, then ".aac".
 */
package com.solvilix.biz.offlineaudio;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.regex.Pattern;

/**
 * 离线音频Downloader
 */
public class OfflineAudioDownloader {

    private static final Pattern aacPathPattern;

    static {
        MethodTrace.enter(17814);
        aacPathPattern = Pattern.compile("(\\d+/)(\\S+)(\\.aac)");
        MethodTrace.exit(17814);
    }

    public @interface Level {}

    public @interface App {}
}
