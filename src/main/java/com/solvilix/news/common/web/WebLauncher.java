package com.solvilix.news.common.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/** Opens a link of the news pages in the app's web page screen; an empty link opens nothing. */
public final class WebLauncher {

    private WebLauncher() {
    }

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new WebPageIntentBuilder(context).setUrl(url).setHandler(DefaultWebViewListener.class).build();
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
