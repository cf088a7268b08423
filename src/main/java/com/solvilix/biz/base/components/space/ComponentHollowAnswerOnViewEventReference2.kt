/*
 * Binds a mutable property reference to one ComponentHollowAnswer's mListener field. get hands
 * back the live ListenerBuilder, and set swaps it on that component. Each accessor is wrapped in
 * MethodTrace enter and exit calls that share their own id.
 */
package com.solvilix.biz.base.components.space

import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ComponentHollowAnswerOnViewEventReference2(
    receiver: ComponentHollowAnswer
) : MutablePropertyReference0Impl(receiver, ComponentHollowAnswer::class.java, "mListener",
    "getMListener()Lcom/solvilix/biz/base/components/space/ComponentHollowAnswer${'$'}ListenerBuilder;",0) {
  init {
      MethodTrace.enter(16332);
      MethodTrace.exit(16332);
  }
  override fun get(): Any? {
      MethodTrace.enter(16333);
      val listener: Any? = (this.receiver as ComponentHollowAnswer).mListener;
      MethodTrace.exit(16333);
      return listener;
  }

  /**
   * Only a non-null ListenerBuilder passes the cast; null or any other type throws and the field
   * stays as it was.
   */
  override fun set(value: Any?) {
    MethodTrace.enter(16334);
    (receiver as ComponentHollowAnswer).mListener = value as ComponentHollowAnswer.ListenerBuilder;
    MethodTrace.exit(16334);
  }
}
