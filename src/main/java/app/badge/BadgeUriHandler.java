package app.badge;

import android.content.Intent;
import android.net.Uri;

import account.AccountService;

import app.interceptor.UrlInterceptor;
import app.registry.ServiceLocator;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

public class BadgeUriHandler extends UrlInterceptor {

    private final Pattern badgeUriPattern;

    public BadgeUriHandler() {
        // The ^ anchor combined with find() makes this a prefix test: ".../badge/open?user_id=1"
        // matches, but the same text appearing later in a URL does not.
        badgeUriPattern = Pattern.compile("^solvilix.native.app://badge/open");
    }

    @Override
    public boolean matches(Renderable renderable, String url) {
        return badgeUriPattern.matcher(url).find();
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        if (badgeUriPattern.matcher(url).find()) {
            Uri uri = Uri.parse(url);
            // Absent query parameters come back from Uri as null and are passed on unchanged.
            String userId = uri.getQueryParameter("user_id");
            String from = uri.getQueryParameter("from");
            AccountService accountService = ServiceLocator.getInstance().get(AccountService.class);
            Intent authIntent = accountService.createBindIntent(renderable.getContext(), userId, from);
            renderable.startActivity(authIntent);
            return true;
        }
        return false;
    }
}
