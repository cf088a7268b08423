/*
 * Holds a download row's display state, which bind copies field by field from a VModelDownload.
 */
package app.downloadmodel

import com.solvilix.biz.base.download.components.download.model.VModelDownload

class DownloadDataItem : ItemBase() {
  /**
   * progress is measured against max, which defaults to 100.
   */
  var progress: Long = 0
  var failed: Boolean = false
  var finished: Boolean = false
  var started: Boolean = false
  var paused: Boolean = false
  var selectVisible: Boolean = false
  var selected: Boolean = false
  var labelTitle: String = ""
  var labelProgress: String = ""
  var max: Long = 100
  var downloadId: String = ""
  /**
   * waited starts true while every other flag starts false, so an item that was never bound reads
   * as waiting.
   */
  var waited: Boolean = true


  companion object {

    /**
     * Overwrites and returns the item passed in, or a new one when none is given, so callers can
     * reuse an existing row object.
     */
    fun bind(
      viewModel: VModelDownload,
      dataItem: DownloadDataItem = DownloadDataItem()
    ): DownloadDataItem {
      dataItem.labelTitle = viewModel.labelTitle
      dataItem.labelProgress = viewModel.labelProgress
      dataItem.failed = viewModel.isFailed
      dataItem.finished = viewModel.isFinished
      dataItem.paused = viewModel.isPaused
      dataItem.waited = viewModel.isWaited
      dataItem.started = viewModel.isStarted
      dataItem.progress = viewModel.progress
      dataItem.max = viewModel.max
      dataItem.selectVisible = viewModel.isSelectVisible
      dataItem.selected = viewModel.isSelected
      dataItem.downloadId = viewModel.downloadId

      return dataItem
    }
  }
}
