/*
 * Defers both matching and handling to the CheckinService looked up from the ServiceLocator on
 * each call; when no service is registered, neither method claims the URL.
 */
package app.interceptor;

import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.lib.runtime.ui.Renderable;

import app.registry.ServiceLocator;

public class CheckinInterceptor extends UrlInterceptor {

    @Override
    public boolean matches(Renderable renderable, String url) {
        CheckinService service = ServiceLocator.getInstance().get(CheckinService.class);
        return service != null && service.hasCheckedIn(url);
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        CheckinService service = ServiceLocator.getInstance().get(CheckinService.class);
        if (service != null) {
            // The service decides, using the renderable's context, whether the URL counts as
            // handled.
            return service.hasCheckedInOn(renderable.getContext(), url);
        }
        return false;
    }
}
