/*
 * No-argument callback that hides the toolbarVideo view of its CommonVideoActivity through the
 * setGone extension each time it runs.
 */
package com.solvilix.biz.post.graduate.common

import com.solvilix.biz.base.ktx.setGone
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * CommonVideoActivity 中调用
 */
internal class CommonVideoActivitySetupVideoPlayerClosure1x4(private val activity: CommonVideoActivity) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.mViewbinding.toolbarVideo.setGone()
    }
}
