/*
 * Callbacks for one download task's events; DownloadDispatcher calls them on the main thread and
 * unregisters the listener after onComplete, onCancel or onError.
 */
package com.solvilix.tools.downloader;

/**
 * 下载任务事件回调
 */
public interface DownloadTaskListener {

    /**
     * toSkip receives the state's stored content length.
     */
    void onStarted(DownloadTask task, Boolean reset, long toSkip, String etag);

    void onFailure(DownloadTask task, String msg, Throwable err);

    void onPrepare(DownloadTask task, String msg);

    void onWait(DownloadTask task);

    void onComplete(DownloadTask task);

    void onCancel(DownloadTask task);

    void onError(DownloadTask task, Throwable err);

    void onStart(DownloadTask task);

    void onProgress(DownloadTask task, long bytesLeft);
}
