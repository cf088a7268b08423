/*
 * A function object that, on each call, opens the private SharedPreferences file named by the
 * wrapped Preference.
 */
package com.solvilix.biz.base.ktx

import android.content.Context
import android.content.SharedPreferences

internal class PreferencePrefsClosure2(val preference: Preference<Any>) : () -> SharedPreferences {
    override operator fun invoke(): SharedPreferences =
        preference.context.getSharedPreferences(preference.name, Context.MODE_PRIVATE)
}
