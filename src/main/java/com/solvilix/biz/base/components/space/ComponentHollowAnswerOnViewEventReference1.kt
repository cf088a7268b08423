/*
 * Binds a mutable property reference to one ComponentHollowAnswer's mListener field. get returns
 * the current ListenerBuilder, and set replaces it on the component itself. Every accessor
 * brackets its body with MethodTrace enter and exit using one matching id.
 */
package com.solvilix.biz.base.components.space

import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ComponentHollowAnswerOnViewEventReference1(
    receiver: ComponentHollowAnswer
) : MutablePropertyReference0Impl(receiver, ComponentHollowAnswer::class.java, "mListener",
    "getMListener()Lcom/solvilix/biz/base/components/space/ComponentHollowAnswer${'$'}ListenerBuilder;",0) {
  init {
      MethodTrace.enter(16327);
      MethodTrace.exit(16327);
  }
  override fun get(): Any? {
      MethodTrace.enter(16328);
      val listener: Any? = (this.receiver as ComponentHollowAnswer).mListener;
      MethodTrace.exit(16328);
      return listener;
  }

  /**
   * The non-null cast throws on null or a foreign type before the assignment, so a failed set
   * leaves the existing listener in place.
   */
  override fun set(value: Any?) {
    MethodTrace.enter(16329);
    (receiver as ComponentHollowAnswer).mListener = value as ComponentHollowAnswer.ListenerBuilder;
    MethodTrace.exit(16329);
  }
}
