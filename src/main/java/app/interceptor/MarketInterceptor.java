package app.interceptor;

import android.net.Uri;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.market.AppStoreUtils;
import ui.RespErrorHandler;

public class MarketInterceptor extends UrlInterceptor {

    @Override
    public boolean matches(Renderable renderable, String url) {
        return url.startsWith("market://details?id=");
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        // Re-checking here means a call made without a prior matches check still returns false for
        // other URLs.
        if (!matches(renderable, url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            Map<String, String> params = new HashMap<>();
            Set<String> names = uri.getQueryParameterNames();
            String packageName = uri.getQueryParameter("id");
            for (String key : names) {
                if (!key.equals("id")) {
                    String value = uri.getQueryParameter(key);
                    params.put(key, value);
                }
            }
            AppStoreUtils.openMarketWithParams(renderable.getContext(), packageName, params);
            return true;
        } catch (Exception e) {
            RespErrorHandler.showToast("抱歉！本地没有安装应用商店");
            return false;
        }
    }
}
