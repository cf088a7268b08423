/*
 * One-argument callback that passes the Boolean it receives to setVisibleIf on the activity's
 * toolbarVideo, letting the caller choose its visibility.
 */
package com.solvilix.biz.post.graduate.common

import com.solvilix.biz.base.ktx.setVisibleIf
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * CommonVideoActivity 中调用
 */
internal class CommonVideoActivitySetupVideoPlayerClosure1x6(private val activity: CommonVideoActivity) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        activity.mViewbinding.toolbarVideo.setVisibleIf(visible)
    }
}
