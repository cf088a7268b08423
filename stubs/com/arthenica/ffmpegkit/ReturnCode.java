// Stand-in for ffmpeg-kit's ReturnCode (no FFmpeg binary available here).
package com.arthenica.ffmpegkit;

/**
 * Lacks ffmpeg-kit's CANCEL code (255) and its isCancel check.
 */
public class ReturnCode {
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.isValueSuccess();
    }

    public int getValue() {
        return value;
    }

    public boolean isValueSuccess() {
        return value == SUCCESS;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
