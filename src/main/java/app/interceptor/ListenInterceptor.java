/*
 * Sends native-app listen links to whatever installed app can view them, with the listening app's
 * store page as a fallback. Both methods leave the link alone when running inside the listening
 * app itself.
 */
package app.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

import app.market.AppStoreUtils;

public class ListenInterceptor extends UrlInterceptor {

    // 匹配 listen 路径下的任意链接
    private static final Pattern listenPattern = Pattern.compile("^solvilix.native.app://listen/.*");

    /**
     * Only reached from the failure path of intercept.
     */
    private void openListenStore(Renderable renderable) {
        AppStoreUtils.openMarket(renderable.getContext(), "com.solvilix.listen");
    }

    @Override
    public boolean matches(Renderable renderable, String url) {
        return !TextUtils.equals(renderable.getContext().getPackageName(), "com.solvilix.listen") && listenPattern.matcher(url).find();
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        Context context = renderable.getContext();
        if (TextUtils.equals(context.getPackageName(), "com.solvilix.listen")) {
            // 听力 app 自身不拦截
            return false;
        }
        if (listenPattern.matcher(url).find()) {
            // If parsing or starting the VIEW intent throws, for instance when no app handles it,
            // a toast asks the user to install the app and the store page opens.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                renderable.startActivity(intent);
            } catch (Exception e) {
                renderable.showToast("请先安装悦学听力口语");
                openListenStore(renderable);
            }
            return true;
        }

        return false;
    }
}
