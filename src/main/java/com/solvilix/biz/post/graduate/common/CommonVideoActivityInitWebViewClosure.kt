/*
 * Adapts a receiver into a one-argument String function that forwards to
 * CommonVideoActivity.trackCallBack.
 */
package com.solvilix.biz.post.graduate.common

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 指向 CommonVideoActivity.trackCallBack 的函数引用
 */
internal class CommonVideoActivityInitWebViewClosure(activity: Any?) :
    FunctionReferenceImpl(1, activity, CommonVideoActivity::class.java, "trackCallBack", "trackCallBack(Ljava/lang/String;)V", 0),
    Function1<String, Unit> {
    /**
     * The cast fails with ClassCastException when the constructor received anything but a
     * CommonVideoActivity.
     */
    override fun invoke(p1: String) {
        (receiver as CommonVideoActivity).trackCallBack(p1)
    }
}
