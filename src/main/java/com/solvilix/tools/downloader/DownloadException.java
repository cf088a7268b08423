/*
 * Carries a numeric failure code and the task it belongs to, with a message picked from the code.
 */
package com.solvilix.tools.downloader;

public class DownloadException extends Exception {
    // exception with code, and task

    public static final int ERR_NO_VALID_URL = 1;
    public static final int ERR_FILE_WRITE_FAILED = 2;
    public static final int ERR_NO_WIFI_CONNECTION = 3;

    private DownloadTask mTask;
    /**
     * processJob compares this code to decide whether to stop trying further URLs.
     */
    private int mErrCode;

    public DownloadException(int code, DownloadTask task) {
        super(generateMsg(code));
        mErrCode = code;
        mTask = task;
    }

    /**
     * Any code outside the three constants still yields a message, e.g. 7 gives "INVALID ERROR
     * CODE 7".
     */
    private static String generateMsg(int code) {
        switch (code) {
            case ERR_NO_VALID_URL:
                return "No valid url in this task.";
            case ERR_FILE_WRITE_FAILED:
                return "File write failed.";
            case ERR_NO_WIFI_CONNECTION:
                return "No Wi-Fi connection.";
            default:
                return "INVALID ERROR CODE " + code;
        }
    }

    public int getErrorCode() {
        return mErrCode;
    }

    public DownloadTask getTask() {
        return mTask;
    }
}
