/*
 * Holds the display state of one download row and fills it from a download entity, decoding the
 * entity's str field as JSON into DownloadExtendField for the title and the waiting and failed
 * flags. fillFromEntity either fills a view model passed in or a new one. It never touches
 * isStarted, isPaused, isSelected or isSelectVisible, so a reused view model keeps those values.
 */
package com.solvilix.biz.base.download.components.download.model

import com.arialyy.aria.core.download.DownloadEntity
import com.solvilix.base.http.Model
import com.solvilix.biz.base.download.DownloadJson
import com.solvilix.biz.base.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.formatFileSize

class VModelDownload : Model() {

    var labelTitle: String = ""
    var isStarted: Boolean = false
    var isPaused: Boolean = false
    var isFinished: Boolean = false
    var isFailed: Boolean = false
    var isWaited: Boolean = false
    var isSelected: Boolean = false
    var isSelectVisible: Boolean = false

    var progress: Long = 0 // Bytes
    var max: Long = 0 // Bytes
    var labelProgress: String = ""
    var downloadId: String = ""

    companion object {
        fun fillFromEntity(
            dataModel: DownloadEntity,
            viewModel: VModelDownload = VModelDownload()
        ): VModelDownload {
            val field: DownloadExtendField =
                DownloadJson.fromJson(dataModel.str, DownloadExtendField::class.java)
            viewModel.labelTitle = field.fileName
            // Both byte counts go through formatFileSize and are joined by a slash, so the label
            // reads as current size, then "/", then total size.
            viewModel.labelProgress =
                formatFileSize(dataModel.currentProgress.toDouble()) + "/" + formatFileSize(dataModel.fileSize.toDouble())

            viewModel.progress = dataModel.currentProgress
            viewModel.max = dataModel.fileSize
            viewModel.downloadId = dataModel.key
            viewModel.isFinished = dataModel.isComplete

            viewModel.isWaited = field.isWaited
            viewModel.isFailed = field.isFailed
            return viewModel
        }
    }
}
