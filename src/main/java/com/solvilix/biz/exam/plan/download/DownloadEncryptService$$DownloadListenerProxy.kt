/*
 * Forwards each Aria download callback for a DownloadTask to the DownloadEncryptService given to
 * setListener. It passes the task along and drops the exception on failure.
 */
package com.solvilix.biz.exam.plan.download

import com.arialyy.aria.core.task.DownloadTask
import com.arialyy.aria.core.scheduler.AptNormalTaskListener

class `DownloadEncryptService$$DownloadListenerProxy`: AptNormalTaskListener<DownloadTask>() {

    private var obj: DownloadEncryptService? = null

    override fun setListener(listenerObj: Any) {
        // setListener must run before any callback, since obj stays null until then and every
        // forwarding call below uses !! on it.
        obj = listenerObj as DownloadEncryptService
    }

    override fun onTaskCancel(task: DownloadTask?) {
        obj!!.onTaskCancel(task!!)
    }

    override fun onTaskComplete(task: DownloadTask) {
        obj!!.onTaskComplete(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj!!.onTaskFail(task!!)
    }

    override fun onTaskRunning(task: DownloadTask?) {
        obj!!.onTaskRunning(task!!)
    }

    override fun onTaskStart(task: DownloadTask?) {
        obj!!.onTaskStart(task!!)
    }

    override fun onTaskStop(task: DownloadTask?) {
        obj!!.onTaskStop(task!!)
    }

}
