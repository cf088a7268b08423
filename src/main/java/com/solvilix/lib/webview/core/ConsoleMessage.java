package com.solvilix.lib.webview.core;

/**
 * Platform-neutral view of a page console message, so listeners never depend on
 * android.webkit.ConsoleMessage; the system adapter maps unknown platform levels to LOG.
 */
public interface ConsoleMessage {
    /**
     * Returns the integer indicating the line number being reported.
     */
    int lineNumber();

    /**
     * Returns the string that contains the actual message.
     */
    String message();

    /**
     * Message level
     */
    enum MessageLevel {
        /**
         * Tip level
         */
        TIP,
        /**
         * Normal level
         */
        LOG,
        /**
         * Warning level
         */
        WARNING,
        /**
         * Error level
         */
        ERROR,
        /**
         * Debug level
         */
        DEBUG
    }

    /**
     * Returns an enum designating the level of this message.
     */
    MessageLevel messageLevel();

    /**
     * Returns the string that identifies the source of this message.
     */
    String sourceId();
}
