/*
 * Converts a lesson's raw sentences into millisecond timelines, using TimestampParser for start
 * and end, and returns them in playback order.
 */
package com.solvilix.school.video.core

import com.solvilix.school.video.model.Sentence

object SentenceMapper {

    @JvmStatic
    fun toTimelines(sentences: List<Sentence>?): List<SentenceTimeline> {
        // Null and empty input both yield an empty list.
        if (sentences.isNullOrEmpty()) {
            return emptyList()
        }

        val timelines = mutableListOf<SentenceTimeline>()

        sentences.forEach { sentence ->
            val startMs = TimestampParser.parseToMillis(sentence.start)
            val endMs = TimestampParser.parseToMillis(sentence.end)
            // A missing sequence becomes 0, so such sentences sort as if numbered 0.
            val seq = sentence.sequence ?: 0
            val content = sentence.content ?: ""

            // Sentences without a parsable start or end are skipped
            val timeline = if (startMs != null && endMs != null) {
                SentenceTimeline(
                    sequence = seq,
                    startMs = startMs,
                    endMs = endMs,
                    content = content,
                    translation = sentence.translation,
                    vocabs = sentence.vocabs,
                    phrases = sentence.phrases
                )
            } else {
                null
            }

            timeline?.let { timelines.add(it) }
        }

        // Sorts by sequence and breaks ties by start time. For example, two sentences with
        // sequence 2 that start at 5000 and 3000 ms come out with the 3000 ms one first.
        timelines.sortWith(compareBy({ it.sequence }, { it.startMs }))
        return timelines
    }
}
