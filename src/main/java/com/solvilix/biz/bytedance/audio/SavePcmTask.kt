/*
 * Writes raw PCM bytes, with no header, to filePath, replacing any existing file. It reports
 * start, success or failure through the saver's current callback. As a no-argument function, it
 * runs on whichever thread invokes it.
 */
package com.solvilix.biz.bytedance.audio

import android.util.Log
import java.io.File
import java.io.FileOutputStream

internal class SavePcmTask(
    private val saver: AudioSaver,
    private val filePath: String,
    private val pcmData: ByteArray
) : () -> Unit {
    override fun invoke() {
        try {
            saver.callback?.onStart(filePath)

            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()

            FileOutputStream(file).use { fos ->
                fos.write(pcmData)
                fos.flush()
            }

            saver.callback?.onSaved(filePath)
        } catch (e: Exception) {
            Log.e("AudioSaver", "保存PCM文件失败", e)
            saver.callback?.onError("保存PCM文件失败: ${e.message}")
        }
    }
}
