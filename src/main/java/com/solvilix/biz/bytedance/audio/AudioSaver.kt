/*
 * Saves 16-bit mono 24 kHz PCM audio to WAV or MP3 files on a background thread, reporting through
 * an optional callback. Each save wraps its work in a lambda for submitTask, which runs it on a
 * lazily created single-thread executor, so saves run one at a time in submission order. WAV
 * output is a 44-byte header followed by the samples. MP3 output passes through a PCM temp file
 * and a WAV temp file before FFmpegKit encodes it. After shutdown, the next save starts a fresh
 * executor.
 */
package com.solvilix.biz.bytedance.audio

import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class AudioSaver {

    /**
     * Created on demand by getExecutor and set to null by shutdown; both change it only while
     * holding lock.
     */
    private var executor: ExecutorService? = null
    private val lock = Any()
    /**
     * Read afresh at every notification, so a task still running after shutdown or setCallback
     * reports to the current listener, or to none. The task classes in this package notify through
     * it too.
     */
    internal var callback: AudioCallback? = null

    /**
     * For saves started by this class, every method runs on the executor thread, except onError
     * for a failed submit, which runs on the caller's thread.
     */
    interface AudioCallback {
        fun onStart(path: String)
        fun onSaved(path: String)
        fun onError(error: String)
        fun onProgress(progress: Float)  // 0.0 到 1.0
    }

    /**
     * Queued saves still run during the one-second wait; on timeout, shutdownNow drops those not
     * yet started and interrupts the running one. The finally block clears both fields whatever
     * happens, so later saves get a new executor but report to no one until setCallback is called
     * again.
     */
    fun shutdown() {
        synchronized(lock) {
            try {
                executor?.let { exec ->
                    // 先发出关闭信号
                    exec.shutdown()

                    // 等待线程完成
                    if (!exec.awaitTermination(1, TimeUnit.SECONDS)) {
                        // 如果超时，强制关闭
                        exec.shutdownNow()
                    } else {
                        Log.d(TAG, "ExecutorService 已正常关闭")
                    }
                }
            } catch (e: InterruptedException) {
                Log.w(TAG, "ExecutorService 关闭被中断", e)
                // 再次尝试关闭（以防在await时被中断）
                executor?.shutdownNow()
            } finally {
                executor = null
                callback = null  // 清理回调引用
            }
        }
    }


    fun setCallback(callback: AudioCallback) {
        this.callback = callback
    }

    private fun getExecutor(): ExecutorService {
        synchronized(lock) {
            if (executor == null || executor!!.isShutdown || executor!!.isTerminated) {
                executor = Executors.newSingleThreadExecutor()
            }
            return executor!!
        }
    }

    /**
     * Returns at once; the file is written later on the executor thread. The array length becomes
     * the header's data size, for example 48000 bytes for one second of audio.
     */
    fun saveAudioDataToWav(pcmData: ByteArray, filePath: String) {
        submitTask {
            try {
                callback?.onStart(filePath)

                val file = File(filePath)
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()

                FileOutputStream(file).use { fos ->
                    // 写入WAV文件头（44字节）
                    writeWavHeader(fos, pcmData.size)

                    // 写入PCM数据
                    fos.write(pcmData)
                    fos.flush()
                }

                callback?.onSaved(filePath)
            } catch (e: Exception) {
                Log.e(TAG, "保存WAV文件失败", e)
                callback?.onError("保存WAV文件失败: ${e.message}")
            }
        }
    }

    /**
     * Uses the same threading as saveAudioDataToWav. onSaved is sent only after FFmpeg has written
     * the target; an exception in any step is logged and passed to onError instead.
     */
    fun saveAudioDataToMp3(pcmData: ByteArray, filePath: String) {
        submitTask {
            try {
                callback?.onStart(filePath)
                val file = File(filePath)
                val folder = file.parentFile
                // For "a/b.mp3" this gives "b", so the temporary files get unique names starting
                // with "tmp_b" beside the target and never reuse an existing file.
                val fileNameWithoutExtension = file.name.substringBeforeLast(".")
                val tempFiles = mutableListOf<File>()
                val pcmFile = File.createTempFile("tmp_$fileNameWithoutExtension", ".pcm", folder)
                tempFiles.add(pcmFile)
                val wavFile = File.createTempFile("tmp_$fileNameWithoutExtension", ".wav", folder)
                tempFiles.add(wavFile)
                try {
                    pcmFile.createNewFile()
                    FileOutputStream(pcmFile).use { fos ->
                        fos.write(pcmData)
                        fos.flush()
                    }
                    writeWavFile(pcmFile, wavFile)
                    convertToMp3(wavFile, file)
                    callback?.onSaved(filePath)
                } finally {
                    // Runs on success and failure alike, so no temp file is left beside the
                    // target.
                    tempFiles.forEach { tempFile ->
                        tempFile.delete()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "保存MP3文件失败", e)
                callback?.onError("保存MP3文件失败: ${e.message}")
            }
        }
    }

    /**
     * Copies the PCM file in 8192-byte chunks after a header sized from the file's length, so the
     * samples are not held in memory all at once. SaveQueuedAudioTask uses it too.
     */
    internal fun writeWavFile(pcmFile: File, targetFile: File) {
        if (targetFile.exists()) {
            targetFile.delete()
        }
        targetFile.createNewFile()
        FileOutputStream(targetFile).use { fos ->
            // 写入WAV文件头（44字节）
            writeWavHeader(fos, pcmFile.length().toInt())

            // 写入PCM数据
            pcmFile.inputStream().use { inputStream ->
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    fos.write(buffer, 0, bytesRead)
                }
            }
        }
    }

    /**
     * Runs on the calling thread, because FFmpegKit.execute waits for FFmpeg to finish. The
     * -formats run first checks that FFmpeg works at all, which gives a separate error if it does
     * not. Failures are logged and rethrown for the caller's catch to report.
     */
    internal fun convertToMp3(wavFile: File, targetFile: File) {
        try {
            // 检查FFmpeg是否可用
            val session = FFmpegKit.execute("-formats")
            if (!session.returnCode.isValueSuccess) {
                throw IOException("FFmpeg不可用: ${session.returnCode}, ${session.failStackTrace}")
            }

            // 删除目标文件（如果存在）
            if (targetFile.exists()) {
                targetFile.delete()
            }

            // 构建FFmpeg命令：
            // -y: 覆盖输出文件
            // -b:a 32k: 32kbps 码率
            // -ar 24k : 24kHz 采样率
            // -ac 1 : 单声道输出
            val command = "-y " + // 覆盖已存在的文件
                    "-i ${wavFile.absolutePath} " + // 输入文件
                    "-b:a 32k " + // 音频比特率 32kbps
                    "-ar 24k " + // 音频采样率 24kHz
                    "-ac 1 " + // 单声道输出
                    targetFile.absolutePath

            // 执行FFmpeg命令
            val ffmpegSession = FFmpegKit.execute(command)
            if (!ffmpegSession.returnCode.isValueSuccess) {
                throw IOException("WAV转换为MP3失败: ${ffmpegSession.returnCode}, ${ffmpegSession.failStackTrace}")
            }

            // 更新进度为100%
            callback?.onProgress(1.0f)

        } catch (e: Exception) {
            Log.e(TAG, "WAV转换为MP3失败", e)
            throw e
        }
    }

    /**
     * Every multi-byte field is written little-endian, one byte at a time, by shifting and
     * masking. The RIFF size is dataSize + 36, which covers the rest of the header plus the data.
     * For dataSize 48000: RIFF size 48036, byte rate 24000 * 1 * 16 / 8 = 48000, block align 2.
     */
    internal fun writeWavHeader(fos: FileOutputStream, dataSize: Int) {
        val dos = DataOutputStream(fos)
        val totalDataLen = dataSize + 36
        val sampleRate = SAMPLE_RATE
        val channels = CHANNELS

        // WAV文件头
        dos.write(byteArrayOf(
            'R'.code.toByte(), 'I'.code.toByte(), 'F'.code.toByte(), 'F'.code.toByte(),
            (totalDataLen and 0xff).toByte(),
            ((totalDataLen shr 8) and 0xff).toByte(),
            ((totalDataLen shr 16) and 0xff).toByte(),
            ((totalDataLen shr 24) and 0xff).toByte(),
            'W'.code.toByte(), 'A'.code.toByte(), 'V'.code.toByte(), 'E'.code.toByte(),
            'f'.code.toByte(), 'm'.code.toByte(), 't'.code.toByte(), ' '.code.toByte(),
            16, 0, 0, 0, // 16 for PCM
            1, 0, // Audio format (1 for PCM)
            channels.toByte(), 0, // Channels
            (sampleRate and 0xff).toByte(),
            ((sampleRate shr 8) and 0xff).toByte(),
            ((sampleRate shr 16) and 0xff).toByte(),
            ((sampleRate shr 24) and 0xff).toByte(),
            ((sampleRate * channels * BITS_PER_SAMPLE / 8) and 0xff).toByte(),
            (((sampleRate * channels * BITS_PER_SAMPLE / 8) shr 8) and 0xff).toByte(),
            (((sampleRate * channels * BITS_PER_SAMPLE / 8) shr 16) and 0xff).toByte(),
            (((sampleRate * channels * BITS_PER_SAMPLE / 8) shr 24) and 0xff).toByte(),
            (channels * BITS_PER_SAMPLE / 8).toByte(), 0, // Block align
            BITS_PER_SAMPLE.toByte(), 0, // Bits per sample
            'd'.code.toByte(), 'a'.code.toByte(), 't'.code.toByte(), 'a'.code.toByte(),
            (dataSize and 0xff).toByte(),
            ((dataSize shr 8) and 0xff).toByte(),
            ((dataSize shr 16) and 0xff).toByte(),
            ((dataSize shr 24) and 0xff).toByte()
        ), 0, 44)
    }

    /**
     * The returned Future is discarded, so this catch sees only a failed submit, such as a
     * rejection. Exceptions inside a task are caught by the task itself.
     */
    private fun submitTask(task: () -> Unit) {
        try {
            getExecutor().submit { task() }
        } catch (e: Exception) {
            Log.e(TAG, "提交任务失败", e)
            callback?.onError("提交任务失败: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "AudioSaver"
        /**
         * SaveQueuedAudioTask uses the same codes for WAV and MP3, plus 0 for raw PCM.
         */
        const val AUDIO_FORMAT_WAV = 1
        const val AUDIO_FORMAT_MP3 = 2
        private const val SAMPLE_RATE = 24000
        private const val CHANNELS = 1 // 单声道
        private const val BITS_PER_SAMPLE = 16 // 16位
    }
}
