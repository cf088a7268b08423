/*
 * Handles the Base64 image share URL by giving the inherited image share handler a fixed pattern
 * and reporting the share as not a timeline share.
 */
package share.wechat;

import com.solvilix.biz.common.BizActivity;
import sharing.BizLifecycle;

import app.share2.ShareHandlerBase.ResultCallback;
import app.webshare.WebImageShareHandler;

import java.util.regex.Pattern;

public class WechatBase64ImageShare extends WebImageShareHandler {

    private final String shareUrl = "solvilix.native.app://share/wechat_moments/base64_image";
    /**
     * Compiled once per instance from the same text as shareUrl.
     */
    private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/wechat_moments/base64_image");

    public WechatBase64ImageShare(BizActivity activity, BizLifecycle lifecycle, ResultCallback resultCallback) {
        super(activity, lifecycle, resultCallback);
    }

    @Override
    protected boolean isTimelineShare() {
        // This is false for every URL this handler takes.
        return false;
    }

    @Override
    protected Pattern getUrlPattern() {
        return urlPattern;
    }
}
