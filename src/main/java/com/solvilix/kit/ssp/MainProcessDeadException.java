/*
 * Unchecked exception with message and cause; @Keep stops shrinkers removing or renaming it.
 */
package com.solvilix.kit.ssp;

import androidx.annotation.Keep;

@Keep
public class MainProcessDeadException extends RuntimeException {

    public MainProcessDeadException(String message, Throwable cause) {
        super(message, cause);
    }

}
