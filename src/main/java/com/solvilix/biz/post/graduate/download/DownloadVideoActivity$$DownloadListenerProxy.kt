/*
 * Relays each Aria download-task callback to the handler for the same event on a
 * DownloadVideoActivity, one override per event, with no logic of its own. setListener must run
 * before any callback arrives, because obj is lateinit and reading it while unset throws.
 */
package com.solvilix.biz.post.graduate.download

import com.arialyy.aria.core.task.DownloadTask
import com.arialyy.aria.core.scheduler.AptNormalTaskListener

class `DownloadVideoActivity$$DownloadListenerProxy` :
    AptNormalTaskListener<DownloadTask>() {
    private lateinit var obj: DownloadVideoActivity

    override fun setListener(listener: Any) {
        // A listener that is not a DownloadVideoActivity makes this cast throw ClassCastException.
        obj = listener as DownloadVideoActivity
    }

    public override fun onPre(task: DownloadTask) {
        obj.onDownloadPre(task)
    }

    public override fun onTaskCancel(task: DownloadTask) {
        obj.onDownloadCancel(task)
    }

    public override fun onTaskComplete(task: DownloadTask) {
        obj.onDownloadComplete(task)
    }

    public override fun onTaskFail(task: DownloadTask, e: Exception?) {
        // The exception is dropped, and the activity handler receives only the task.
        obj.onDownloadFail(task)
    }

    public override fun onTaskResume(task: DownloadTask) {
        obj.onDownloadResume(task)
    }

    public override fun onTaskRunning(task: DownloadTask) {
        obj.onDownloadRunning(task)
    }

    public override fun onTaskStart(task: DownloadTask) {
        obj.onDownloadStart(task)
    }

    public override fun onTaskStop(task: DownloadTask) {
        obj.onDownloadStop(task)
    }
}
