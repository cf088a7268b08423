/*
 * Wraps the Aria download library. Tasks are created at a path built from a directory plus a file
 * name, which passes through KeyboardUtils.toSafeFileName unless that is turned off. Later control
 * calls parse a task entity JSON string only to reach its id, or its id and url. register2 must
 * run before any instance method, because it sets the lateinit context that every Aria.download
 * call uses; calling anything earlier throws UninitializedPropertyAccessException. The companion
 * helpers take a context directly and count a download as complete only when the file is on disk
 * and a finished Aria task records the same file name.
 */
package download.aria

import android.content.Context
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.solvilix.biz.base.download.DownloadJson
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.common.utils.KeyboardUtils
import java.io.File
import logging.FileLogger
import org.apache.commons.lang3.StringUtils

class AriaDownloadManager : DownloadManager {
    private lateinit var mContext: Context

    companion object {
        /**
         * Joins the parts by plain concatenation with no separator, so pathDir must end with one:
         * "/data/dl/" and "a.pdf" give /data/dl/a.pdf, while "/data/dl" would give /data/dla.pdf.
         */
        fun getFile(pathDir: String, fileName: String, useSafeFileName: Boolean = true): File {
            return File(
                pathDir + if (useSafeFileName) {
                    KeyboardUtils.toSafeFileName(fileName)
                } else {
                    fileName
                }
            )
        }

        /**
         * Scans every Aria task, reads each entity's str as DownloadExtendField JSON, and matches
         * its fileName against the name as given, not the sanitised one.
         */
        private fun hasCompleteTask(context: Context, fileName: String): Boolean {
            val allTasks = Aria.download(context).totalTaskList
            for (dete in allTasks) {
                if (dete is DownloadEntity) {
                    val dd = DownloadJson.fromJson(dete.str, DownloadExtendField::class.java)
                    if (StringUtils.equals(dd.fileName, fileName) && dete.isComplete) {
                        return true
                    }
                }
            }
            return false
        }

        fun isDownloadComplete(
            context: Context,
            pathDir: String,
            fileName: String,
            useSafeFileName: Boolean = true,
        ): Boolean {
            // The file check runs first, so the task list is scanned only when the file exists; an
            // existing file with no completed matching task still gives false.
            return fileExists(pathDir, fileName, useSafeFileName) && hasCompleteTask(context, fileName)
        }

        fun fileExists(pathDir: String, fileName: String, useSafeFileName: Boolean = true): Boolean {
            val file: File = getFile(pathDir, fileName, useSafeFileName)
            return file.exists()
        }
    }

    override fun addTask(
        taskUrl: String,
        pathDir: String,
        fileName: String,
        extendFieldJson: String,
        useSafeFileName: Boolean,
    ) {
        FileLogger.log("AriaDownloader", "addTask, fileName=$fileName, taskUrl=$taskUrl")
        // Builds the same path as getFile, so pathDir needs a trailing separator here too;
        // extendFieldJson is what hasCompleteTask later reads back from str.
        Aria.download(mContext)
            .load(taskUrl)
            .setFilePath(pathDir + if (useSafeFileName) {
                KeyboardUtils.toSafeFileName(fileName)
            } else {
                fileName
            })
            .setExtendField(extendFieldJson).create()
    }

    fun cancelTask(taskEntityJson: String) {
        if (taskEntityJson.isBlank()) {
            return
        }
        // Blank JSON is ignored; otherwise only the parsed entity's id is used to find the task to
        // cancel.
        Aria.download(mContext).load(DownloadJson.fromJson(taskEntityJson, DownloadEntity::class.java).id).cancel()
    }

    fun getTaskById(taskId: String): DownloadEntity? {
        // Returns null when no task key equals taskId; it goes through getAllTasks, so each
        // entity's str is rewritten as a side effect.
        return getAllTasks().find { StringUtils.equals(taskId, it.key) }
    }

    fun getAllTasks(): List<DownloadEntity> {
        // The filter drops every item that is not a DownloadEntity, so the cast in map cannot
        // fail; str such as "a%2Bb" comes back as "a+b".
        return Aria.download(mContext).totalTaskList.filter {
            it is DownloadEntity
        }.map {
            // Restore '+' characters stored encoded as "%2B"
            it.str = it.str.replace("%2B", "+")
            it as DownloadEntity
        }
    }

    /**
     * Sets the context that every instance method passes to Aria.download, so it must run first.
     */
    fun register2(context: Context) {
        this.mContext = context
        Aria.download(context).register()
    }

    /**
     * Blank JSON reports false; otherwise the result is the negation of isRunning, so a task that
     * is finished or was never started also counts as stopped.
     */
    fun isTaskStopped(taskEntityJson: String): Boolean {
        if (taskEntityJson.isBlank()) {
            return false
        }
        val taskEntity = DownloadJson.fromJson(taskEntityJson, DownloadEntity::class.java)
        val download = Aria.download(mContext)
        val target = download.load(taskEntity.id)
        return !target.isRunning
    }

    fun startTask(taskEntityJson: String) {
        if (taskEntityJson.isBlank()) {
            return
        }
        // The full entity is parsed because both its id and its url are used below.
        val taskEntity = DownloadJson.fromJson(taskEntityJson, DownloadEntity::class.java)
        // Aria's kept task holds the address it was created with; hand it the entity's (refreshed) one.
        Aria.download(mContext).load(taskEntity.id).updateUrl(taskEntity.url).resume()
    }

    /**
     * Blank input is ignored, as in cancelTask and startTask.
     */
    fun stopTask(taskEntityJson: String) {
        if (taskEntityJson.isBlank()) {
            return
        }
        Aria.download(mContext).load(DownloadJson.fromJson(taskEntityJson, DownloadEntity::class.java).id).stop()
    }

}
