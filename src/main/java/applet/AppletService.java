package applet;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/** Opens an applet's market page (…/web/applet/market/<code>) in the app's web page. */
public class AppletService implements AppletApi {

    @Override
    public Intent createIntent(Context context, String codeName) {
        return new WebPageIntentBuilder(context)
                .setUrl("https://web.vocabapp.example/web/applet/market/" + codeName)
                .setHandler(DefaultWebViewListener.class)
                .build();
    }
}
