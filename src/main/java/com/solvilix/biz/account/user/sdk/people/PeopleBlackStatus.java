/*
 * Answer holding one flag, exists. A missing key leaves it false.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

@Keep
public class PeopleBlackStatus {

    public boolean exists;
}
