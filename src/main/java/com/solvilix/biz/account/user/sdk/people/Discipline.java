/*
 * Entry with a string id, a display name and an int type whose values are not defined here.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

/**
 * 专业
 */
@Keep
public class Discipline {

    public String id;
    public String name;
    public int type;
}
