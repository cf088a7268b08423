package router;

import android.content.Context;

import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/**
 * Opens a link that the server hands out (a banner's target) in the in-app web page.
 */
public final class UrlOpener {
    private UrlOpener() {
    }

    public static void open(Context context, String url) {
        context.startActivity(new WebPageIntentBuilder(context)
                .setUrl(url)
                .setHandler(DefaultWebViewListener.class)
                .build());
    }
}
