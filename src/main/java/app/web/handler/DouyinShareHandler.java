package app.web.handler;

import android.net.Uri;
import android.util.Log;

import com.solvilix.biz.common.BizActivity;

import java.util.regex.Pattern;

import sharing.BizLifecycle;
import app.share2.ShareHandlerBase;
import app.share5.ShareData;

public class DouyinShareHandler extends ShareHandlerBase {

    private final String shareUrl = "wordhub.native.app://share/douyin/video";
    private final Pattern urlPattern = Pattern.compile(shareUrl);

    public DouyinShareHandler(BizActivity activity, BizLifecycle lifecycle,
                              ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // find() matches the pattern anywhere in the URL, so query parameters after the path still
        // match.
        return urlPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (!shouldOverrideUrl(url)) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            // getQueryParameter returns decoded values, or null when a parameter is absent.
            String videoUrl = uri.getQueryParameter("url");
            String title = uri.getQueryParameter("title");
            String tag = uri.getQueryParameter("titleHashTag");
            Log.i("DouYinVideoWebHandler", "Start publish douyin video");
            Log.i("DouYinVideoWebHandler", "videoUrl:" + videoUrl);
            Log.i("DouYinVideoWebHandler", "title:" + title);
            Log.i("DouYinVideoWebHandler", "tag:" + tag);

            ShareData shareData = new ShareData(videoUrl, title, tag);
            shareService.getImageHandler().share(shareData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any matching URL is reported as handled, even when parsing or sharing threw.
        return true;
    }
}
