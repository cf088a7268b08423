package com.solvilix.biz.base.media.video.helper

import android.content.Context
import com.solvilix.biz.base.ktx.decryptFile
import com.solvilix.biz.base.ktx.deleteFile
import com.solvilix.biz.base.ktx.encryptFile

/**
 * Switches an offline video between its stored form (first 30 bytes XORed with their offsets)
 * and its playable form, in place. A failed switch leaves the file deleted and the status as it was.
 */
object SecureVideoManager {

    fun decryptVideo(context: Context, video: SecureVideo): SecureVideo {
        if (video.status != Status.STATUS_ENCRYPTED || !video.file.decryptFile()) return video
        return video.copy(status = Status.STATUS_DECRYPTED)
    }

    fun encryptVideo(context: Context, video: SecureVideo): SecureVideo {
        if (video.status != Status.STATUS_DECRYPTED || !video.file.encryptFile()) return video
        return video.copy(status = Status.STATUS_ENCRYPTED)
    }

    fun deleteVideo(context: Context, video: SecureVideo) {
        deleteFile(video.file)
    }
}
