/*
 * Playback-progress callback: records the seek position, keeps the furthest point reached, and
 * reports finishing once 80% has played.
 */
package com.solvilix.biz.post.graduate.common

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * CommonVideoActivity 中调用
 */
internal class CommonVideoActivitySetupVideoPlayerClosure1x3(private val activity: CommonVideoActivity) :
    Lambda<Unit>(2), Function2<Long, Long, Unit> {
    override fun invoke(position: Long, duration: Long) {
        activity.setSeekPosition(position)

        // Seeking backward leaves the stored maximum untouched.
        if (position > activity.currentPosition) {
            activity.currentPosition = position
            activity.duration = duration
        }
        // Duration 1000 fires at position 800; the isPlayingVideo flag stops repeats.
        if (!activity.isPlayingVideo && duration > 0 &&
            position >= duration.toFloat()*0.8f) {
            activity.isPlayingVideo = true
            activity.trackCallBack("onVideoFinished")
        }
    }
}
