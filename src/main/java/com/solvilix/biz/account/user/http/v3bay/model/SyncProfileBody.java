package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

/**
 * Body for the social profile sync calls. isSolvilixApp is an int flag, not a boolean.
 */
@Keep
public class SyncProfileBody {
    public String oauthCode;
    public String appName;
    public int isSolvilixApp;
}
