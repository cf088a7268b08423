/*
 * Manages Aria download tasks for one business name and one directory under the app's external
 * files. init must run first, because it fills the lateinit fields, registers the downloader and
 * reconciles the Aria database with the directory. Each query re-reads all tasks from the
 * downloader and keeps those whose str JSON parses to a DownloadExtendField with the same bizName.
 * Commands hand the downloader the entity serialized back to JSON. After release, any call that
 * reaches the downloader throws.
 */
package com.solvilix.biz.base.download

import android.content.Context
import com.arialyy.aria.core.download.DownloadEntity
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.common.utils.KeyboardUtils
import download.aria.AriaDownloadManager
import logging.Logger
import org.apache.commons.lang3.StringUtils
import java.io.File

internal class DownloadTaskManager {

    /**
     * Set only by init; reading these earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBizName: String
    private lateinit var mDownloadPath: String
    private lateinit var mDownloaderProvider: DownloaderProvider

    fun init(context: Context, bizName: String, localDir: String) {
        this.mBizName = bizName
        // For example, bizName "course" and localDir "video" give "<external
        // files>/course/video/". The trailing slash lets file names be appended directly, as
        // removeStaleTasks does.
        this.mDownloadPath =
            context.getExternalFilesDir(bizName).toString() + "/" + localDir + "/"
        java.io.File(mDownloadPath).mkdirs() // Aria checks that the file's folder is writable before creating it
        Logger.log("DownloadManager","mDownloadPath=$mDownloadPath")
        // A new provider is built on every init, so the downloader is registered afresh.
        mDownloaderProvider = DownloaderProvider().apply {
            register(context, KEY_DOWNLOADER_ARIA)
        }
        // This must follow registration, because ariaDownloader throws until the key is
        // registered.
        removeStaleTasks(mDownloadPath)
    }

    fun release() {
        // Afterwards, the ariaDownloader getter throws RuntimeException.
        mDownloaderProvider.unregister(KEY_DOWNLOADER_ARIA)
    }

    fun addTask(taskUrl: String, taskName: String, extendFieldJson: String) {
        // Blank input is ignored without any error.
        if (taskUrl.isBlank() || taskName.isBlank()) {
            return
        }
        // The task is skipped if the directory already holds that name or any task of this biz
        // uses it as fileName.
        if (!isTaskAbsent(mDownloadPath, taskName)) {
            return
        }
        ariaDownloader.addTask(taskUrl, mDownloadPath, taskName, extendFieldJson)
    }

    fun getTask(taskId: String): DownloadEntity? {
        return ariaDownloader.getTaskById(taskId)
    }

    fun hasTaskEntity(taskEntityJson: String): Boolean {
        // Returns the downloader's stopped check for the given entity JSON.
        return ariaDownloader.isTaskStopped(taskEntityJson)
    }

    /**
     * Starts the matching task if it is stopped, otherwise stops it.
     */
    fun toggleTask(taskId: String) {
        // Every task of this biz whose key matches is toggled, so duplicate keys are each flipped.
        getTasksOfBiz().forEach {
            if (StringUtils.equals(taskId, it.key)) {
                val taskEntityJson = DownloadJson.toJson(it)
                if (ariaDownloader.isTaskStopped(taskEntityJson)) {
                    ariaDownloader.startTask(taskEntityJson)
                } else {
                    ariaDownloader.stopTask(taskEntityJson)
                }
            }
        }
    }

    fun getTasksOfBiz(): MutableList<DownloadEntity> {
        val bizList = mutableListOf<DownloadEntity>()
        ariaDownloader.getAllTasks().forEach {
            // Tasks of other business names are dropped, so all operations here see only this biz.
            if (DownloadJson.fromJson(it.str, DownloadExtendField::class.java).bizName == mBizName) {
                bizList.add(it)
            }
        }
        return bizList
    }

    fun deleteTasks(taskIds: List<String>) {
        val tasks = mutableListOf<DownloadEntity>().apply {
            getTasksOfBiz().forEach {
                // Every matching id is taken, whether or not its file exists yet.
                if (taskIds.contains(it.key)) {
                    add(it)
                }
            }
        }
        // All matching tasks are cancelled before any file is removed.
        val files: MutableList<File> = mutableListOf<File>().apply {
            tasks.forEach { entity ->
                Logger.log("DownloadManager","delete task: Id=${entity.key} , filePath=${entity.filePath}")
                val taskEntityJson = DownloadJson.toJson(entity)
                ariaDownloader.cancelTask(taskEntityJson)
                add(File(entity.filePath))
            }
        }
        files.forEach {
            // A file that is already missing makes delete return false, which is ignored.
            it.delete()
        }
    }

    /**
     * Brings the aria database and the download directory back in sync:
     * drops started tasks whose file is gone, and files that have no task.
     */
    private fun removeStaleTasks(downloadPath: String) {
        // This listing is taken before any cancellation and is used only for the first pass.
        val dirFileNames = listDirFileNames(downloadPath)
        getTasksOfBiz().forEach { entity ->
            DownloadJson.fromJson(entity.str, DownloadExtendField::class.java).apply {
                // A task is dropped only if its file is gone, it has made progress and it is not
                // waiting. For example, progress 40 with no file is cancelled, while progress 0 is
                // kept because its file may simply not exist yet.
                if (!dirFileNames.contains(KeyboardUtils.toFileName(fileName)) && entity.currentProgress > 0 && !isWaited
                ) {
                    val taskEntityJson = DownloadJson.toJson(entity)
                    ariaDownloader.cancelTask(taskEntityJson)
                    Logger.log("DownloadManager","Delete task [$fileName] in aria database, which does not exist in file system.")
                }
            }
        }
        // This list is read after the cancellations above, so it holds only the surviving tasks'
        // names.
        val dbFileNames = getDbFileNames()
        listDirFileNames(downloadPath).forEach {
            val file = File(downloadPath + it)
            // Directory entries that no remaining task claims are deleted.
            if (!dbFileNames.contains(it) && file.exists()) {
                file.delete()
                Logger.log("DownloadManager","Delete file [${file.name}], which does not exist in aria database.")
            }
        }
    }

    private fun getDbFileNames(): List<String> {
        return getTasksOfBiz().map { entity ->
            DownloadJson.fromJson(entity.str, DownloadExtendField::class.java).let {
                // Names go through toFileName so they compare equal to directory entries.
                KeyboardUtils.toFileName(it.fileName)
            }
        }
    }

    private fun isTaskAbsent(downloadPath: String, fileName: String): Boolean {
        return !AriaDownloadManager.fileExists(
            downloadPath,
            fileName
        ) && !hasTaskWithFileName(fileName)
    }

    private fun hasTaskWithFileName(fileName: String): Boolean {
        getTasksOfBiz().forEach {
            // The stored fileName is compared as is, without toFileName.
            if (StringUtils.equals(
                    DownloadJson.fromJson(
                        it.str,
                        DownloadExtendField::class.java
                    ).fileName,
                    fileName
                )
            ) {
                return true
            }
        }
        return false
    }

    private fun listDirFileNames(downloadPath: String): List<String> {
        val dir = File(downloadPath)
        val files: Array<String>?
        val result: MutableList<String> = ArrayList()
        // A missing path, or a path that is a plain file, yields an empty list.
        if (!dir.exists() || !dir.isDirectory) {
            return result
        }
        files = dir.list()
        // These are bare names, not paths; callers prepend downloadPath.
        result.addAll(files!!.toList())
        return result
    }

    private val ariaDownloader: AriaDownloadManager
        /**
         * The provider is looked up on every access, so the getter throws once the key is
         * unregistered.
         */
        private get() = mDownloaderProvider.getDownloader(KEY_DOWNLOADER_ARIA) as AriaDownloadManager

    companion object {
        
        /**
         * Holds the same string as DownloaderProvider's key, which is what register and
         * getDownloader accept.
         */
        private const val KEY_DOWNLOADER_ARIA = "key_downloader_aria"

    }
}
