/*
 * Events Player reports: progress, errors, and play, pause and completion by item index.
 */
package com.solvilix.school.media

interface PlayerCallbacks {
    fun onProgress(position: Long, duration: Long);
    fun onError(index: Int, message: String)
    fun onPlaying(index: Int)
    fun onPaused(index: Int)
    fun onCompleted()
}
