/*
 * Exposes one ComponentHollowAnswer's mListener as a mutable property reference bound to that
 * instance. Reads and writes reach the component's current ListenerBuilder directly, with no copy.
 * Each accessor is wrapped in paired MethodTrace enter and exit calls sharing one id.
 */
package com.solvilix.biz.base.components.space

import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ComponentHollowAnswerManagerListenerReference3(
    receiver: ComponentHollowAnswer
) : MutablePropertyReference0Impl(receiver, ComponentHollowAnswer::class.java, "mListener",
    "getMListener()Lcom/solvilix/biz/base/components/space/ComponentHollowAnswer${'$'}ListenerBuilder;",0) {
  init {
      MethodTrace.enter(16319);
      MethodTrace.exit(16319);
  }
  override fun get(): Any? {
      MethodTrace.enter(16320);
      val listener: Any? = (this.receiver as ComponentHollowAnswer).mListener;
      MethodTrace.exit(16320);
      return listener;
  }

  /**
   * The cast is to a non-null ListenerBuilder, so both null and a wrong type throw, and the field
   * keeps its old value.
   */
  override fun set(value: Any?) {
    MethodTrace.enter(16321);
    (receiver as ComponentHollowAnswer).mListener = value as ComponentHollowAnswer.ListenerBuilder;
    MethodTrace.exit(16321);
  }
}
