/*
 * Builds a web page intent for the URL with DefaultWebViewListener as its handler and starts it
 * from the given context.
 */
package navigation;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/** Opens a link in the app's web page. */
public class Navigator {

    public static void openUrl(Context context, String url) {
        Intent intent = new WebPageIntentBuilder(context)
                .setUrl(url)
                .setHandler(DefaultWebViewListener.class)
                .build();
        context.startActivity(intent);
    }
}
