/*
 * Wraps one shared Gson that maps fields to lower_case_with_underscores keys and leaves HTML
 * characters unescaped.
 */
package com.solvilix.biz.base.download

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object DownloadJson {
    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .disableHtmlEscaping()
        .create()

    fun <T> fromJson(json: String, type: Class<T>): T {
        // Each percent-encoded plus sign becomes a literal plus before parsing.
        return gson.fromJson(json.replace("%2B", "+"), type)
    }

    fun toJson(model: Any): String {
        return gson.toJson(model)
    }
}
