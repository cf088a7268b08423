/*
 * Implements AppletApi in two ways. It builds a web-page intent for one applet's market page, and
 * it forwards the user's applet list and enable/disable changes to a market API created from the
 * shared V3 HTTP client. updateUserApplets then copies each fetched applet's status into shared
 * preferences, keyed per applet and per user.
 */
package applet;

import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.market.applet.http.RequestUpdateUserApplet;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.env.UserStore;
import app.util2.SharedPrefs;
import rx.Observable;

/** Opens an applet's market page (…/web/applet/market/<code>) in the app's web page; the user's applets over the market API. */
public class AppletService implements AppletApi {

    @Override
    public Intent createIntent(Context context, String codeName) {
        return new WebPageIntentBuilder(context)
                .setUrl("https://web.vocabapp.example/web/applet/market/" + codeName)
                .setHandler(DefaultWebViewListener.class)
                .build();
    }

    /**
     * Creates the API from the client on every call, since this class keeps no field for it;
     * fetchUserApplets and updateAppletStatus both go through here.
     */
    private static com.solvilix.biz.market.applet.http.AppletApi api(Context context) {
        return SBClient.getInstanceV3(context).getClient().create(com.solvilix.biz.market.applet.http.AppletApi.class);
    }

    @Override
    public Observable<UserAppletList> fetchUserApplets(Context context) {
        return api(context).fetchUserApplets();
    }

    @Override
    public Observable<UserApplet> updateAppletStatus(Context context, String userAppletId, boolean enabled) {
        RequestUpdateUserApplet data = new RequestUpdateUserApplet();
        // The request carries a disable flag, so the argument is inverted: enabled=true sends
        // disable=false.
        data.disable = !enabled;
        return api(context).updateUserApplet(userAppletId, data);
    }

    @Override
    public void updateUserApplets(Context context, UserAppletList applets) {
        // A null list, or a list whose objects are null, writes nothing.
        if (applets == null || applets.objects == null) {
            return;
        }
        // Each applet overwrites its own key, so if a code name appears twice in the list the
        // later entry's status wins.
        for (UserApplet applet : applets.objects) {
            // The key miniapp.AppletStatus reads: applet_status_str_internal_<code name><user id>.
            SharedPrefs.putString(context, "applet_status_str_internal_" + applet.codeName
                    + UserStore.getUserIdStr(context), applet.status);
        }
    }
}
