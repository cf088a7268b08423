/*
 * Exposes the mListener field of one HollowAnswerManager as a property object, so callers can read
 * or swap its ListenerBuilder through get and set.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow

internal class HollowAnswerManagerCheckAnswerClosure(manager: HollowAnswerManager) : kotlin.jvm.internal.MutablePropertyReference0Impl(manager, HollowAnswerManager::class.java, "mListener", "getMListener()Lcom/solvilix/biz/pg/daily/paper/writing/components/hollow/HollowAnswerManager\$ListenerBuilder;", 0)  {
  override fun get(): Any? {
    com.solvilix.lib.anr.mt.MethodTrace.enter(13301)
    val mListener: HollowAnswerManager.ListenerBuilder? = (receiver as HollowAnswerManager).mListener
    com.solvilix.lib.anr.mt.MethodTrace.exit(13301)
    return mListener
  }

  /**
   * Null is accepted and stored as is; a value that is not a HollowAnswerManager.ListenerBuilder
   * throws ClassCastException before the write.
   */
  override fun set(value: Any?) {
    com.solvilix.lib.anr.mt.MethodTrace.enter(13302)
    (receiver as HollowAnswerManager).mListener = value as HollowAnswerManager.ListenerBuilder?
    com.solvilix.lib.anr.mt.MethodTrace.exit(13302)
  }

  init {
    com.solvilix.lib.anr.mt.MethodTrace.enter(13300)
    com.solvilix.lib.anr.mt.MethodTrace.exit(13300)
  }
}
