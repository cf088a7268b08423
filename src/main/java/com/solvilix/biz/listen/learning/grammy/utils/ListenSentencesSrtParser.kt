/*
 * Turns lesson sentences into subtitles and marks those the user liked. parse first fetches the
 * lesson's liked sentences, then builds one subtitle per sentence in input order and emits them as
 * a single list. Times are read as "HH:mm:ss,SSS" in GMT, so "00:01:02,500" becomes 62500 ms. A
 * single bad sentence fails the whole stream.
 */
package com.solvilix.biz.listen.learning.grammy.utils

import android.annotation.SuppressLint
import android.content.Context
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.api.service.ListenApiService
import com.solvilix.biz.listen.learning.extensive.model.LessonSentence
import com.solvilix.tools.media.widget.subtitle.Subtitle
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import rx.Observable
import subtitle.LessonSentenceSubtitle
import subtitle.SentenceSubtitle

/**
 * Linear scan by sequence; stops at the first match and returns false for an empty list.
 */
private fun isLikedSentence(sentence: SentenceSubtitle, likedSentence: List<ExtensiveApi.LikeSentence>): Boolean {
    likedSentence.forEach {
        if (sentence.getSequence() == it.sequence) {
            return true
        }
    }
    return false
}

fun parse(
    context: Context,
    lessonId: String,
    lessonSentences: List<LessonSentence>
): Observable<List<Subtitle>> {
    // GMT keeps the parsed value an offset from midnight instead of shifting it by the device
    // zone; a new formatter is made per call.
    val dateFormat = SimpleDateFormat("HH:mm:ss,SSS", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }
    val apiService = ListenApiService.getInstance(context)
    // Subtitles are built only after the likes arrive, and a failed fetch fails the result.
    return apiService.fetchLikeSentences(lessonId).flatMap { likeSentences ->
        Observable.from(lessonSentences)
            .map { buildSubtitle(dateFormat, it!!, likeSentences) }
            .toList()
    }
}


@SuppressLint("RestrictedApi")
private fun buildSubtitle(
    format: SimpleDateFormat,
    sentence: LessonSentence,
    likeSentence: List<ExtensiveApi.LikeSentence>
): Subtitle {
    val subtitle = LessonSentenceSubtitle(sentence).apply {
        originalText = sentence.content
        translation = sentence.translation
        startTime = parseTimestamp(format, sentence.start)
        endTime = parseTimestamp(format, sentence.end)
    }
    // A negative time aborts with ParseException, which surfaces as an error on the stream.
    if (subtitle.startTime < 0 || subtitle.endTime < 0) {
        throw ParseException("Invalid timestamp", 0)
    }
    // Sequence must be set before the like check, which compares getSequence.
    subtitle.setSequence(sentence.sequence)
    subtitle.setLiked(isLikedSentence(subtitle, likeSentence))

    return subtitle
}

private fun parseTimestamp(format: SimpleDateFormat, timestamp: String): Long {
    // Throws ParseException on unparseable input.
    return format.parse(timestamp)!!.time
}
