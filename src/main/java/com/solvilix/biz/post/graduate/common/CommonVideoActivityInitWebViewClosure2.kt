/*
 * Adapts a receiver into a two-argument function that forwards both strings, the second nullable,
 * to CommonVideoActivity.resetVideo.
 */
package com.solvilix.biz.post.graduate.common

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 指向 CommonVideoActivity.resetVideo 的函数引用
 */
internal class CommonVideoActivityInitWebViewClosure2(activity: Any?) :
    FunctionReferenceImpl(2, activity, CommonVideoActivity::class.java, "resetVideo", "resetVideo(Ljava/lang/String;Ljava/lang/String;)V", 0),
    Function2<String, String?, Unit> {
    /**
     * The receiver cast fails unless a CommonVideoActivity was passed in.
     */
    override fun invoke(p1: String, p2: String?) {
        (receiver as CommonVideoActivity).resetVideo(p1, p2)
    }
}
