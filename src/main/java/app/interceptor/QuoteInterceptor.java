/*
 * Opens the daily quote screen built by QuoteService for links whose path contains
 * /soup/mobile/quote/today.
 */
package app.interceptor;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

import app.quote.QuoteService;
import app.registry.ServiceLocator;

public class QuoteInterceptor extends PathInterceptor {

    private static final Pattern quotePattern = Pattern.compile("/soup/mobile/quote/today");

    @Override
    public boolean matches(Renderable renderable, String url) {
        // The whole URL is searched here but only the parsed path in interceptPath, so the text
        // must sit in the path for the link to be handled.
        return quotePattern.matcher(url).find();
    }

    @Override
    public boolean interceptPath(Renderable renderable, String path) {
        if (quotePattern.matcher(path).find()) {
            QuoteService quoteService = ServiceLocator.getInstance().get(QuoteService.class);

            renderable.startActivity(quoteService.createIntent(renderable.getContext()));
            return true;
        }
        return false;
    }
}
