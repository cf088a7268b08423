package com.solvilix.school.fenneyes.util

import java.io.File

/** Records the microphone into a file. */
interface AudioRecorder {
    val isRecording: Boolean
    fun startRecording(file: File)
    /** Stops and returns the finished file, or null when nothing was recorded. */
    fun stopRecording(): File?
}
