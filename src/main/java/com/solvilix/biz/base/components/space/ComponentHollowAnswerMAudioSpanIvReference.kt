/*
 * Exposes one ComponentHollowAnswer's mAudioSpanIv as a mutable property reference bound to that
 * instance. get and set read and write the live field directly. Each accessor wraps its work in
 * matching MethodTrace enter and exit calls that share one id.
 */
package com.solvilix.biz.base.components.space

import android.widget.ImageView
import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ComponentHollowAnswerMAudioSpanIvReference(
    receiver: ComponentHollowAnswer
) : MutablePropertyReference0Impl(receiver, ComponentHollowAnswer::class.java, "mAudioSpanIv",
    "getMAudioSpanIv()Landroid/widget/ImageView;",0) {
  init {
      MethodTrace.enter(16313);
      MethodTrace.exit(16313);
  }
  override fun get(): Any? {
      MethodTrace.enter(16314);
      val view: Any? = (this.receiver as ComponentHollowAnswer).mAudioSpanIv;
      MethodTrace.exit(16314);
      return view;
  }

  /**
   * The cast accepts null or an ImageView; any other type throws ClassCastException before the
   * field changes.
   */
  override fun set(value: Any?) {
    MethodTrace.enter(16315);
    (receiver as ComponentHollowAnswer).mAudioSpanIv = value as ImageView?;
    MethodTrace.exit(16315);
  }
}
