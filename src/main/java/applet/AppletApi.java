package applet;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

import rx.Observable;

/** The applet market's service: opens an applet's page by its code name (e.g. "collins"). */
public interface AppletApi {
    Intent createIntent(Context context, String codeName);

    /** The signed-in user's applets. */
    Observable<UserAppletList> fetchUserApplets(Context context);

    /** Turns one of the user's applets on or off; answers the applet as it now stands. */
    Observable<UserApplet> updateAppletStatus(Context context, String userAppletId, boolean enabled);

    /** Keeps the applets' statuses on the device, where the app reads them (miniapp.AppletStatus). */
    void updateUserApplets(Context context, UserAppletList applets);

    /** The user's Collins applet status as kept on the device (miniapp.AppletStatus): UNUSED until one is kept. */
    default String getStatus(Context context) {
        return miniapp.AppletStatus.getStatus(context);
    }
}
