/*
 * Fetches tracking and short-link pages from the site and renders the returned HTML inside the
 * current renderable instead of navigating to them. intercept tests three URL prefixes in turn,
 * and any match goes to loadTrackPage. That method requests the page on the io scheduler and
 * handles the reply on the Android main thread.
 */
package app.interceptor;

import android.widget.Toast;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.utils.HtmlPageUtils;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

import api.TrackApi;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class TrackInterceptor extends UrlInterceptor {

    private final Pattern trackPattern = Pattern.compile("^(http|https)://www.learnsite.example/track/");

    private final Pattern h10TrackPattern = Pattern.compile("^(http|https)://h10.learnsite.example/s/track");

    /**
     * No path is required, so any URL on the short-link host matches.
     */
    private final Pattern shortLinkPattern = Pattern.compile("^(http|https)://s.learnsite.example");

    @Override
    public boolean matches(Renderable renderable, String url) {
        return trackPattern.matcher(url).find() || h10TrackPattern.matcher(url).find() || shortLinkPattern.matcher(url).find();
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        if (trackPattern.matcher(url).find()) {
            loadTrackPage(renderable, url);
            return true;
        }

        if (h10TrackPattern.matcher(url).find()) {
            loadTrackPage(renderable, url);
            return true;
        }

        if (shortLinkPattern.matcher(url).find()) {
            loadTrackPage(renderable, url);
            return true;
        }

        return false;
    }

    // 请求链接对应的页面内容，在当前页面中加载
    private void loadTrackPage(final Renderable renderable, String url) {
        // The loading indicator is hidden while the request runs and shown again when HTML
        // arrives, just before loadHtml.
        renderable.hideLoading();
        Renderable.State state = Renderable.State.DESTROY;
        Subscription trackPageSub = TrackApi.getInstance(renderable.getContext()).fetchPage(url)
                .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(renderable.getContext(), new SBRespHandler<String>() {
                    @Override
                    public void onSuccess(String html) {
                        renderable.showLoading();
                        HtmlPageUtils.loadHtml(renderable, html);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Toast.makeText(renderable.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
        // The subscription is handed to the renderable, tied to the DESTROY state, through a
        // SubscriptionStateListener.
        renderable.notifyState(state, new Renderable.SubscriptionStateListener(trackPageSub));
    }

}
