/*
 * Starts the activity described by the receiver intent from the given context.
 */
package com.solvilix.biz.base.ktx

import android.content.Context
import android.content.Intent

fun Intent.startIntent(context: Context) {
    context.startActivity(this)
}
