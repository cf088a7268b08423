/*
 * Extends the default web view listener so that navigating to a custom native-app URL saves an
 * image to the device gallery instead of loading the page. The constructor registers one
 * interceptor that matches that URL. onUrlLoading asks each interceptor in turn and falls back to
 * the parent's handling when none claims the URL. Saving loads the image asynchronously through
 * ImageLoader and reports the result with a toast.
 */
package com.solvilix.biz.listen.learning.common.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import gallery.GallerySaver;

import com.solvilix.biz.listen.learning.common.image.ImageLoader;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.BaseWebViewListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callback.ImageCallback;
import activity.ActivityDelegate;

public class ListenWebViewListener extends DefaultWebViewListener {

    private final List<UrlInterceptor> handlers = new ArrayList<>();
    private final ImageLoader imageLoader;

    public ListenWebViewListener(ActivityDelegate webViewHost) {
        super(webViewHost);
        imageLoader = new ImageLoader(webViewHost.getActivity());
        handlers.add(new UrlInterceptor() {

            // find() matches anywhere in the URL, and the greedy group captures everything after
            // img_url= up to the end, including any later query parameters.
            private final Pattern pattern = Pattern.compile("solvilix.native.app://listening/save_album\\?img_url=(.+)");

            @Override
            public boolean intercept(String url) {
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    // The captured value is percent-decoded before use, so an encoded image URL in
                    // the query becomes a plain URL.
                    String imgUrl = URLDecoder.decode(matcher.group(1));
                    saveImage(imgUrl);
                    return true;
                }
                return false;
            }
        });
    }

    private void saveImage(String url) {
       imageLoader.loadUrl(url)
       .intoBitmap(new ImageCallback<Bitmap>() {
           @Override
           public void onFailed(ImageLoader loader) {
               Toast.makeText(mWebViewHost.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
           }

           @Override
           public void onLoaded(ImageLoader loader, Bitmap resource) {
               String s = GallerySaver.saveBitmap(mWebViewHost.getActivity(), resource);
               // An empty or null path from saveBitmap is treated as a failed save.
               if (TextUtils.isEmpty(s)) {
                   Toast.makeText(mWebViewHost.getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
               } else {
                   Toast.makeText(mWebViewHost.getActivity(), "保存成功，请到系统相册查看", Toast.LENGTH_SHORT).show();
               }
           }
       });
    }

    @Override
    protected void onHandlerConfigure(List<BaseWebViewListener> handlers) {

    }

    @Override
    public boolean onUrlLoading(String url) {
        for (UrlInterceptor handler: handlers) {
            // The first interceptor that returns true ends the loop and reports the URL as
            // handled.
            if (handler.intercept(url)) {
                return true;
            }
        }
        return super.onUrlLoading(url);
    }

    private interface UrlInterceptor {

        boolean intercept(String url);
    }
}
