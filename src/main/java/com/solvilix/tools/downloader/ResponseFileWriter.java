/*
 * Saves one HTTP response body to the task's path through FileSaver, with throttled progress and a
 * cancel check, and turns the outcome into a download result for DownloadWorker.
 */
package com.solvilix.tools.downloader;

import app.download.FileSaver;
import app.download.FileUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

import rx.functions.Func1;

class ResponseFileWriter
        implements Func1<Response<ResponseBody>, Observable<DownloadWorker.DownloadResult>> {
    final DownloadWorker worker;
    final DownloadTaskState state;

    ResponseFileWriter(DownloadWorker worker, DownloadTaskState state) {
        this.worker = worker;
        this.state = state;
    }

    @Override
    public Observable<DownloadWorker.DownloadResult> call(Response<ResponseBody> response) {
        java.io.File savedFile = FileSaver.saveStream(
                FileUtils.getDirectoryPath(state.getTask().getPath()),
                FileUtils.getFileName(state.getTask().getPath()),
                response.body().byteStream(), new ProgressReporter(this),
                new CancelledChecker(this));
        // A null file while the task is marked cancelled still counts as success, so a cancel does
        // not become a retried write failure; otherwise ERR_FILE_WRITE_FAILED stops processJob
        // from trying further URLs once retries end.
        if (savedFile != null
                || state.getStatus() == 301) {
            return Observable.just(worker.new DownloadResult(true, null));
        }
        return Observable.error(new DownloadException(DownloadException.ERR_FILE_WRITE_FAILED, state.getTask()));
    }
}
