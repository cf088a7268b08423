/*
 * Checked exception that carries an integer code along with its message and cause, so callers must
 * catch or declare it.
 */
package com.solvilix.tools.media.exception;

public class PlaybackException extends Exception {

    /**
     * Level: source
     * 当前数据源存在问题
     */
    public static final int TYPE_SOURCE = 0;

    /**
     * Level: renderer
     * 当前播放设备存在问题
     */
    public static final int TYPE_RENDERER = 1;

    /** Level: unexpected
     * 播放过程存在未指定问题
     */
    public static final int TYPE_UNEXPECTED = 2;

    /**
     * Fixed at construction; any int is accepted, not only the TYPE_ values.
     */
    private final int mCode;

    public PlaybackException(int code, String message, Throwable tr) {
        super(message, tr);
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
