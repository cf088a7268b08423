/*
 * One-argument callback that hands each VideoKeyPoints value it receives to applyVideoKeyPoints on
 * the CommonVideoActivity fixed at construction.
 */
package com.solvilix.biz.post.graduate.common

import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class CommonVideoActivitySetupVideoPlayerClosure1x7(private val activity: CommonVideoActivity) :
    Lambda<Unit>(1), Function1<VideoKeyPoints, Unit> {
    override fun invoke(keyPoints: VideoKeyPoints) {
        activity.applyVideoKeyPoints(keyPoints)
    }
}
