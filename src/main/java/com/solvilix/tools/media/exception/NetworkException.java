/*
 * Unchecked exception that only forwards a message and cause to RuntimeException.
 */
package com.solvilix.tools.media.exception;

public class NetworkException extends RuntimeException {

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
