/*
 * Connects a download list widget to a DownloadTaskManager for one business area named by the
 * request. Construction registers the request's task, builds the ComponentDownload widget with
 * callbacks into this class, then loads that area's tasks into downloadModels for the widget to
 * show. Afterwards onTaskStateChanged takes entity updates, sets status flags on the matching
 * model, writes the waited and failed flags back into the entity's JSON extension field, and
 * refreshes the widget. downloadModels is shared by the widget callbacks and the public methods,
 * and some of the access to it goes through @Synchronized methods.
 */
package com.solvilix.biz.base.download

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import com.arialyy.aria.core.download.DownloadEntity
import com.solvilix.biz.base.download.components.download.ComponentDownload
import com.solvilix.biz.base.download.components.download.model.VModelDownload
import com.solvilix.biz.base.download.model.DownloadExtendField
import download.aria.AriaDownloadManager
import org.apache.commons.lang3.StringUtils
import java.io.File

/**
 * The three actions are supplied by the caller. timeoutAction may be null, taskDeleteAction gets
 * whether the list is now empty, and taskClickAction gets a file name and path.
 */
class DownloadHelper(
    private val context: Context,
    private val request: DownloadRequest,
    parent: ViewGroup,
    private val timeoutAction: ((DownloadEntity, DownloadExtendField, String) -> Unit)?,
    private val taskDeleteAction: (Boolean) -> Unit,
    private val taskClickAction: (fileName: String, path: String) -> Unit
) {
    /**
     * Holds one model per task, matched to entities by downloadId. startVideoDownload can change
     * that id to a new entity key.
     */
    private val downloadModels = mutableListOf<VModelDownload>()
    private lateinit var downloadManager: DownloadTaskManager
    private lateinit var componentDownload: ComponentDownload

    /**
     * This order is required: loadDownloadModels reads both lateinit fields, so calling it before
     * the other two steps would throw UninitializedPropertyAccessException.
     */
    init {
        initDownloadManager(request)
        setUpDownloadWidget(parent)
        loadDownloadModels()
    }

    @Synchronized
    private fun findModelByDownloadId(id: String): VModelDownload? {
        // StringUtils.equals accepts null on either side. If several models share an id, only the
        // first one is returned.
        return downloadModels.find { StringUtils.equals(it.downloadId, id) }
    }

    /**
     * An unknown id does nothing. A task goes to timeoutAction only when all three checks pass.
     * For example, with startTime 1000, now 61000 and timeOutTime 30000, the elapsed 60000 is
     * greater than 30000, so timeoutAction runs. If timeoutAction is null in that case, the task
     * is not toggled either.
     */
    private fun checkStaleTask(id: String) {
        val entity = downloadManager.getTask(id) ?: return

        val field = DownloadJson.fromJson(
            entity.str,
            DownloadExtendField::class.java
        )

        val cacheTaskJson = DownloadJson.toJson(entity)

        if (downloadManager.hasTaskEntity(cacheTaskJson)
            && request.isOpenTimeout
            && System.currentTimeMillis() - field.startTime > request.timeOutTime
        ) {
            timeoutAction?.invoke(entity, field, id)
        } else {
            downloadManager.toggleTask(id)
        }
    }

    private fun initDownloadManager(request: DownloadRequest) {
        downloadManager = DownloadTaskManager().apply {
            init(context, request.bizName, request.localDir)
            // The startTime stored here is the value that checkStaleTask measures elapsed time
            // against.
            addTask(
                request.taskUrl,
                request.taskName,
                DownloadJson.toJson(
                    DownloadExtendField(
                        request.taskName,
                        true,
                        false,
                        false,
                        System.currentTimeMillis(),
                        request.bizName
                    )
                )
            )
        }
    }

    private fun loadDownloadModels() {
        // Each task's isStarted is set to the opposite of isPaused, so a model is never both
        // paused and started after loading.
        val models = downloadManager.getTasksOfBiz().map {
            VModelDownload.fillFromEntity(it).apply {
                val cacheTaskJson = DownloadJson.toJson(it)
                isPaused = downloadManager.hasTaskEntity(cacheTaskJson)
                isStarted = !isPaused
            }
        }

        downloadModels.addAll(models)
        componentDownload.setDownloadList(downloadModels)
    }

    @Synchronized
    private fun saveTaskState(entity: DownloadEntity, waited: Boolean, failed: Boolean) {
        // Only the two flags are overwritten, so every other field in the stored JSON keeps its
        // value. entity.update() then persists the changed string.
        val field = DownloadJson.fromJson(
            entity.str,
            DownloadExtendField::class.java
        )
        field.apply {
            isWaited = waited
            isFailed = failed
        }
        entity.str = DownloadJson.toJson(field)
        entity.update()
    }

    private fun setUpDownloadWidget(group: ViewGroup) {
        // onDelete removes the tasks from the manager and the matching models from the list, then
        // reports whether any models are left.
        componentDownload = ComponentDownload(
            context = context,
            parent = group,
            emptyLabel = request.emptyLabel,
            onDelete = { ids ->
                downloadManager.deleteTasks(ids)
                val deleteList = downloadModels.filter { ids.contains(it.downloadId) }
                downloadModels.removeAll(deleteList)
                taskDeleteAction(downloadModels.isEmpty())
            },
            onItemClick = { id ->
                downloadManager.getTask(id)?.let { entity ->
                    val field = DownloadJson.fromJson(
                        entity.str,
                        DownloadExtendField::class.java
                    )
                    // The file name comes from the JSON extension field and the path comes from
                    // the entity itself.
                    taskClickAction(
                        field.fileName,
                        entity.filePath
                    )
                }
            },
            onItemCheckedChanged = { id, selected ->
                findModelByDownloadId(id)?.apply {
                    isSelected = selected
                }
            },
            onItemToggled = { id ->
                checkStaleTask(id)
            }
        )
    }

    private fun refreshTaskUrl(entity: DownloadEntity, field: DownloadExtendField, url: String) {
        // Resetting startTime here restarts the timeout clock that checkStaleTask uses for the new
        // URL.
        field.startTime = System.currentTimeMillis()
        entity.str = DownloadJson.toJson(field)
        entity.url = url
        entity.update()
    }

    private fun updateDownloadId(taskId: String, downloadId: String) {
        // Rekeys the model from its old id to the new one, so later state updates that look it up
        // by entity.key still find it.
        findModelByDownloadId(taskId)?.apply {
            this.downloadId = downloadId
        }
    }

    fun isEmpty(): Boolean {
        return downloadModels.isEmpty()
    }

    @Synchronized
    fun onTaskStateChanged(entity: DownloadEntity?) {
        entity ?: return

        val download = findModelByDownloadId(entity.key) ?: return

        // entity.state holds the Aria task state code
        when (entity.state) {
            -1, 3 -> {
                // Each branch sets its three flags first, then sets isPaused from the manager,
                // then saves the waited and failed flags to the entity.
                val item = VModelDownload.fillFromEntity(entity, download).apply {
                    isWaited = true
                    isStarted = false
                    isFailed = false
                }.apply {
                    val cacheTaskJson = DownloadJson.toJson(entity)
                    isPaused = downloadManager.hasTaskEntity(cacheTaskJson)
                }
                saveTaskState(entity, item.isWaited, item.isFailed)
                componentDownload.updateDownload(item)
            }
            0 -> {
                // Along with the toast, this is the only branch that sets isFailed to true.
                Toast.makeText(context, "下载失败,请稍后点击重试", Toast.LENGTH_SHORT).show()
                val item = VModelDownload.fillFromEntity(entity, download).apply {
                    isWaited = false
                    isStarted = false
                    isFailed = true
                }.apply {
                    val cacheTaskJson = DownloadJson.toJson(entity)
                    isPaused = downloadManager.hasTaskEntity(cacheTaskJson)
                }
                saveTaskState(entity, item.isWaited, item.isFailed)
                componentDownload.updateDownload(item)
            }
            // Unlike the other branches, this one redraws the whole list instead of calling
            // updateDownload on the single item.
            1 -> {
                val item = VModelDownload.fillFromEntity(entity, download).apply {
                    isWaited = false
                    isStarted = false
                    isFailed = false
                }.apply {
                    val cacheTaskJson = DownloadJson.toJson(entity)
                    isPaused = downloadManager.hasTaskEntity(cacheTaskJson)
                }
                saveTaskState(entity, item.isWaited, item.isFailed)
                componentDownload.setDownloadList(downloadModels)
            }
            2 -> {
                val item = VModelDownload.fillFromEntity(entity, download).apply {
                    isWaited = false
                    isStarted = false
                    isFailed = false
                }.apply {
                    val cacheTaskJson = DownloadJson.toJson(entity)
                    isPaused = downloadManager.hasTaskEntity(cacheTaskJson)
                }
                saveTaskState(entity, item.isWaited, item.isFailed)
                componentDownload.updateDownload(item)
            }
            // These states are the only ones that set isStarted to true.
            4, 5, 6 -> {
                val item = VModelDownload.fillFromEntity(entity, download).apply {
                    isWaited = false
                    isStarted = true
                    isFailed = false
                }.apply {
                    val cacheTaskJson = DownloadJson.toJson(entity)
                    isPaused = downloadManager.hasTaskEntity(cacheTaskJson)
                }
                saveTaskState(entity, item.isWaited, item.isFailed)
                componentDownload.updateDownload(item)
            }
        }
    }

    fun stopAllTasks() {
        // Everything is handed to the manager's release, and this class keeps no state of its own
        // about stopping.
        downloadManager.release()
    }

    /**
     * Entering select mode clears every earlier selection, so the bottom bar always starts with
     * nothing checked.
     */
    fun enterSelectMode() {
        downloadModels.forEach {
            it.isSelectVisible = true
            it.isSelected = false
        }
        componentDownload.showBottomBar()
        componentDownload.setDownloadList(downloadModels)
    }

    fun exitSelectMode() {
        downloadModels.forEach {
            it.isSelectVisible = false
            it.isSelected = false
        }
        componentDownload.hideBottomBar()
        componentDownload.setDownloadList(downloadModels)
    }

    /**
     * Only the first URL is used, and an empty list does nothing. The model and the widget row are
     * both rekeyed to entity.key before the task is toggled, so its later state updates find a
     * matching model.
     */
    fun startVideoDownload(
        downloadEntity: DownloadEntity,
        extendField: DownloadExtendField,
        itemId: String,
        videoUrls: List<String>
    ) {
        if (videoUrls.isNotEmpty()) {
            val videoUrl = videoUrls[0]
            refreshTaskUrl(downloadEntity, extendField, videoUrl)
            updateDownloadId(itemId, downloadEntity.key)
            componentDownload.changeDownloadId(itemId, downloadEntity.key)
            downloadManager.toggleTask(downloadEntity.key)
        }
    }

    companion object {
        /**
         * Builds the same directory as the constructor from bizName and localDir, and needs no
         * instance of this class.
         */
        fun getDownloadFile(context: Context, request: DownloadRequest): File {
            return AriaDownloadManager.getFile(
                "${context.getExternalFilesDir(request.bizName)}/${request.localDir}/",
                request.localFileName
            )
        }

        /**
         * Uses the same directory layout as getDownloadFile to ask the Aria manager whether
         * localFileName has finished downloading.
         */
        fun isDownloaded(context: Context, request: DownloadRequest): Boolean {
            return AriaDownloadManager.isDownloadComplete(
                context,
                "${context.getExternalFilesDir(request.bizName)}/${request.localDir}/",
                request.localFileName
            )
        }
    }
}
