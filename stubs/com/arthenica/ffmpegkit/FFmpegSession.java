// Stand-in for ffmpeg-kit's FFmpegSession (no FFmpeg binary available here).
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final String command;
    private final ReturnCode returnCode;
    private final String failStackTrace;

    FFmpegSession(String command, ReturnCode returnCode, String failStackTrace) {
        this.command = command;
        this.returnCode = returnCode;
        this.failStackTrace = failStackTrace;
    }

    public String getCommand() {
        return command;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Why the session failed, or null if it did not. */
    public String getFailStackTrace() {
        return failStackTrace;
    }

    /** Console output of the run; nothing ran, so it is empty. */
    public String getOutput() {
        return "";
    }
}
