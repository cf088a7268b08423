/*
 * Routes the base64_image share address to the image-sharing logic inherited from
 * WebImageShareHandler. The subclass supplies only the regex for that address and answers true to
 * isTimelineShare, and its constructor passes all of its arguments straight to the parent.
 */
package app.webshare2;

import app.share2.ShareHandlerBase;
import app.webshare.WebImageShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

public class WechatBase64ImageHandler extends WebImageShareHandler {

    private final String shareUrl = "solvilix.native.app://share/wechat_friends/base64_image";

    private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/wechat_friends/base64_image");

    public WechatBase64ImageHandler(BizActivity activity, BizLifecycle lifecycle, ShareHandlerBase.ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    protected boolean isTimelineShare() {
        return true;
    }

    @Override
    protected Pattern getUrlPattern() {
        return urlPattern;
    }
}
