/*
 * City entry that pairs a string id with a display name.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

@Keep
public class PeopleCity {

    public String id;
    public String name;
}
