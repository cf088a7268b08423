/*
 * No-argument callback holding one CommonVideoActivity; every invocation calls refreshPlayback,
 * just as the 1x1 closure does.
 */
package com.solvilix.biz.post.graduate.common

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * CommonVideoActivity 中调用
 */
internal class CommonVideoActivitySetupVideoPlayerClosure1x2(private val activity: CommonVideoActivity) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.refreshPlayback()
    }
}
