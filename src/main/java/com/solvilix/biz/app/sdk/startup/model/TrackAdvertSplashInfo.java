/*
 * Plain holder of splash tracking fields: app name, page, splash id and action.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

@Keep
public class TrackAdvertSplashInfo {

    public String app;
    // 广告所在页面
    public String index;
    // 广告内容的唯一标识ID，这个广告的ID
    public String splashId;
    // 动作
    public String action;
}
