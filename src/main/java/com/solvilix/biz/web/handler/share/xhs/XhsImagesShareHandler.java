/*
 * Handles the native link that shares a list of images. It reads `images`, `title` and `content`
 * from the query, splits `images` on commas and passes the decoded entries to the share service's
 * link handler. A missing `images` parameter instead reports code 2 with a retry message.
 */
package com.solvilix.biz.web.handler.share.xhs;

import android.net.Uri;

import com.solvilix.biz.common.BizActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sharing.BizLifecycle;
import logging.FileLogger;
import app.share2.ShareHandlerBase;

public class XhsImagesShareHandler extends ShareHandlerBase {

    private final String imagesUrl = "solvilix.native.app://share/xiaohongshu/images";

    private final Pattern imagesPattern = Pattern.compile(imagesUrl);

    public XhsImagesShareHandler(BizActivity activity, BizLifecycle lifecycle, ResultCallback callback) {
        super(activity, lifecycle, callback);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return imagesPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {

        Matcher matcher = imagesPattern.matcher(url);
        if (!matcher.find()) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String images = uri.getQueryParameter("images");
        String title = uri.getQueryParameter("title");
        String content = uri.getQueryParameter("content");
        if (images == null) {
            FileLogger.w("WebShareHandler", "images is null!!!");
            callback.onResult(2, "出错了，请再试一次");
            return true;
        }
        // 按逗号分割后逐一decode
        List<String> imageList = new ArrayList<>();

        // Decoding after splitting keeps encoded commas inside an entry: `a%2Cb,c` becomes `a,b`
        // and `c`.
        for (String pic : images.split(",")) {
            imageList.add(Uri.decode(pic));
        }
        // `String.split` drops trailing empty strings, so an `images` value of only commas, such
        // as `,,`, yields an empty list. This is only logged, and `initialize` still runs with no
        // images.
        if (imageList.size() <= 0) {
            FileLogger.w("WebShareHandler", "data is invalidate");
        }
        shareService.getLinkHandler().initialize(activity, title, content, imageList);
        return true;
    }
}
