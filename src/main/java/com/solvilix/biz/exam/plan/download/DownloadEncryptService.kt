/*
 * Runs as an unbound Android service that registers with the Aria downloader in onCreate and
 * unregisters in onDestroy, so Aria delivers the annotated task callbacks to it. Each callback
 * reads the file name from the JSON kept in the entity's str field. Cancel and complete send a
 * local "DownloadAction" broadcast with that name and a completed flag, then check whether the
 * service can stop. Failure cancels the task by id. While a task runs, the isEncrypt flag in the
 * same JSON is kept in step with progress and the file on disk.
 */
package com.solvilix.biz.exam.plan.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.arialyy.aria.core.common.AbsEntity
import com.solvilix.biz.base.download.DownloadJson
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.encryptFile
import java.io.File

/**
 * 在 Service 中处理下载任务，并在下载过程中更新文件的加密状态。
 */
class DownloadEncryptService : Service() {

    companion object {

        private val TAG = "EncryptService_WelriZa"

    }

    /**
     * Stops the service once the number of complete entities reaches the size of Aria's whole task
     * list. It is synchronized because both the cancel and the complete callbacks call it.
     */
    @Synchronized
    private fun checkAllTasksFinished() {
        // 所有任务都下载完成后，才结束 service
        val downloadList = Aria.download(this).totalTaskList
                .filterIsInstance<DownloadEntity>()
                .filter { it.isComplete }

        if (downloadList.size >= Aria.download(this).totalTaskList.size) {
            stopSelf()
            Log.d(TAG, "all task is finished , stopSelf service ")
        }
    }

    private fun isFileExists(filePath: String?): Boolean {
        // A null path counts as not encrypted, so the flag is left unset.
        if (filePath == null) {
            return false
        }
        // Despite the name, this encrypts the file's head in place and is true when that worked.
        return File(filePath).encryptFile()
    }

    /**
     * Below a quarter of the file size the flag is cleared; at or above it the file is encrypted
     * once and the flag is set. Example: fileSize 1000 gives a threshold of 250 by integer
     * division. Progress 249 with the flag true resets it, and progress 250 with the flag false
     * encrypts the file and sets it.
     */
    @Synchronized
    private fun updateEncryptState(task: DownloadEntity?) {
        task ?: return
        val gson = DownloadJson
        val extendField: DownloadExtendField = gson.fromJson(task.str, DownloadExtendField::class.java)

        // 在 task running 的时候，修改 task 的加密状态
        if ((task.currentProgress < task.fileSize.div(4)) && extendField.isEncrypt) {
            // 重置文件加密状态
            Log.d(TAG, "reset encrypt flag  in service: ${extendField.fileName}")
            extendField.isEncrypt = false
            // The flag is written back into str and then persisted with update, so later callbacks
            // parse the new state.
            task.str = gson.toJson(extendField)
            task.update()
        }

        // 当 task 已下载至少四分之一，并且文件检测通过的时候，修改 task 的加密状态
        if (task.currentProgress >= task.fileSize.div(4)
                && !extendField.isEncrypt
                && isFileExists(task.filePath)) {
            Log.d(TAG, "task encrypt success in service: ${extendField.fileName}")
            extendField.isEncrypt = true
            task.str = gson.toJson(extendField)
            task.update()
        }
    }

    @Download.onTaskCancel
    fun onTaskCancel(task: DownloadTask) {
        val gson = DownloadJson
        Log.d(TAG, "task cancel in service: ${gson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName}")
        val broadcast = LocalBroadcastManager.getInstance(this)
        // Receivers match this action, and the completed extra is false here, which tells a cancel
        // apart from a completion.
        val intent = Intent("DownloadAction")
        intent.putExtra("key_download_completed", false)
        intent.putExtra("key_download_item_name", gson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName)
        broadcast.sendBroadcast(intent)
        checkAllTasksFinished()
    }

    @Download.onTaskComplete
    fun onTaskComplete(task: DownloadTask) {
        val gson = DownloadJson
        Log.d(TAG, "task complete in service: ${gson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName}")
        val broadcast = LocalBroadcastManager.getInstance(this)
        val intent = Intent("DownloadAction")
        intent.putExtra("key_download_completed", true)
        intent.putExtra("key_download_item_name", gson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName)
        broadcast.sendBroadcast(intent)
        checkAllTasksFinished()
    }

    @Download.onTaskFail
    fun onTaskFail(task: DownloadTask) {
        val gson = DownloadJson
        Log.d(TAG, "task fail in service: ${gson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName}")
        // A failure sends no broadcast here. The task is cancelled by its entity id instead.
        Aria.download(this).load(task.downloadEntity.id).cancel()
    }

    @Download.onTaskRunning
    fun onTaskRunning(task: DownloadTask) {
        // 在下载过程中，修改加密文件的状态
        updateEncryptState(task.downloadEntity)
    }

    @Download.onTaskStart
    fun onTaskStart(task: DownloadTask) {
        val gson = DownloadJson
        Log.d(TAG, "task start in service: ${gson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName}")
    }

    @Download.onTaskStop
    fun onTaskStop(task: DownloadTask) {
        val gson = DownloadJson
        Log.d(TAG, "task stop in service: ${gson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName}")
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "service create, register downloader in service")
        // Registering is what lets Aria invoke the annotated methods of this service. It is paired
        // with unRegister in onDestroy.
        Aria.download(this).register()
    }

    override fun onDestroy() {
        super.onDestroy()
        Aria.download(this).unRegister()
        Log.d(TAG, "unregister downloader in service")
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means clients cannot bind to this service.
        return null
    }
}
