/*
 * Intercepts WebView navigations to the app's pdf preview link, reads the title and url query
 * parameters from it, and hands them to PdfPreviewActivity, which downloads and shows the file.
 */
package com.solvilix.biz.web.handler.pdf;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

import activity.ActivityDelegate;
import logging.FileLogger;

/**
 * 网页通过 app 打开 pdf 时的链接为 example.native.app://pdf/preview?title=xxx&url=xxxx
 */
public class PdfListener extends WebViewListenerAdapter {

    private static final Pattern urlPattern = Pattern.compile("^solvilix.native.app://pdf/preview");

    protected PdfListener(ActivityDelegate webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // The leading ^ combined with find() accepts any url that starts with the preview prefix,
        // whatever query follows it.
        return urlPattern.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String uri) {
        // Returning false leaves non-matching urls to normal loading, while every matching url is
        // consumed with true, even when it is rejected below.
        if (!checkNativeCall(uri)) {
            return false;
        }
        Uri parsed = Uri.parse(uri);
        String title = parsed.getQueryParameter("title");
        String uriParam = parsed.getQueryParameter("url");
        if (TextUtils.isEmpty(title)) {
            FileLogger.warn("PdfListener", "error: title is empty");
            Toast.makeText(mWebViewHost.getActivity(), "下载失败，请反馈", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(uriParam)) {
            FileLogger.warn("PdfListener", "error: url is empty");
            Toast.makeText(mWebViewHost.getActivity(), "下载失败，请反馈", Toast.LENGTH_SHORT).show();
            return true;
        }
        Intent i = PdfPreviewActivity.createIntent(mWebViewHost.getActivity(), title, uriParam);
        mWebViewHost.getActivity().startActivity(i);
        return true;
    }
}
