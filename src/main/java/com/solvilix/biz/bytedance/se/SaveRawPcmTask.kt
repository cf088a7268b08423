/*
 * Runs as a function object that writes the first `length` samples of `pcmData` to a temporary PCM
 * file, then delivers it to `filePath` as raw PCM, WAV or MP3 according to `format`. `invoke`
 * reports start, success or failure through the saver's optional callback. `writeAndConvert` adds
 * each temporary file it creates to a list shared with `invoke`, so `invoke` can delete them
 * whether or not conversion succeeds.
 */
package com.solvilix.biz.bytedance.se

import android.util.Log
import com.solvilix.biz.bytedance.audio.AudioSaver
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream

internal class SaveRawPcmTask(
    private val saver: AudioSaver,
    private val filePath: String,
    private val format: Int,
    private val length: Int,
    private val pcmData: ShortArray,
) : () -> Unit {

    private fun writeAndConvert(
        tempFiles: MutableList<File>,
        targetFile: File,
    ) {
        val fileName = targetFile.name.substringBeforeLast(".")
        // Temporary files get unique names, so they are never the target or a file already there.
        val tempFile = File.createTempFile("tmp_$fileName", ".pcm", targetFile.parentFile)
            .also {
                // Registered at once so the finally block removes it even when a later step fails.
                tempFiles.add(it)
                it.createNewFile()
            }
        // 保存PCM数据 - 直接使用PCM数据，不进行转换
        DataOutputStream(FileOutputStream(tempFile))
            .use { out ->
                for (i in 0 until length) {
                    // DataOutputStream writes each sample as two big-endian bytes, so 100 samples
                    // give a 200-byte file; a `length` above `pcmData.size` throws and ends in
                    // onError.
                    out.writeShort(pcmData[i].toInt())
                }
            }
        when (format) {
            0 -> {
                // PCM
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                // Once renamed, the temporary file is gone, so the later cleanup finds nothing to
                // delete for it.
                tempFile.renameTo(targetFile)
            }
            1 -> {
                // WAV
                // 将PCM文件转换为WAV文件
                saver.writeWavFile(tempFile, targetFile)
            }
            2 -> {
                // 压缩MP3，需要先保存成WAV格式然后才能转成MP3
                val tempWavFile = File.createTempFile("tmp_$fileName", ".wav", targetFile.parentFile)
                // Registered so the intermediate WAV is removed along with the PCM file.
                tempFiles.add(tempWavFile)
                saver.writeWavFile(tempFile, tempWavFile)
                saver.convertToMp3(tempWavFile, targetFile)
            }
            else -> throw IllegalArgumentException("不支持的音频格式: $format")
        }
    }

    override fun invoke() {
        val tempFiles = mutableListOf<File>()
        try {
            // 通知开始保存
            saver.callback?.onStart(filePath)
            val targetFile = File(filePath)
            try {
                writeAndConvert(tempFiles, targetFile)
                // 完成保存
                saver.callback?.onSaved(filePath)
            } finally {
                // Runs after onSaved on success, and before the outer catch reports a failure.
                tempFiles.forEach { it.delete() }
            }
        } catch (e: Exception) {
            Log.e("AudioSaver", "保存音频文件失败", e)
            // Every exception, including an unsupported format, ends here instead of reaching the
            // caller.
            saver.callback?.onError("保存音频文件失败: ${e.message}")
        }
    }
}
