/*
 * One scheduled splash: a date string paired with the splash for that date.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

@Keep
public class FutureAdvertSplash {

    public String date;
    public AdvertSplash launchScreen;
}
