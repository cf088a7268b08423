package com.solvilix.biz.base.media.video.helper

import java.io.File

/** A downloaded course video and whether its head is XOR-scrambled (see FileCryptoKt) right now. */
data class SecureVideo(val file: File, val courseName: String = "", val status: Status)

enum class Status { STATUS_ENCRYPTED, STATUS_DECRYPTED }
