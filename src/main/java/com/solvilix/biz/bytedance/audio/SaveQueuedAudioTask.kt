/*
 * Writes queued PCM chunks to a temp file in queue order, reporting progress as a share of the
 * total bytes. It then turns that file into raw PCM, WAV or MP3 at filePath according to format.
 * Conversion reuses the saver's writeWavFile and convertToMp3, and notifications go through the
 * saver's current callback. Temp files are deleted whether or not the save succeeds.
 */
package com.solvilix.biz.bytedance.audio

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentLinkedQueue

internal class SaveQueuedAudioTask(
    private val saver: AudioSaver,
    private val filePath: String,
    private val audioDataQueue: ConcurrentLinkedQueue<ByteArray>,
    private val format: Int
) : () -> Unit {
    override fun invoke() {
        try {
            saver.callback?.onStart(filePath)

            val file = File(filePath)
            val folder = file.parentFile
            val fileNameWithoutExtension = file.name.substringBeforeLast(".")
            val tempFiles = mutableListOf<File>()
            // Temporary files get unique names, so they never replace a file already there.
            val pcmFile = File.createTempFile("tmp_$fileNameWithoutExtension", ".pcm", folder)
            tempFiles.add(pcmFile)
            try {
                pcmFile.createNewFile()

                // 计算总数据量
                var totalBytes = 0
                // An empty queue gives 0, and no progress is reported because the write loop then
                // never runs.
                audioDataQueue.forEach { data ->
                    totalBytes += data.size
                }

                // 写入数据并更新进度
                var writtenBytes = 0
                FileOutputStream(pcmFile).use { fos ->
                    audioDataQueue.forEach { data ->
                        fos.write(data)
                        writtenBytes += data.size
                        // For chunks of 1000 and 3000 bytes, this reports 0.25, then 1.0.
                        saver.callback?.onProgress(writtenBytes.toFloat() / totalBytes)
                    }
                }

                // 根据格式保存文件
                when (format) {
                    // Codes 1 and 2 equal AudioSaver.AUDIO_FORMAT_WAV and AUDIO_FORMAT_MP3; code 0
                    // moves the PCM file into place unchanged.
                    0 -> {
                        // 直接重命名PCM文件
                        if (file.exists()) {
                            file.delete()
                        }
                        pcmFile.renameTo(file)
                    }

                    1 -> {
                        // 转换为WAV
                        saver.writeWavFile(pcmFile, file)
                    }

                    2 -> {
                        // 转换为MP3
                        val wavFile = File.createTempFile("tmp_$fileNameWithoutExtension", ".wav", folder)
                        tempFiles.add(wavFile)
                        saver.writeWavFile(pcmFile, wavFile)
                        saver.convertToMp3(wavFile, file)
                    }

                    else -> {
                        // Thrown inside the try, so the temp file is still deleted and the outer
                        // catch reports onError; onSaved is not sent.
                        throw IllegalArgumentException("不支持的音频格式: $format")
                    }
                }

                saver.callback?.onSaved(filePath)
            } finally {
                tempFiles.forEach { tempFile ->
                    tempFile.delete()
                }
            }
        } catch (e: Exception) {
            Log.e("AudioSaver", "保存音频文件失败", e)
            saver.callback?.onError("保存音频文件失败: ${e.message}")
        }
    }
}
