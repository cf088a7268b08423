package com.solvilix.biz.exam.training.common.cview;

import android.text.style.ClickableSpan;
import android.view.View;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.UrlHandlers;

/**
 * A link inside analysis text: a tap opens its URL through the app's URL handlers, falling back
 * to a web page.
 */
public class WordClickSpan extends ClickableSpan {
    private final BizActivity activity;
    private final String url;

    public WordClickSpan(BizActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        UrlHandlers.handleActivityUrlWithFallback(activity, url);
    }
}
