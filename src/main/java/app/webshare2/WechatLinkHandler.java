/*
 * Routes the link share address to the link-sharing logic inherited from WebLinkShareHandler. The
 * subclass overrides only getUrlPattern, which returns the regex for that address, and
 * isTimelineShare, which returns true. Its constructor forwards its arguments unchanged.
 */
package app.webshare2;

import app.share2.ShareHandlerBase;
import app.webshare.WebLinkShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

public class WechatLinkHandler extends WebLinkShareHandler {

    private final String shareUrl = "solvilix.native.app://share/wechat_friends/link";

    private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/wechat_friends/link");

    public WechatLinkHandler(BizActivity activity, BizLifecycle lifecycle, ShareHandlerBase.ResultCallback callback) {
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
