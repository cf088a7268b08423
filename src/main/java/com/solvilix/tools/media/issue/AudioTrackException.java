/*
 * Unchecked exception that passes a message and cause to RuntimeException unchanged.
 */
package com.solvilix.tools.media.issue;

/**
 * AudioTrack 异常
 */
public class AudioTrackException extends RuntimeException {

    public AudioTrackException(String message, Throwable cause) {
        super(message, cause);
    }
}
