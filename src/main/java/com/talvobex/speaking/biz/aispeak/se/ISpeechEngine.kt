/*
 * Defines the contract for a speech scoring engine: a caller builds a RecognizeRequest with
 * reference text, limits and a RecognizeListener, and the engine reports speech events and results
 * back through that listener. Results arrive either as a RecognitionResult (overall score, error
 * phrases, optional per-word phone scores and sub-scores) or as a PhraseResult of scored text
 * spans. RecognitionToken pairs a request with a cookie and the audio file it is bound to. Every
 * value class hand-writes equals and hashCode over all of its fields, so two objects match only
 * when each field, including the listener, matches.
 */
package com.talvobex.speaking.biz.aispeak.se

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import java.io.File
import audio.AudioItem

interface ISpeechEngine {
    /**
     * Each value carries an explicit integer code, and declaration order does not follow it
     * (NORMAL is 2, PHONE is 1), so read mode rather than ordinal.
     */
    enum class Mode(val mode: Int) {
        NORMAL(2),
        PHONE(1),
    }

    /**
     * Keep stops code shrinking from removing or renaming this class and its members.
     */
    @Keep
    data class Phone(
        val score: Int,
        val phone: String,
    )

    @Keep
    data class PhoneWord(
        val score: Int,
        val word: String,
        val phones: List<Phone>,
    )

    @Keep
    data class ErrorPhrase(
        val offset: Int = 0,
        val content: String = "",
    ) {
        /**
         * Content is wrapped in single quotes, so leading or trailing spaces stay visible in logs.
         */
        override fun toString(): String {
            return "ErrorPhrase(offset=$offset, content='$content')"
        }
    }

    /**
     * Audio is the only mutable field, yet it feeds equals and hashCode. Changing it after the
     * request is stored as a map key or set element, directly or inside a RecognitionToken, makes
     * later lookups miss it.
     */
    class RecognizeRequest(
        val text: String,
        val durationMs: Long = 45000,
        val lowScoreThreshold: Int = 60,
        val mode: Mode = Mode.NORMAL,
        var audio: String = "",
        val listener: RecognizeListener,
        val extra: Any? = null,
        val vadTimeoutMs: Long = -1,
        val pcdTimeoutMs: Long = -1,
        val autoStopAfterCompletionMs: Long = 500,
        val debug: Boolean = false,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecognizeRequest) return false

            if (text != other.text) return false
            if (durationMs != other.durationMs) return false
            if (lowScoreThreshold != other.lowScoreThreshold) return false
            if (mode != other.mode) return false
            if (audio != other.audio) return false
            // Listeners that do not override equals compare by identity, so two requests with
            // identical settings but separate listener instances are unequal.
            if (listener != other.listener) return false
            if (extra != other.extra) return false
            if (vadTimeoutMs != other.vadTimeoutMs) return false
            if (pcdTimeoutMs != other.pcdTimeoutMs) return false
            if (autoStopAfterCompletionMs != other.autoStopAfterCompletionMs) return false
            if (debug != other.debug) return false

            return true
        }

        /**
         * Uses the usual multiply-by-31 chain in the same field order as equals. Long fields go
         * through Long.hashCode, which folds the high and low 32 bits together, and debug adds 1
         * or 0.
         */
        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + durationMs.hashCode()
            result = 31 * result + lowScoreThreshold
            result = 31 * result + mode.hashCode()
            result = 31 * result + audio.hashCode()
            result = 31 * result + listener.hashCode()
            result = 31 * result + (extra?.hashCode() ?: 0)
            result = 31 * result + vadTimeoutMs.hashCode()
            result = 31 * result + pcdTimeoutMs.hashCode()
            result = 31 * result + autoStopAfterCompletionMs.hashCode()
            result = 31 * result + if (debug) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Request(text=$text, durationMs=$durationMs, lowScoreThreshold=$lowScoreThreshold, mode=$mode, " +
                "audio=$audio, listener=$listener, extra=$extra, vadTimeoutMs=$vadTimeoutMs, " +
                "pcdTimeoutMs=$pcdTimeoutMs, autoStopAfterCompletionMs=$autoStopAfterCompletionMs, debug=$debug)"
        }
    }

    interface RecognizeListener {
        /**
         * This is the only callback with a default empty body, so implementers may skip it; every
         * other method must be implemented.
         */
        fun onReady(engine: ISpeechEngine) {
        }

        fun onResult(engine: ISpeechEngine, request: RecognizeRequest, result: RecognitionResult)
        fun onSpeechStart(engine: ISpeechEngine, request: RecognizeRequest)
        fun onSpeechEnd(engine: ISpeechEngine, request: RecognizeRequest)
        fun onAutoStop(engine: ISpeechEngine, request: RecognizeRequest)
        fun onText(engine: ISpeechEngine, request: RecognizeRequest, text: String)
        /**
         * Unlike the other callbacks, it receives neither engine nor request, so a shared listener
         * cannot tell which request a message belongs to.
         */
        fun onMessage(message: String)
        fun onPhraseResult(engine: ISpeechEngine, request: RecognizeRequest,result: PhraseResult)
    }


    class TextSpan(
        val content: String,
        val startOffset: Int,
        val endOffset: Int,
        val score: Int,
    ) {
        override fun toString(): String {
            // Renders as (content,score,[start,end)); for example content "good" with score 85 and
            // offsets 4 and 8 prints (good,85,[4,8)).
            return "($content,$score,[$startOffset,$endOffset))"
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextSpan) return false

            if (content != other.content) return false
            if (startOffset != other.startOffset) return false
            if (endOffset != other.endOffset) return false
            if (score != other.score) return false

            return true
        }

        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + startOffset
            result = 31 * result + endOffset
            result = 31 * result + score
            return result
        }

        companion object {
        }
    }

    class PhraseResult(
        val text: String,
        val phrases: List<TextSpan>,
    ) {
        /**
         * Omits text and leaves a trailing comma. Two spans print as (a,90,[0,1)),(b,70,[2,3)),
         * and no phrases print nothing.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            for (phrase in phrases) {
                sb.append(phrase)
                sb.append(",")
            }

            return sb.toString()
        }

        override
        fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PhraseResult) return false

            if (text != other.text) return false
            // List equality is element by element in order using TextSpan.equals, so the same
            // spans in a different order are unequal.
            if (phrases != other.phrases) return false

            return true
        }

        override
        fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + phrases.hashCode()
            return result
        }
    }

    /**
     * Score is mutable and takes part in equals and hashCode, so adjusting it after storing the
     * result in a hashed collection breaks lookups. The optional fields default to null and hash
     * as 0.
     */
    class RecognitionResult(
        val text: String,
        val audio: AudioItem,
        val audioType: String = "wav",
        var score: Int,
        val errors: List<ErrorPhrase>,
        val phoneWords: List<PhoneWord>? = null,
        val accuracy: Double? = null,
        val fluency: Double? = null,
        val completeness: Double? = null,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecognitionResult) return false

            if (text != other.text) return false
            if (audio != other.audio) return false
            if (audioType != other.audioType) return false
            if (score != other.score) return false
            if (errors != other.errors) return false
            if (phoneWords != other.phoneWords) return false
            if (accuracy != other.accuracy) return false
            if (fluency != other.fluency) return false
            if (completeness != other.completeness) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + audio.hashCode()
            result = 31 * result + audioType.hashCode()
            result = 31 * result + score
            result = 31 * result + errors.hashCode()
            result = 31 * result + (phoneWords?.hashCode() ?: 0)
            result = 31 * result + (accuracy?.hashCode() ?: 0)
            result = 31 * result + (fluency?.hashCode() ?: 0)
            result = 31 * result + (completeness?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints only the error phrases, each followed by a comma; text, audio and scores are left
         * out.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            for (error in errors) {
                sb.append(error)
                sb.append(",")
            }
            return sb.toString()
        }


    }

    /**
     * The hash starts from the request's hash, so it shifts whenever the request's audio changes.
     * audioFile is compared with File.equals, which compares pathnames, not file contents.
     */
    @RestrictTo
    class RecognitionToken(
        val request: RecognizeRequest,
        val cookie: Int,
        val audioFile: File,
        val audioType: String = "wav",
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecognitionToken) return false

            if (request != other.request) return false
            if (cookie != other.cookie) return false
            if (audioFile != other.audioFile) return false
            if (audioType != other.audioType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = request.hashCode()
            result = 31 * result + cookie
            result = 31 * result + audioFile.hashCode()
            result = 31 * result + audioType.hashCode()
            return result
        }

        override fun toString(): String {
            return "Token(request=$request, cookie=$cookie, audio=$audioFile, audioType=$audioType)"
        }

    }
}
