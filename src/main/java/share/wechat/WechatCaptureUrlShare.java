/*
 * Handles the URL-capture share link by giving the inherited handler a fixed pattern, passing the
 * capture width through, and reporting the share as not a timeline share.
 */
package share.wechat;

import com.solvilix.biz.common.BizActivity;
import sharing.BizLifecycle;

import app.share2.ShareHandlerBase.ResultCallback;
import app.webshare.WebUrlCaptureShareHandler;

import java.util.regex.Pattern;

public class WechatCaptureUrlShare extends WebUrlCaptureShareHandler {

    private final String shareUrl = "solvilix.native.app://share/wechat_moments/capture_url";
    private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/wechat_moments/capture_url");

    public WechatCaptureUrlShare(BizActivity activity, BizLifecycle lifecycle, int width, ResultCallback resultCallback) {
        // width is passed to the superclass unchanged.
        super(activity, lifecycle, width, resultCallback);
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
