/*
 * Collects what a share action needs: title, description, page url, allowed channels, per-channel
 * links, tracking data, poster images and mini-program card fields. The setters for desc, title
 * and url trim and turn null into empty, so those getters return non-null after a set. Channel
 * support comes from matching trimmed channel entries against fixed keys. getFullShortUrls fills
 * blank short links from shareUrls or the page url and stores the result, so later getShortUrls
 * calls see the filled object.
 */
package com.solvilix.biz.common.model;

import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.model.TrackObject;

import org.apache.commons.lang.StringUtils;

public class WebShareInfo {

    private String desc;

    /**
     * Channel keys such as "weibo" or "qq"; a null array means no channel is supported.
     */
    private String[] channels;

    private String title;

    private String url;

    private ShareUrls shareUrls;

    private ShortUrls shortUrls;

    private TrackObject trackObj;

    // 微信小程序title
    private String wxmpTitle;

    // 微信小程序 desc
    private String wxmpDescription;

    // 微信小程序 thumb
    private String wxmpThumb;

    // 微信小程序 path
    private String wxmpPath;
    private int wxmpOpenType;
    private String wxmpOpenId;// 微信小程序原始ID

    // 卡片的海报图片
    private String pageImg;
    // 卡片海报图片的展示样式
    private String pageImgType;

    private String shareImg;

    // 默认的微博话题
    private String weiboTopic;

    /**
     * Falls back to title when desc is null, empty or whitespace; can still return null if desc is
     * blank and title was never set.
     */
    public String getDesc() {
        return StringUtils.isBlank(this.desc) ? this.title : this.desc;
    }

    public void setDesc(String desc) {
        this.desc = StringUtils.trimToEmpty(desc);
    }

    /**
     * Stores the caller's array without copying, so later edits to it change which channels are
     * supported.
     */
    public void setChannels(String[] channels) {
        this.channels = channels;
    }

    public void setTitle(String title) {
        this.title = StringUtils.trimToEmpty(title);
    }

    public String getTitle() {
        return this.title;
    }

    public void setUrl(String url) {
        this.url = StringUtils.trimToEmpty(url);
    }

    public String getUrl() {
        return this.url;
    }

    public void setTrackObj(TrackObject trackObj) {
        this.trackObj = trackObj;
    }

    public TrackObject getTrackObj() {
        return this.trackObj;
    }

    public boolean isSupportWeibo() {
        return isSupport("weibo");
    }

    public boolean isSupportWechatFriends() {
        return isSupport("wechat_friends");
    }

    public boolean isSupportWechatMoments() {
        return isSupport("wechat_moments");
    }

    public boolean isSupportQzone() {
        return isSupport("qq");
    }

    /**
     * Requires a non-blank title and url and a non-empty channels array, but no channel has to
     * match a known key, so channels {"x"} still passes.
     */
    public boolean isValid() {
        return !StringUtils.isBlank(this.title) && !StringUtils.isBlank(this.url) && this.channels != null && this.channels.length > 0;
    }

    /**
     * Scans every entry without stopping early; null entries trim to null and never match. E.g. {"
     * qq ", "weibo"} supports "qq" and "weibo" but not "wechat_friends".
     */
    private boolean isSupport(String channel) {
        boolean support = false;
        if (this.channels != null) {
            for (String c : channels) {
                if (StringUtils.equals(StringUtils.trim(c), channel)) {
                    support = true;
                }
            }
        }
        return support;
    }

    public void setShareUrls(ShareUrls shareUrls) {
        this.shareUrls = shareUrls;
    }

    public ShareUrls getShareUrls() {
        return this.shareUrls;
    }

    public void setShortUrls(ShortUrls shortUrls) {
        this.shortUrls = shortUrls;
    }

    public ShortUrls getShortUrls() {
        return this.shortUrls;
    }


    /**
     * Mutates or creates the short urls so that each channel field is non-blank where a source
     * exists, then stores and returns them.
     */
    public ShortUrls getFullShortUrls() {
        ShortUrls urls = getShortUrls();
        ShareUrls sharedUrls = getShareUrls();

        // 没有短链时，从分享链接或页面链接补全
        if (urls == null) {

            urls = new ShortUrls();
            if (sharedUrls != null) {
                // wechat and wechatUser both take shareUrls.wechat, falling back to the page url
                // when it is blank.
                String weChatUrl = StringUtils.isNotBlank(sharedUrls.wechat) ? sharedUrls.wechat : getUrl();
                urls.wechat = weChatUrl;
                urls.wechatUser = weChatUrl;
                urls.weibo = StringUtils.isNotBlank(sharedUrls.weibo) ? sharedUrls.weibo : getUrl();
                urls.qzone = StringUtils.isNotBlank(sharedUrls.qzone) ? sharedUrls.qzone : getUrl();

                urls.solvilix = StringUtils.isNotBlank(sharedUrls.solvilix) ? sharedUrls.solvilix : getUrl();

            } else {
                // With no shareUrls, every channel gets the page url; that is empty after
                // setUrl(null) and null if setUrl was never called.
                urls.wechat = getUrl();
                urls.wechatUser = getUrl();
                urls.weibo = getUrl();
                urls.qzone = getUrl();
                urls.solvilix = getUrl();
            }

        } else {

            // Existing short urls are kept field by field, and blank ones fall back to the page
            // url, not to shareUrls; e.g. a blank weibo becomes getUrl() even when shareUrls.weibo
            // is set.
            urls.wechat = StringUtils.isNotBlank(urls.wechat) ? urls.wechat : getUrl();
            urls.wechatUser = StringUtils.isNotBlank(urls.wechatUser) ? urls.wechatUser : getUrl();
            urls.weibo = StringUtils.isNotBlank(urls.weibo) ? urls.weibo : getUrl();
            urls.qzone = StringUtils.isNotBlank(urls.qzone) ? urls.qzone : getUrl();
            urls.solvilix = StringUtils.isNotBlank(urls.solvilix) ? urls.solvilix : getUrl();
        }

        // Storing the filled object means a second call takes the else branch and only touches
        // fields still blank.
        setShortUrls(urls);

        return urls;
    }

    /**
     * Checks only for null, so empty strings pass; solvilix is not required.
     */
    public boolean isShareUrlsValid() {
        ShareUrls urls = getShareUrls();
        return urls != null && urls.wechat != null && urls.weibo != null && urls.qzone != null;
    }

    /**
     * Uses blank checks, unlike isShareUrlsValid; solvilix is not required here either.
     */
    public boolean isShortUrlsValid() {
        ShortUrls urls = getShortUrls();
        return urls != null && StringUtils.isNotBlank(urls.weibo) && StringUtils.isNotBlank(urls.wechatUser) &&
            StringUtils.isNotBlank(urls.wechat) && StringUtils.isNotBlank(urls.qzone);
    }


    public void setPageImg(String img) {
        this.pageImg = img;
    }

    public String getPageImg() {
        return this.pageImg;
    }

    public void setPageImgType(String type) {
        this.pageImgType = type;
    }

    public String getPageImgType() {
        return this.pageImgType;
    }

    public void setShareImg(String img) {
        this.shareImg = img;
    }

    public String getShareImg() {
        return this.shareImg;
    }

    public void setWeiboTopic(String topic) {
        this.weiboTopic = topic;
    }

    public String getWeiboTopic() {
        return this.weiboTopic;
    }

    public String getWxmpTitle() {
        return wxmpTitle;
    }

    public void setWxmpTitle(String wxmpTitle) {
        this.wxmpTitle = wxmpTitle;
    }

    public String getWxmpDescription() {
        return this.wxmpDescription;
    }

    public void setWxmpDescription(String wxmpDescription) {
        this.wxmpDescription = wxmpDescription;
    }

    public String getWxmpThumb() {
        return wxmpThumb;
    }

    public void setWxmpThumb(String wxmpThumb) {
        this.wxmpThumb = wxmpThumb;
    }

    public String getWxmpPath() {
        return wxmpPath;
    }

    public void setWxmpPath(String wxmpPath) {
        this.wxmpPath = wxmpPath;
    }

    public int getWxmpOpenType() {
        return this.wxmpOpenType;
    }

    public void setWxmpOpenType(int wxmpOpenType) {
        this.wxmpOpenType = wxmpOpenType;
    }

    public String getWxmpOpenId() {
        return this.wxmpOpenId;
    }

    public void setWxmpOpenId(String wxmpOpenId) {
        this.wxmpOpenId = wxmpOpenId;
    }

}
