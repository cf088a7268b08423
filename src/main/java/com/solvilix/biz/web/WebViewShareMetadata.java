/*
 * Holds share settings read from a web page's meta tags, plus fallback values from the hosting
 * WebView. Its getters return the first non-blank choice. Title and URL fall back from the
 * share-specific field to the WebView value set by setFallbackData, then to "". The image falls
 * back to the default logo. The JSON-valued fields (shareUrls, sharePageImgs, trackObject) are
 * parsed again on every getter call with Model.fromJson, and a parse failure gives null. isValid
 * depends only on shareChannels. fetchShareUrls merges per-channel URLs from shareUrls with getUrl
 * into one ShortUrls value.
 */
package com.solvilix.biz.web;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.ShortUrls;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.model.TrackObject;
import com.solvilix.lib.anr.mt.MethodTrace;

import rx.functions.Action1;

public class WebViewShareMetadata {

    /**
     * Preferred over webViewTitle by getTitle whenever it has non-blank text.
     */
    public String shareTitle;
    /**
     * Together with webViewUrl and defaultLogoUrl, filled by setFallbackData rather than by the
     * page's meta script, whose keys don't include these three.
     */
    public String webViewTitle;
    public String description;
    /**
     * Comma-separated channel list, split and trimmed by getChannels; isValid depends on it alone.
     */
    public String shareChannels;
    public String shareImg;
    public String shareUrl;
    public String webViewUrl;
    /**
     * JSON text with per-channel URLs, parsed by getShareUrls each time fetchShareUrls emits.
     */
    public String shareUrls;
    public String shareWeiboTopic;
    /**
     * JSON text parsed on demand by getTrackObject.
     */
    public String trackObject;
    /**
     * Returned untrimmed by getShareImg when shareImg is blank, so it is null until
     * setFallbackData runs.
     */
    public String defaultLogoUrl;

    public String sharePageImgType;
    public String sharePageImg;
    public String sharePageImgs;  // json 来解析

    public String shareWxmpOpenId;
    /**
     * Kept as text; getWxmpOpenType turns it into an int.
     */
    public String shareWxmpOpenType;
    public String shareWxmpPath;
    public String shareWxmpTitle;
    public String shareWxmpDescription;
    public String shareWxmpThumb;

    /**
     * Target type for parsing the sharePageImgs JSON text, with one image field per channel.
     */
    public static class SharePageImgs {
        public String wechat;
        public String wechatUser;
        public String qzone;
        public String weibo;

        public SharePageImgs() {
            MethodTrace.enter(22009);
            MethodTrace.exit(22009);
        }
    }

    public WebViewShareMetadata() {
        MethodTrace.enter(22010);
        MethodTrace.exit(22010);
    }

    /**
     * Overwrites all three fallback fields, including with null, so calling it again replaces
     * earlier values.
     */
    public void setFallbackData(String webViewUrl, String webViewTitle, String defaultLogoUrl) {
        MethodTrace.enter(22011);
        this.webViewUrl = webViewUrl;
        this.webViewTitle = webViewTitle;
        this.defaultLogoUrl = defaultLogoUrl;
        MethodTrace.exit(22011);
    }

    /**
     * Trims the chosen value; for example, a shareTitle of "  " and a webViewTitle of " Home "
     * give "Home". When both are blank the result is "", never null.
     */
    public String getTitle() {
        MethodTrace.enter(22012);
        if(isNotEmptyAfterTrim(shareTitle)) {
            String trimmed = this.shareTitle.trim();
            MethodTrace.exit(22012);
            return trimmed;
        } else if(isNotEmptyAfterTrim(webViewTitle)) {
            String trimmed = this.webViewTitle.trim();
            MethodTrace.exit(22012);
            return trimmed;
        } else {
            MethodTrace.exit(22012);
            return "";
        }
    }

    /**
     * Has no fallback field, so a blank or null description gives "".
     */
    public String getDesc() {
        MethodTrace.enter(22013);
        if(isNotEmptyAfterTrim(description)) {
            String trimmed = this.description.trim();
            MethodTrace.exit(22013);
            return trimmed;
        } else {
            MethodTrace.exit(22013);
            return "";
        }
    }

    public String getWeiboTopic() {
        MethodTrace.enter(22014);
        String weiboTopic = this.shareWeiboTopic;
        MethodTrace.exit(22014);
        return weiboTopic;
    }

    /**
     * Uses the same order as getTitle, and fetchShareUrls uses it as the last-resort URL for each
     * channel.
     */
    public String getUrl() {
        MethodTrace.enter(22015);
        if(isNotEmptyAfterTrim(shareUrl)) {
            String trimmed = this.shareUrl.trim();
            MethodTrace.exit(22015);
            return trimmed;
        } else if(isNotEmptyAfterTrim(webViewUrl)) {
            String trimmed = this.webViewUrl.trim();
            MethodTrace.exit(22015);
            return trimmed;
        } else {
            MethodTrace.exit(22015);
            return "";
        }
    }

    /**
     * Returns null for null or "". Otherwise it returns the trimmed pieces: "wechat, weibo" gives
     * ["wechat","weibo"], " " gives [""], and ",," gives an empty array because split drops
     * trailing empty strings.
     */
    public String[] getChannels() {
        MethodTrace.enter(22016);
        if(TextUtils.isEmpty(shareChannels)) {
            MethodTrace.exit(22016);
            return null;
        }
        String[] channels = this.shareChannels.split(",");
        for(int i = 0; i < channels.length; i++) {
            channels[i] = channels[i].trim();
        }
        MethodTrace.exit(22016);
        return channels;
    }

    /**
     * Unlike the title and URL getters, the fallback here is not trimmed and may be null.
     */
    public String getShareImg() {
        MethodTrace.enter(22017);
        if(isNotEmptyAfterTrim(shareImg)) {
            String trimmed = this.shareImg.trim();
            MethodTrace.exit(22017);
            return trimmed;
        } else {
            String defaultLogoUrl = this.defaultLogoUrl;
            MethodTrace.exit(22017);
            return defaultLogoUrl;
        }
    }

    /**
     * Only the number of pieces counts, so " " passes (one empty piece) while ",," fails (zero
     * pieces).
     */
    public boolean isValid() {
        MethodTrace.enter(22018);
        String[] channels = getChannels();
        boolean valid = channels != null && channels.length > 0;
        MethodTrace.exit(22018);
        return valid;
    }

    /**
     * Both doOnNext steps run at subscription, not now, and only the ShortUrls instance is created
     * here. Step order matters: a non-blank page-supplied channel URL from shareUrls is kept, and
     * getUrl only fills channels still blank after the first step.
     */
    public rx.Observable<ShortUrls> fetchShareUrls(Context context) {
        MethodTrace.enter(22019);
        rx.Observable<ShortUrls> c_ = rx.Observable.just(new ShortUrls()).doOnNext(new Action1<ShortUrls>() {
                    {
                        MethodTrace.enter(22006);
                        MethodTrace.exit(22006);
                    }

                @Override
                public void call(ShortUrls shortUrls) {
                    MethodTrace.enter(22007);
                    ShareUrls shareUrls = getShareUrls();
                    // Missing or unparsable shareUrls leaves every channel for the getUrl step.
                    if (shareUrls == null) {
                        MethodTrace.exit(22007);
                        return;
                    }
                    // Keeps a non-blank value already present, otherwise copies the parsed channel
                    // value, which may itself be blank or null.
                    shortUrls.wechat = isNotEmptyAfterTrim(shortUrls.wechat) ? shortUrls.wechat : shareUrls.wechat;
                    shortUrls.wechatUser = isNotEmptyAfterTrim(shortUrls.wechatUser) ? shortUrls.wechatUser : shareUrls.wechatUser;
                    shortUrls.weibo = isNotEmptyAfterTrim(shortUrls.weibo) ? shortUrls.weibo : shareUrls.weibo;
                    shortUrls.qzone = isNotEmptyAfterTrim(shortUrls.qzone) ? shortUrls.qzone : shareUrls.qzone;
                    shortUrls.solvilix = isNotEmptyAfterTrim(shortUrls.solvilix) ? shortUrls.solvilix : shareUrls.solvilix;
                    MethodTrace.exit(22007);
                }
            }).doOnNext(new Action1<ShortUrls>() {
                    {
                        MethodTrace.enter(22003);
                        MethodTrace.exit(22003);
                    }

                @Override
                public void call(ShortUrls shortUrls) {
                    MethodTrace.enter(22004);
                    // Runs after the shareUrls step, so getUrl reaches only channels that are
                    // still blank; if getUrl is also blank, the channel ends up "".
                    shortUrls.wechat = isNotEmptyAfterTrim(shortUrls.wechat) ? shortUrls.wechat : getUrl();
                    shortUrls.wechatUser = isNotEmptyAfterTrim(shortUrls.wechatUser) ? shortUrls.wechatUser : getUrl();
                    shortUrls.weibo = isNotEmptyAfterTrim(shortUrls.weibo) ? shortUrls.weibo : getUrl();
                    shortUrls.qzone = isNotEmptyAfterTrim(shortUrls.qzone) ? shortUrls.qzone : getUrl();
                    shortUrls.solvilix = isNotEmptyAfterTrim(shortUrls.solvilix) ? shortUrls.solvilix : getUrl();
                    MethodTrace.exit(22004);
                }
            });
        MethodTrace.exit(22019);
        return c_;
    }

    public String getPageImgType() {
        MethodTrace.enter(22020);
        String str = this.sharePageImgType;
        MethodTrace.exit(22020);
        return str;
    }

    public String getPageImg() {
        MethodTrace.enter(22021);
        String str = this.sharePageImg;
        MethodTrace.exit(22021);
        return str;
    }

    /**
     * Parses sharePageImgs on every call, so each call returns a new object, or null when parsing
     * throws.
     */
    public SharePageImgs getPageImgs() {
        MethodTrace.enter(22022);
        SharePageImgs sharePageImgs = null;
        try {
            sharePageImgs = Model.fromJson(this.sharePageImgs, SharePageImgs.class);
        } catch (Exception e) {
            e.printStackTrace();
            MethodTrace.exit(22022);
            return null;
        }
        MethodTrace.exit(22022);
        return sharePageImgs;
    }

    public String getWxmpOpenId() {
        MethodTrace.enter(22023);
        String wxmpOpenId = this.shareWxmpOpenId;
        MethodTrace.exit(22023);
        return wxmpOpenId;
    }

    /**
     * Empty, null or non-numeric text gives 0.
     */
    public int getWxmpOpenType() {
        // Integer.valueOf doesn't trim, so " 7" and "7.0" also give 0, while "7" gives 7.
        MethodTrace.enter(22024);
        if (!TextUtils.isEmpty(this.shareWxmpOpenType)) {
            int wxmpOpenType;
            try {
                wxmpOpenType = Integer.valueOf(this.shareWxmpOpenType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                wxmpOpenType = 0;
            }
            MethodTrace.exit(22024);
            return wxmpOpenType;
        } else {
            MethodTrace.exit(22024);
            return 0;
        }
    }

    public String getWxmpPath() {
        MethodTrace.enter(22025);
        String wxmpPath = this.shareWxmpPath;
        MethodTrace.exit(22025);
        return wxmpPath;
    }

    public String getWxmpTitle() {
        MethodTrace.enter(22026);
        String wxmpTitle = this.shareWxmpTitle;
        MethodTrace.exit(22026);
        return wxmpTitle;
    }

    public String getWxmpDescription() {
        MethodTrace.enter(22027);
        String wxmpDesc = this.shareWxmpDescription;
        MethodTrace.exit(22027);
        return wxmpDesc;
    }

    public String getWxmpThumb() {
        MethodTrace.enter(22028);
        String wxmpThumb = this.shareWxmpThumb;
        MethodTrace.exit(22028);
        return wxmpThumb;
    }

    /**
     * Null or "" is caught before parsing, and a parse exception is logged and turned into null,
     * so callers only need a null check.
     */
    private ShareUrls getShareUrls() {
        MethodTrace.enter(22029);
        if(TextUtils.isEmpty(shareUrls)) {
            MethodTrace.exit(22029);
            return null;
        }
        try {
            ShareUrls urls = Model.fromJson(shareUrls, ShareUrls.class);
            MethodTrace.exit(22029);
            return urls;
        } catch (Exception e) {
            e.printStackTrace();
            MethodTrace.exit(22029);
            return null;
        }
    }

    private TrackObject getTrackObject() {
        MethodTrace.enter(22030);
        if(TextUtils.isEmpty(trackObject)) {
            MethodTrace.exit(22030);
            return null;
        }
        try {
            TrackObject object = Model.fromJson(trackObject, TrackObject.class);
            MethodTrace.exit(22030);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            MethodTrace.exit(22030);
            return null;
        }
    }

    /**
     * The first isEmpty check guards against null before trim is called; "  " gives false and " a
     * " gives true.
     */
    private boolean isNotEmptyAfterTrim(String s) {
        MethodTrace.enter(22031);
        boolean value = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.trim());
        MethodTrace.exit(22031);
        return value;
    }

}
