/*
 * Unchecked exception that passes its message and cause straight to RuntimeException.
 */
package com.solvilix.tools.media.exception;

/**
 * 播放器未知异常
 */
public class UnknownException extends RuntimeException {

    public UnknownException(String message, Throwable cause) {
        super(message, cause);
    }
}
