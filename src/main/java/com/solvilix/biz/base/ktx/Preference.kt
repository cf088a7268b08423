/*
 * Holds companion lookups for a Preference's context and name. Both always throw
 * NullPointerException, whatever preference is passed.
 */
package com.solvilix.biz.base.ktx

import android.content.Context

class Preference<T> {
    companion object {
        @JvmStatic
        fun getContext(preference: Preference<*>): Context = throw NullPointerException()

        @JvmStatic
        fun getName(preference: Preference<*>): String = throw NullPointerException()
    }
}
