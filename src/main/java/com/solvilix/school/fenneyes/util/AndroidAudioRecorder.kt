/*
 * Records on a background thread that streams PCM into the file after a 44-byte placeholder. When
 * the loop ends, the thread overwrites that placeholder with the real WAV header. The volatile
 * running flag is the only signal between the caller and that thread. stopRecording clears it,
 * waits for the thread to write the header, then frees the AudioRecord and returns the file.
 */
package com.solvilix.school.fenneyes.util

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import java.io.File
import java.io.RandomAccessFile

/** AudioRecorder on Android's AudioRecord: 16 kHz mono 16-bit PCM written as a WAV file. */
class AndroidAudioRecorder : AudioRecorder {
    private var record: AudioRecord? = null
    private var thread: Thread? = null
    private var file: File? = null
    @Volatile
    private var running = false

    override val isRecording: Boolean get() = running

    @SuppressLint("MissingPermission")
    override fun startRecording(file: File) {
        val size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(RATE / 5)
        var created: AudioRecord? = null
        val rec = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
                .also { created = it; it.startRecording() }
        } catch (e: Exception) {
            Log.w("AndroidAudioRecorder", "cannot record", e)
            // If the constructor succeeded but startRecording threw, the half-made AudioRecord is
            // released. No state is set, so isRecording stays false and stopRecording returns
            // null.
            created?.release()
            return
        }
        record = rec
        this.file = file
        running = true
        thread = Thread {
            RandomAccessFile(file, "rw").use { out ->
                out.setLength(0)
                out.write(ByteArray(44))
                val buffer = ByteArray(size)
                while (running) {
                    val n = rec.read(buffer, 0, buffer.size)
                    if (n > 0) out.write(buffer, 0, n)
                }
                writeHeader(out, (out.length() - 44).toInt())
            }
        }.also { it.start() }
    }

    override fun stopRecording(): File? {
        if (!running) return null
        running = false
        // Joining first means the thread's last read and its header write are done before the
        // AudioRecord stops and the file is returned.
        thread?.join()
        record?.stop()
        record?.release()
        record = null
        return file
    }

    private fun writeHeader(out: RandomAccessFile, dataLength: Int) {
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + dataLength).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(dataLength)
        out.seek(0)
        out.write(header.array())
    }

    private companion object {
        const val RATE = 16000
    }
}
