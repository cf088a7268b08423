/*
 * Starts a link share from an intercepted URL carrying title, desc, shareurl and thumburl
 * parameters. It logs them, shows a loading dialog and loads the thumbnail. LinkThumbnailCallback
 * then compresses the thumbnail, and LinkShareCallback sends the link share using this handler's
 * isTimelineShare. Those two callbacks reach back into this handler's activity, callback and
 * shareService.
 */
package app.webshare;

import android.net.Uri;
import android.text.TextUtils;

import app.share2.ShareHandlerBase;
import com.solvilix.biz.common.BizActivity;
import logging.Logger;
import sharing.BizLifecycle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WebLinkShareHandler extends ShareHandlerBase {

    public WebLinkShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        Matcher matcher = getUrlPattern().matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean handleUrl(String url) {

        Matcher matcher = getUrlPattern().matcher(url);
        // Only matching URLs are handled; after this point true is returned once the load starts.
        if (!matcher.find()) {
            return false;
        }

        final Uri uri = Uri.parse(url);
        final String title = uri.getQueryParameter("title");
        final String desc = uri.getQueryParameter("desc");
        final String shareUrl = uri.getQueryParameter("shareurl");
        final String thumbUrl = uri.getQueryParameter("thumburl");

        Logger.info("WebShareHandler", "Start share wechat link");
        Logger.info("WebShareHandler", "title:" + title);
        Logger.info("WebShareHandler", "desc:" + desc);
        Logger.info("WebShareHandler", "shareUrl:" + shareUrl);
        Logger.info("WebShareHandler", "thumbUrl:" + thumbUrl);

        // Empty values are only warned about; the share proceeds with whatever was given,
        // including nulls for absent parameters.
        if(TextUtils.isEmpty(title)){
            Logger.warn("WebShareHandler", "title is invalidate");
        }

        if(TextUtils.isEmpty(desc)){
            Logger.warn("WebShareHandler", "desc is invalidate");
        }

        if(TextUtils.isEmpty(shareUrl)){
            Logger.warn("WebShareHandler", "shareUrl is invalidate");
        }

        if(TextUtils.isEmpty(thumbUrl)){
            Logger.warn("WebShareHandler", "thumbUrl is invalidate");
        }

        activity.showLoadingMessage("正在获取分享图片");
        // The handler itself is passed so the callbacks can close the dialog, report failures and
        // read isTimelineShare.
        shareService.getDialog().loadBitmap(thumbUrl, new LinkThumbnailCallback(this, title, desc, shareUrl));
        return true;
    }

    protected abstract boolean isTimelineShare();

    protected abstract Pattern getUrlPattern();
}
