/*
 * No-argument callback holding one CommonVideoActivity and calling its refreshPlayback on each
 * invocation.
 */
package com.solvilix.biz.post.graduate.common

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * CommonVideoActivity 中调用
 */
internal class CommonVideoActivitySetupVideoPlayerClosure1x1(private val activity: CommonVideoActivity) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.refreshPlayback()
    }
}
