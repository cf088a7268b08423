/*
 * Forwards each task event of an AptNormalTaskListener to the matching handler of the
 * DownloadEncryptService passed to setListener. setListener must run before any event because obj
 * is lateinit, and a non-service argument fails the cast.
 */
package com.solvilix.biz.post.graduate.download

import com.arialyy.aria.core.task.DownloadTask
import com.arialyy.aria.core.scheduler.AptNormalTaskListener

class `DownloadEncryptService$$DownloadListenerProxy` :
    AptNormalTaskListener<DownloadTask>() {

    override fun setListener(obj: Any) {
        this.obj = obj as DownloadEncryptService
    }

    private lateinit var obj: DownloadEncryptService

    override fun onTaskCancel(task: DownloadTask) {
        obj.handleTaskCancel(task)
    }

    override fun onTaskComplete(task: DownloadTask) {
        obj.handleTaskComplete(task)
    }

    /**
     * The exception e is not passed on, so handleTaskFail sees only the task.
     */
    override fun onTaskFail(task: DownloadTask, e: java.lang.Exception?) {
        obj.handleTaskFail(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj.handleTaskRunning(task)
    }

    override fun onTaskStart(task: DownloadTask) {
        obj.handleTaskStart(task)
    }

    override fun onTaskStop(task: DownloadTask) {
        obj.handleTaskStop(task)
    }
}
