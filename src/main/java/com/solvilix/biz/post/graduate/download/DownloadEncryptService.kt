/*
 * Runs as a started Android service that receives Aria download-task events and, once a download
 * reaches a quarter of its size, encrypts the partial file in place, keeping an isEncrypt flag in
 * the entity's JSON extension string in step. Completion and cancellation are announced by local
 * broadcast, after which the service stops itself when every known task is complete. Events arrive
 * only between the register call in onCreate and unRegister in onDestroy.
 */
package com.solvilix.biz.post.graduate.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.solvilix.biz.base.download.DownloadJson
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.encryptFile
import java.io.File

class DownloadEncryptService : Service() {

    override fun onCreate() {
        super.onCreate()
        // Registration lets Aria deliver task events to the annotated handlers below.
        Log.d("EncryptService_PG", "service create, register downloader in service")
        Aria.download(this)
            .register()
    }

    override fun onDestroy() {
        super.onDestroy()
        Aria.download(this)
            .unRegister()
        Log.d("EncryptService_PG", "unregister downloader in service")
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Counts complete download entities against the whole task list, and an empty list also passes
     * (0 >= 0). This method shares the service-instance lock with updateEncryptFlag.
     */
    @Synchronized
    private fun checkAllTasksFinished() {
        val allFinishTasks = Aria.download(this).totalTaskList.filter {
            it is DownloadEntity && it.isComplete
        }
        if (allFinishTasks.size >= Aria.download(this).totalTaskList.size) {
            stopSelf()
            Log.d("EncryptService_PG", "all task is finished , stopSelf service ")
        }
    }

    @Download.onTaskComplete
    fun handleTaskComplete(task: DownloadTask) {
        Log.d(
            "EncryptService_PG",
            "task complete in service: ${DownloadJson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName}"
        )

        // Success and cancellation share this action, and receivers tell them apart by
        // key_download_completed, which is true here. The item name comes from the entity's JSON.
        val errorIntent = Intent("DownloadAction")
        errorIntent.putExtra("key_download_completed", true)
        errorIntent.putExtra(
            "key_download_item_name",
            DownloadJson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName
        )
        LocalBroadcastManager.getInstance(this).sendBroadcast(errorIntent)
        checkAllTasksFinished()
    }

    @Download.onTaskStop
    fun handleTaskStop(task: DownloadTask) {
        Log.d(
            "EncryptService_PG",
            "task stop in service: ${DownloadJson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName}"
        )
    }

    @Download.onTaskCancel
    fun handleTaskCancel(task: DownloadTask) {
        Log.d(
            "EncryptService_PG",
            "task cancel in service: ${DownloadJson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName}"
        )

        val errorIntent = Intent("DownloadAction")
        errorIntent.putExtra("key_download_completed", false)
        errorIntent.putExtra(
            "key_download_item_name",
            DownloadJson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName
        )
        LocalBroadcastManager.getInstance(this).sendBroadcast(errorIntent)
        checkAllTasksFinished()
    }

    @Download.onTaskFail
    fun handleTaskFail(task: DownloadTask) {
        Log.d(
            "EncryptService_PG",
            "task fail in service: ${DownloadJson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName}"
        )
        // A failed task is cancelled by its entity id. This handler itself sends no broadcast and
        // runs no finish check.
        Aria.download(this).load(task.downloadEntity.id).cancel()
    }

    @Download.onTaskRunning
    fun handleTaskRunning(task: DownloadTask) {
        updateEncryptFlag(task.downloadEntity)
    }

    @Download.onTaskStart
    fun handleTaskStart(task: DownloadTask) {
        Log.d(
            "EncryptService_PG",
            "task start in service: ${DownloadJson.fromJson(task.downloadEntity.str, DownloadExtendField::class.java).fileName}"
        )
    }

    /**
     * Despite its name, returns whether encrypting the file succeeded; a null path skips
     * encryption and yields false.
     */
    private fun fileExists(absPath: String?): Boolean {
        if (absPath == null) return false
        // Encrypts the file's head in place (the XOR of FileCryptoKt) and is true when that worked.
        return File(absPath).encryptFile()
    }

    /**
     * Runs on every running event, and a null entity is ignored.
     */
    @Synchronized
    private fun updateEncryptFlag(download: DownloadEntity?) {
        download?.let {
            val field = DownloadJson.fromJson(download.str, DownloadExtendField::class.java)
            //下载进度低于总大小四分之一，如果为已加密，重置为未加密
            if (download.currentProgress < download.fileSize / 4 && field.isEncrypt) {
                Log.d(
                    "EncryptService_PG",
                    "reset encrypt flag  in service: ${field.fileName}"
                )
                field.isEncrypt = false
                download.str = DownloadJson.toJson(field)
                // update() persists the rewritten str so later events read the new flag.
                download.update()
            }
            //下载进度不低于总大小四分之一，标记为未加密而文件已加密时，设置为加密
            if (download.currentProgress >= download.fileSize / 4 && !field.isEncrypt && fileExists(
                    download.filePath
                )
            ) {
                Log.d(
                    "EncryptService_PG",
                    "task encrypt success in service: ${field.fileName}"
                )
                field.isEncrypt = true
                download.str = DownloadJson.toJson(field)
                download.update()
            }
        }
    }

    companion object {

    }
}
