/*
 * Holds two coupon counts; @Keep stops shrinkers from renaming the fields.
 */
package com.solvilix.biz.app.sdk.home.user.entity;

import androidx.annotation.Keep;

@Keep
public class Coupon {
    public int latestValidCount;
    public int totalValidCount;
}
