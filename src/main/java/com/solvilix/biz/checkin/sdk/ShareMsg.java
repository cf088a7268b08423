/*
 * Holds share message lists per channel; each getter returns the first entry of its list, for
 * example "a" from ["a", "b"], or an empty string when the list is null or empty, so a missing
 * list never throws.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ShareMsg {

    public List<String> qzone;

    public List<String> wechat;

    public List<String> weibo;

    public String getQzone() {
        return this.qzone == null || this.qzone.isEmpty() ? "" : this.qzone.get(0);
    }

    public String getWechat() {
        return this.wechat == null || this.wechat.isEmpty() ? "" : this.wechat.get(0);
    }

    public String getWeibo() {
        return this.weibo == null || this.weibo.isEmpty() ? "" : this.weibo.get(0);
    }
}
