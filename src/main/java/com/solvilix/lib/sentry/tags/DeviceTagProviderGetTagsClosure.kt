/*
 * Implements a bound, mutable property reference to mHarmonyName on a single DeviceInfo instance,
 * so callers can read and write that field through the property-reference interface.
 */
package com.solvilix.lib.sentry.tags

import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable reference to [DeviceInfo.mHarmonyName].
 */
internal class DeviceTagProviderGetTagsClosure(deviceInfo: DeviceInfo) :
    MutablePropertyReference0Impl(
        deviceInfo,
        DeviceInfo::class.java,
        "mHarmonyName",
        "getMHarmonyName()Ljava/lang/String;",
        0
    ) {

    override fun get(): Any? {
        MethodTrace.enter(42341)
        // receiver is the DeviceInfo passed to the constructor.
        val harmonyName = (receiver as DeviceInfo).mHarmonyName
        MethodTrace.exit(42341)
        return harmonyName
    }

    override fun set(value: Any?) {
        MethodTrace.enter(42342)
        (receiver as DeviceInfo).mHarmonyName = value as String
        MethodTrace.exit(42342)
    }
}
