// Stand-in for the few org.jetbrains.anko helpers the app uses (Anko is not served by any
// registry); these are small real implementations.
@file:JvmName("AnkoHelpers")

package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

private const val NO_GETTER = "Property does not have a getter"

/** Sets the same padding on all four sides. Write-only. */
var View.padding: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) = setPadding(value, value, value, value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

/** The text colour as a packed ARGB int. */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** Shows a short toast and returns it. */
fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
