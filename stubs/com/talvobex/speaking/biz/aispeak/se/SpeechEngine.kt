/*
 * Stand-in for the vendor's speech scoring engine (the ISpeechEngine implementation, not in the tree
 * and not served; the real one streams the recording to a cloud evaluation service with the
 * oral-evaluation token). This plain stand-in records from the microphone (AudioRecord, 16 kHz mono
 * 16-bit), keeps the recording as a WAV file, and scores it without a server: the share of 20 ms
 * frames that carry voice (loud enough), so silence scores 0. Every word of the reference text gets
 * that score in the phrase result; below the request's low-score threshold every word is an error.
 * Callbacks (onReady, onSpeechStart, onSpeechEnd, onAutoStop, onPhraseResult, onResult) come on the
 * main thread, as the listener expects.
 */
package com.talvobex.speaking.biz.aispeak.se

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import audio.AudioItem
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.abs

class SpeechEngine(context: Context) : ISpeechEngine {

    private val dir = File(context.cacheDir, "speech_engine").apply { mkdirs() }
    private val main = Handler(Looper.getMainLooper())
    @Volatile private var stopped = false
    @Volatile private var cancelled = false
    private var worker: Thread? = null

    /** Starts recording for the request; a running one is cancelled first. */
    fun start(request: ISpeechEngine.RecognizeRequest) {
        cancel()
        stopped = false
        cancelled = false
        val listener = request.listener
        val file = File(dir, "speak_${System.currentTimeMillis()}.wav")
        request.audio = file.absolutePath
        main.post { listener.onReady(this) }
        worker = Thread({ record(request, file) }, "speech-engine").apply { start() }
    }

    /** Ends the recording; the result follows. */
    fun stop() {
        stopped = true
    }

    /** Ends the recording without a result. */
    fun cancel() {
        cancelled = true
        stopped = true
        worker?.join(1000)
        worker = null
    }

    private fun record(request: ISpeechEngine.RecognizeRequest, file: File) {
        val listener = request.listener
        val minBuffer = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, maxOf(minBuffer, FRAME * 2))
        val frame = ShortArray(FRAME)
        var frames = 0
        var voiced = 0
        val out = RandomAccessFile(file, "rw")
        out.setLength(0)
        out.write(ByteArray(44))
        recorder.startRecording()
        main.post { listener.onSpeechStart(this, request) }
        val maxFrames = request.durationMs * RATE / 1000 / FRAME
        try {
            while (!stopped && frames < maxFrames) {
                val read = recorder.read(frame, 0, FRAME)
                if (read <= 0) break
                val bytes = ByteArray(read * 2)
                var peak = 0
                for (i in 0 until read) {
                    val s = frame[i].toInt()
                    bytes[i * 2] = s.toByte()
                    bytes[i * 2 + 1] = (s shr 8).toByte()
                    peak = maxOf(peak, abs(s))
                }
                out.write(bytes)
                frames++
                if (peak >= VOICE_LEVEL) voiced++
            }
        } finally {
            recorder.stop()
            recorder.release()
            writeWavHeader(out, (out.length() - 44).toInt())
            out.close()
        }
        val autoStopped = !stopped
        main.post {
            if (cancelled) return@post
            listener.onSpeechEnd(this, request)
            if (autoStopped) listener.onAutoStop(this, request)
            val score = if (frames == 0) 0 else voiced * 100 / frames
            val spans = ArrayList<ISpeechEngine.TextSpan>()
            val errors = ArrayList<ISpeechEngine.ErrorPhrase>()
            Regex("[A-Za-z0-9']+").findAll(request.text).forEach {
                spans.add(ISpeechEngine.TextSpan(it.value, it.range.first, it.range.last + 1, score))
                if (score < request.lowScoreThreshold) errors.add(ISpeechEngine.ErrorPhrase(it.range.first, it.value))
            }
            listener.onPhraseResult(this, request, ISpeechEngine.PhraseResult(request.text, spans))
            listener.onResult(this, request, ISpeechEngine.RecognitionResult(
                text = request.text,
                audio = AudioItem.Builder().localFile(file.absolutePath).build(),
                score = score,
                errors = errors,
            ))
        }
    }

    private fun writeWavHeader(out: RandomAccessFile, dataLength: Int) {
        fun le32(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())
        fun le16(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte())
        out.seek(0)
        out.write("RIFF".toByteArray()); out.write(le32(36 + dataLength)); out.write("WAVE".toByteArray())
        out.write("fmt ".toByteArray()); out.write(le32(16)); out.write(le16(1)); out.write(le16(1))
        out.write(le32(RATE)); out.write(le32(RATE * 2)); out.write(le16(2)); out.write(le16(16))
        out.write("data".toByteArray()); out.write(le32(dataLength))
    }

    companion object {
        private const val RATE = 16000
        /** 20 ms of samples. */
        private const val FRAME = RATE / 50
        /** A frame whose loudest sample reaches this is voice. */
        private const val VOICE_LEVEL = 1000
    }
}
