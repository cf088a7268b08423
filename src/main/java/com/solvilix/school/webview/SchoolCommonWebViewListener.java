/*
 * Web view listener that adds nothing to DefaultWebViewListener; it only passes the activity
 * delegate through.
 */
package com.solvilix.school.webview;

import activity.ActivityDelegate;

import com.solvilix.biz.web.handler.DefaultWebViewListener;

public class SchoolCommonWebViewListener extends DefaultWebViewListener {

    public SchoolCommonWebViewListener(ActivityDelegate host) {
        super(host);
    }
}
