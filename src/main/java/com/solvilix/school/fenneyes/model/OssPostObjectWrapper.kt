/*
 * Wraps the upload settings under the JSON key "data", defaulting to an empty OssPostObjectData.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OssPostObjectWrapper(
    @SerializedName("data")
    val data: OssPostObjectData = OssPostObjectData()
)
