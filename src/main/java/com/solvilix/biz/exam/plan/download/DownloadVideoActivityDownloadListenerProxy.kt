/*
 * Adapts Aria's untyped scheduler callbacks to DownloadVideoActivity. setListener stores the
 * activity, and each override casts its ITask to DownloadTask and calls the typed overload of the
 * same name, which calls the activity's annotated method. setListener must run before any
 * callback, because obj is lateinit.
 */
package com.solvilix.biz.exam.plan.download

import com.arialyy.aria.core.task.DownloadTask
import com.arialyy.aria.core.task.ITask
import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.solvilix.lib.anr.mt.MethodTrace

// Aria finds this proxy by the listener's class name plus "$$DownloadListenerProxy"
class `DownloadVideoActivity$$DownloadListenerProxy`() : AptNormalTaskListener<ITask<*>>() {

    /**
     * Holds the activity that receives every forwarded event; it is set only by setListener.
     */
    private lateinit var obj: DownloadVideoActivity

    init {
        MethodTrace.enter(10151)
        MethodTrace.exit(10151)
    }

    /**
     * The argument is cast to DownloadTask, so overload resolution picks the typed onPre below
     * rather than this override, and the call does not recurse. A null task or one of another type
     * makes the cast throw.
     */
    override fun onPre(task: ITask<*>?) {
        MethodTrace.enter(10168)
        onPre(task as DownloadTask)
        MethodTrace.exit(10168)
    }

    override fun onTaskComplete(task: ITask<*>?) {
        MethodTrace.enter(10162)
        onTaskComplete(task as DownloadTask)
        MethodTrace.exit(10162)
    }

    override fun onTaskResume(task: ITask<*>?) {
        MethodTrace.enter(10167)
        onTaskResume(task as DownloadTask)
        MethodTrace.exit(10167)
    }

    override fun onTaskStart(task: ITask<*>?) {
        MethodTrace.enter(10166)
        onTaskStart(task as DownloadTask)
        MethodTrace.exit(10166)
    }

    override fun onTaskRunning(task: ITask<*>?) {
        MethodTrace.enter(10161)
        onTaskRunning(task as DownloadTask)
        MethodTrace.exit(10161)
    }

    override fun onTaskCancel(task: ITask<*>?) {
        MethodTrace.enter(10164)
        onTaskCancel(task as DownloadTask)
        MethodTrace.exit(10164)
    }

    /**
     * Keeps the exception while passing it to the typed overload.
     */
    override fun onTaskFail(task: ITask<*>?, e: java.lang.Exception?) {
        MethodTrace.enter(10163)
        onTaskFail(task as DownloadTask, e)
        MethodTrace.exit(10163)
    }

    override fun onTaskStop(task: ITask<*>?) {
        MethodTrace.enter(10165)
        onTaskStop(task as DownloadTask)
        MethodTrace.exit(10165)
    }

    /**
     * Accepts only a DownloadVideoActivity; any other listener type makes the cast throw.
     */
    override fun setListener(listener: Any?) {
        MethodTrace.enter(10160)
        obj = listener as DownloadVideoActivity
        MethodTrace.exit(10160)
    }

    fun onPre(task: DownloadTask) {
        MethodTrace.enter(10153)
        obj!!.handleDownloadPre(task)
        MethodTrace.exit(10153)
    }

    fun onTaskCancel(task: DownloadTask) {
        MethodTrace.enter(10156)
        obj!!.handleTaskCancel(task)
        MethodTrace.exit(10156)
    }

    fun onTaskComplete(task: DownloadTask) {
        MethodTrace.enter(10159)
        obj!!.handleTaskComplete(task)
        MethodTrace.exit(10159)
    }

    /**
     * Receives the exception but passes only the task to the activity, whose onTaskFail takes a
     * single parameter.
     */
    fun onTaskFail(task: DownloadTask, e: java.lang.Exception?) {
        MethodTrace.enter(10158)
        obj!!.handleTaskFail(task)
        MethodTrace.exit(10158)
    }

    fun onTaskResume(task: DownloadTask) {
        MethodTrace.enter(10155)
        obj!!.handleTaskResume(task)
        MethodTrace.exit(10155)
    }

    fun onTaskRunning(task: DownloadTask) {
        MethodTrace.enter(10154)
        obj!!.handleTaskRunning(task)
        MethodTrace.exit(10154)
    }

    fun onTaskStart(task: DownloadTask) {
        MethodTrace.enter(10152)
        obj!!.handleTaskStart(task)
        MethodTrace.exit(10152)
    }

    fun onTaskStop(task: DownloadTask) {
        MethodTrace.enter(10157)
        obj!!.handleTaskStop(task)
        MethodTrace.exit(10157)
    }

}
