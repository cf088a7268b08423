/*
 * Wraps the mListener field of one ComponentBanner as a mutable property object; get returns the
 * current ListenerBuilder or null, and set stores a new one on that banner.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.banner

internal class ComponentBannerOnViewEventTriggeredClosure1x1(banner: ComponentBanner) : kotlin.jvm.internal.MutablePropertyReference0Impl(banner, ComponentBanner::class.java, "mListener", "getMListener()Lcom/solvilix/biz/pg/daily/paper/writing/components/banner/ComponentBanner\$ListenerBuilder;", 0)  {
  override fun get(): Any? {
    com.solvilix.lib.anr.mt.MethodTrace.enter(13179)
    // The receiver is the banner given to the constructor, so this cast holds for any object built
    // here.
    val mListener: ComponentBanner.ListenerBuilder? = (receiver as ComponentBanner).mListener
    com.solvilix.lib.anr.mt.MethodTrace.exit(13179)
    return mListener
  }

  override fun set(value: Any?) {
    com.solvilix.lib.anr.mt.MethodTrace.enter(13180)
    (receiver as ComponentBanner).mListener = value as ComponentBanner.ListenerBuilder?
    com.solvilix.lib.anr.mt.MethodTrace.exit(13180)
  }

  init {
    com.solvilix.lib.anr.mt.MethodTrace.enter(13178)
    com.solvilix.lib.anr.mt.MethodTrace.exit(13178)
  }
}
