/*
 * Holds one share link per channel; WebShareInfo.getFullShortUrls fills in blank fields.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class ShortUrls extends Model {
    public String weibo; // 微博
    public String wechat; // 微信朋友圈
    public String qzone; // QQ空间
    public String solvilix; // 扇贝
    public String wechatUser; // 微信好友
}
