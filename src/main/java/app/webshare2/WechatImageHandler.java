/*
 * Routes the image share address to the image-URL sharing logic inherited from
 * WebImageUrlShareHandler. The subclass supplies only the regex for that address and a true
 * isTimelineShare, and its constructor passes its arguments straight through to the parent.
 */
package app.webshare2;

import app.share2.ShareHandlerBase;
import app.webshare.WebImageUrlShareHandler;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;

public class WechatImageHandler extends WebImageUrlShareHandler {

    private final String shareUrl = "solvilix.native.app://share/wechat_friends/image";

    private final Pattern urlPattern = Pattern.compile("solvilix.native.app://share/wechat_friends/image");

    public WechatImageHandler(BizActivity activity, BizLifecycle lifecycle, ShareHandlerBase.ResultCallback callback) {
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
