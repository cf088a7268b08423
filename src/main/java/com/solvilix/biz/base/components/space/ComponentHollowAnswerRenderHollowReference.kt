/*
 * Binds a mutable property reference to one ComponentHollowAnswer's mListener field, whatever the
 * class name suggests. get returns the live ListenerBuilder, and set replaces it in place.
 * Accessors bracket their bodies with MethodTrace enter and exit calls using one shared id.
 */
package com.solvilix.biz.base.components.space

import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ComponentHollowAnswerRenderHollowReference(
    receiver: ComponentHollowAnswer
) : MutablePropertyReference0Impl(receiver, ComponentHollowAnswer::class.java, "mListener",
    "getMListener()Lcom/solvilix/biz/base/components/space/ComponentHollowAnswer${'$'}ListenerBuilder;",0) {
  init {
      MethodTrace.enter(16339);
      MethodTrace.exit(16339);
  }
  override fun get(): Any? {
      MethodTrace.enter(16340);
      val listener: Any? = (this.receiver as ComponentHollowAnswer).mListener;
      MethodTrace.exit(16340);
      return listener;
  }

  /**
   * The non-null cast rejects null and wrong types with an exception, so mListener keeps its
   * previous value on failure.
   */
  override fun set(value: Any?) {
    MethodTrace.enter(16341);
    (receiver as ComponentHollowAnswer).mListener = value as ComponentHollowAnswer.ListenerBuilder;
    MethodTrace.exit(16341);
  }
}
