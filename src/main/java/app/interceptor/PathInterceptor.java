package app.interceptor;

import android.net.Uri;

import com.solvilix.lib.runtime.ui.Renderable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 特殊链接的拦截，主要是通过 url 的 path 来拦截的
 *
 */
public abstract class PathInterceptor extends UrlInterceptor {

    /**
     * Only urls java.net.URL accepts count as urls; custom schemes like solvilix.native.app fail
     * with no registered handler.
     */
    private boolean isUrl(String url) {
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        if (!isUrl(url)) {
            return false;
        }
        // getPath may be null, for example for an opaque url, and that null is handed to
        // interceptPath.
        String path = Uri.parse(url).getPath();
        return interceptPath(renderable, path);
    }

    public abstract boolean interceptPath(Renderable renderable, String path);
}
