/*
 * Contract shared by the interceptors: matches tests a URL, and intercept handles it and reports
 * success.
 */
package app.interceptor;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * url 拦截器
 *
 */
public abstract class UrlInterceptor {

    abstract public boolean matches(Renderable renderable, String url);

    abstract public boolean intercept(Renderable renderable, String url);

}
