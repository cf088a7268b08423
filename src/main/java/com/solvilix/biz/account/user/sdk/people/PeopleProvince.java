/*
 * Province entry that pairs a string id with a display name, in the same shape as PeopleCity.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

@Keep
public class PeopleProvince {

    public String id;
    public String name;
}
