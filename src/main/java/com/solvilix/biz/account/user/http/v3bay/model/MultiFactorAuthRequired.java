/*
 * Answer to the 2FA check. SerializedName maps the JSON key require_2fa onto this field, and a
 * missing key leaves it false.
 */
package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MultiFactorAuthRequired {

    @SerializedName("require_2fa")
    public boolean require2fa;
}
