/*
 * Exposes the engine's mListener property as a bound, mutable Kotlin property reference on one
 * ComponentTextEngine. Reads go through the engine's requireListener helper and writes go through
 * its setListener helper, so both sides use those accessors rather than touching the field
 * directly.
 */
package com.solvilix.biz.base.text

import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ListenerPropertyReference(engine: ComponentTextEngine) :
    MutablePropertyReference0Impl(engine, ComponentTextEngine::class.java, "mListener", "getMListener()Lcom/solvilix/biz/base/text/ComponentTextEngine\$ListenerBuilder;", 0) {
    init {
        MethodTrace.enter(18138)
        MethodTrace.exit(18138)
    }

    override fun get(): Any? {
        MethodTrace.enter(18139)
        val listener = ComponentTextEngine.requireListener(receiver as ComponentTextEngine)
        MethodTrace.exit(18139)
        return listener
    }

    override fun set(value: Any?) {
        MethodTrace.enter(18140)
        ComponentTextEngine.setListener(receiver as ComponentTextEngine, value as ComponentTextEngine.ListenerBuilder?)
        MethodTrace.exit(18140)
    }
}
