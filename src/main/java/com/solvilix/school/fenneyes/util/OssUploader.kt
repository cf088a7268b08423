package com.solvilix.school.fenneyes.util

import java.io.File

/** Uploads a recording and returns the key it is stored under. */
interface OssUploader {
    suspend fun upload(audioFile: File, label: Int): String
}
