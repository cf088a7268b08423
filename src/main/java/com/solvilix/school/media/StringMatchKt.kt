/*
 * isEqualsTo is a substring test, so "lesson1".isEqualsTo("son") is true.
 */
package com.solvilix.school.media

fun String.isEqualsTo(pattern: String) = this.contains(pattern)
