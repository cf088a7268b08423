package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** OSS 临时凭证 */
@Keep
data class OssCredentials(
    @SerializedName("accessid")
    val accessid: String = "",
    @SerializedName("policy")
    val policy: String = "",
    @SerializedName("signature")
    val signature: String = "",
    @SerializedName("host")
    val host: String = "",
    @SerializedName("directory")
    val directory: String = "",
    @SerializedName("expiration")
    val expiration: String = ""
)
