/*
 * Mutable per-task download state: content length and etag, retry counter, a volatile status for
 * reads across threads, and checks on the task's target path.
 */
package com.solvilix.tools.downloader;

import java.io.File;

import app.download.FileUtils;

class DownloadTaskState {

    private DownloadTask task;

    private long contentLength;

    private String etag;

    private int retryCount;

    /**
     * Volatile so a status set on one thread is seen by readers on others.
     */
    private volatile int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Starts with an empty etag, zero length and a retry count of 1.
     */
    public DownloadTaskState(DownloadTask task) {
        this.etag = "";
        this.contentLength = 0;
        this.retryCount = 1;
        this.task = task;
    }

    /**
     * True when the parent directory of the task's path already exists or mkdirs creates it; false
     * when creation fails.
     */
    public boolean ensureDirectory() {
        String dir = FileUtils.getDirectoryPath(task.getPath());
        File file = new File(dir);
        return file.exists() || file.mkdirs();
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getEtag() {
        return etag;
    }

    public DownloadTask getTask() {
        return task;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean localFileExists() {
        return new File(getTask().getPath()).exists();
    }

    public void setContentInfo(long length, String etag) {
        this.contentLength = length;
        this.etag = etag;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
