/*
 * Response wrapper for future splashes, whose objects field holds them as a list.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class FutureAdvertSplashPage {

    public List<FutureAdvertSplash> objects;
}
