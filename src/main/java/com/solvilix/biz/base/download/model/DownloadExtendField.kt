/*
 * Extra per-download fields that VModelDownload decodes from a download entity's JSON string.
 */
package com.solvilix.biz.base.download.model

import com.solvilix.base.http.Model

data class DownloadExtendField(
    var fileName: String,
    var isWaited: Boolean,
    var isFailed: Boolean,
    var isEncrypt: Boolean,
    var startTime: Long,
    var bizName: String
) : Model()
