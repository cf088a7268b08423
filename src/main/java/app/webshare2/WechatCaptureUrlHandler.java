/*
 * Routes the capture_url share address to the URL-capture logic inherited from
 * WebUrlCaptureShareHandler. The subclass provides only the regex for that address and a true
 * isTimelineShare, and its constructor also forwards a channelType, along with the other
 * arguments, to the parent.
 */
package app.webshare2;

import app.share2.ShareHandlerBase;
import app.webshare.WebUrlCaptureShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

public class WechatCaptureUrlHandler extends WebUrlCaptureShareHandler {

    private final String shareUrl = "solvilix.native.app://share/wechat_friends/capture_url";

    private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/wechat_friends/capture_url");

    public WechatCaptureUrlHandler(BizActivity activity, BizLifecycle lifecycle, int channelType, ShareHandlerBase.ResultCallback callback) {
        super(activity, lifecycle, channelType, callback);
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
