// Stand-in for ffmpeg-kit's FFmpegKit (no FFmpeg binary available here: every run fails).
package com.arthenica.ffmpegkit;

public final class FFmpegKit {
    private FFmpegKit() {
    }

    /** Runs nothing; returns a completed session whose return code is a failure. */
    public static FFmpegSession execute(String command) {
        return new FFmpegSession(command, new ReturnCode(ReturnCode.ERROR),
                "FFmpeg is not available in this build");
    }
}
