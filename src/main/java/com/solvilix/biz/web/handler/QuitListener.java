/*
 * Closes the page's screen when it loads the webview/quit URL, first trying to unwind the activity
 * stack to a named target. The query is stripped before matching, so quit?rollback=X still matches
 * the pattern anchored at both ends. The rollback parameter goes to
 * ActivityStack.finishActivitiesAbove.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import activity2.ActivityStack;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

public class QuitListener extends WebViewListenerAdapter {
    private final static Pattern quitPattern = Pattern.compile("^solvilix.native.app://webview/quit$");

    protected QuitListener(ActivityDelegate webViewHost) {
        super(webViewHost);
    }

    /**
     * @return true, 本次退出以回退的形式完成
     *         false, 未发生回退
     */
    private boolean tryRollback(String url) {
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        String target = uri.getQueryParameter("rollback");
        // The result of finishActivitiesAbove decides whether the host still has to close itself.
        return ActivityStack.getInstance().finishActivitiesAbove(target);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return quitPattern.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri originalUri = Uri.parse(url).buildUpon().clearQuery().build();
        if (quitPattern.matcher(originalUri.toString()).find()) {
            // Without a rollback, the host closes itself through Renderable.close when it
            // implements that interface, and otherwise through finish.
            if (!tryRollback(url)) {
                Activity hostingActivity = mWebViewHost.getActivity();
                if (hostingActivity instanceof Renderable) {
                    ((Renderable) hostingActivity).close();
                } else {
                    mWebViewHost.getActivity().finish();
                }
            }
            return true;
        }
        return false;
    }
}
