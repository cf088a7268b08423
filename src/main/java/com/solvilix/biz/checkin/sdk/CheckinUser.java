/*
 * Plain data holder for a user's id, username, nickname and avatar.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

@Keep
public class CheckinUser {

    public String nickname;

    public long id;

    public String username;

    public String avatar;

}
