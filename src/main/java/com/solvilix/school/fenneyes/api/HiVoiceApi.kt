package com.solvilix.school.fenneyes.api

import com.solvilix.school.fenneyes.model.HiVoiceResult
import java.io.File

/** Scores a recording of a text read aloud. */
interface HiVoiceApi {
    suspend fun evaluate(file: File, text: String): HiVoiceResult
}
