package com.solvilix.school.fenneyes.util

/** Plays one audio URL at a time for the textbook screens. */
interface AudioPlayerManager {
    fun play(url: String)
    fun pause()
    fun resume()
    fun stop()
    fun release()
    /** Called when a clip plays to its end. */
    fun setOnCompletion(listener: () -> Unit)
}
