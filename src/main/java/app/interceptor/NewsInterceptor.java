/*
 * Sends native-app news links to whatever installed app can view them, falling back to the reading
 * app's store page; inside the reading app itself, both methods leave the link alone.
 */
package app.interceptor;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

import app.market.AppStoreUtils;

public class NewsInterceptor extends UrlInterceptor {

    // 匹配 news 路径下的任意链接
    private static final Pattern newsPattern = Pattern.compile("^solvilix.native.app://news/.*");

    /**
     * Only reached from the failure path of intercept.
     */
    private void openNewsStore(Renderable renderable) {
        AppStoreUtils.openMarket(renderable.getContext(), "com.solvilix.news");
    }

    @Override
    public boolean matches(Renderable renderable, String url) {
        return !TextUtils.equals(renderable.getContext().getPackageName(), "com.solvilix.news") && newsPattern.matcher(url).find();
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        if (TextUtils.equals(renderable.getContext().getPackageName(), "com.solvilix.news")) {
            // 阅读 app 自身不拦截
            return false;
        }
        if (newsPattern.matcher(url).find()) {
            // Any exception from parsing or starting the VIEW intent leads to an install-prompt
            // toast and the store page, and the link still counts as handled.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                renderable.startActivity(intent);
            } catch (Exception e) {
                renderable.showToast("请先安装悦学阅读");
                openNewsStore(renderable);
            }
            return true;
        }

        return false;
    }
}
