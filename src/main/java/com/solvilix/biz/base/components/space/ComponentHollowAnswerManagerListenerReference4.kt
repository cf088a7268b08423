/*
 * Binds a mutable property reference to one ComponentHollowAnswer's mListener. It reads and writes
 * that live field just like the other mListener references here, and only its MethodTrace ids
 * differ. Each accessor's enter and exit calls share one id.
 */
package com.solvilix.biz.base.components.space

import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ComponentHollowAnswerManagerListenerReference4(
    receiver: ComponentHollowAnswer
) : MutablePropertyReference0Impl(receiver, ComponentHollowAnswer::class.java, "mListener",
    "getMListener()Lcom/solvilix/biz/base/components/space/ComponentHollowAnswer${'$'}ListenerBuilder;",0) {
  init {
      MethodTrace.enter(16322);
      MethodTrace.exit(16322);
  }
  override fun get(): Any? {
      MethodTrace.enter(16323);
      val listener: Any? = (this.receiver as ComponentHollowAnswer).mListener;
      MethodTrace.exit(16323);
      return listener;
  }

  /**
   * Null fails the non-null cast, as does any non-ListenerBuilder value, so mListener is never set
   * to null through this path.
   */
  override fun set(value: Any?) {
    MethodTrace.enter(16324);
    (receiver as ComponentHollowAnswer).mListener = value as ComponentHollowAnswer.ListenerBuilder;
    MethodTrace.exit(16324);
  }
}
