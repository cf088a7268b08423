/*
 * Holds the settings for a POST upload to an object-storage bucket: the bucket, key, credentials
 * and size limit, plus the callback's URL, body, content type and variables. Every field has an
 * empty or zero default, so an instance can be built with no arguments.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OssPostObjectData(
    @SerializedName("bucketName")
    val bucketName: String = "",
    @SerializedName("callbackBody")
    val callbackBody: String = "",
    @SerializedName("callbackContentType")
    val callbackContentType: String = "",
    @SerializedName("callbackUrl")
    val callbackUrl: String = "",
    @SerializedName("callbackVars")
    val callbackVars: Map<String, String> = emptyMap(),
    @SerializedName("credentials")
    val credentials: OssCredentials = OssCredentials(),
    @SerializedName("key")
    val key: String = "",
    @SerializedName("sdkType")
    val sdkType: Int = 0,
    @SerializedName("sizeLimit")
    val sizeLimit: Int = 0
)
