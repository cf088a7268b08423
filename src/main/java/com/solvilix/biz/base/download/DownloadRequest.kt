package com.solvilix.biz.base.download

/**
 * Describes one download; every string defaults to empty, and addTask ignores a blank url or task
 * name.
 */
data class DownloadRequest(
    /**
     * download biz name
     */
    val bizName: String = "",
    /**
     * download local dir
     */
    val localDir: String = "",
    /**
     * download url
     */
    val taskUrl: String = "",
    /**
     * download task name
     */
    val taskName: String = "",
    /**
     * filename
     */
    val localFileName: String = "",
    val timeOutTime: Long = 0,
    val isOpenTimeout: Boolean = true,
    val emptyLabel: String = "当前还未下载任何课程"
)
