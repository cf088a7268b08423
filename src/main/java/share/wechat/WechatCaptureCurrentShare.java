/*
 * Handles the share URL for capturing the current page by giving the inherited page capture
 * handler a fixed pattern and reporting the share as not a timeline share.
 */
package share.wechat;

import com.solvilix.biz.common.BizActivity;
import sharing.BizLifecycle;

import app.share2.ShareHandlerBase.ResultCallback;
import app.webshare.WebPageCaptureShareHandler;

import java.util.regex.Pattern;

public class WechatCaptureCurrentShare extends WebPageCaptureShareHandler {

    private final String shareUrl = "solvilix.native.app://share/wechat_moments/capture_current";
    /**
     * Compiled once per instance from the same text as shareUrl.
     */
    private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/wechat_moments/capture_current");

    public WechatCaptureCurrentShare(BizActivity activity, BizLifecycle lifecycle, ResultCallback resultCallback) {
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
