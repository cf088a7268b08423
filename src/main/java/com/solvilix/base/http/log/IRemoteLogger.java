/*
 * Receives the HTTP layer's remote log lines; RemoteLoggerManager holds the one in use and
 * SafeLogUtil forwards each tag and message to it.
 */
package com.solvilix.base.http.log;

public interface IRemoteLogger {
    void log(String tag, String msg);
}
