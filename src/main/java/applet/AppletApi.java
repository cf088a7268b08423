package applet;

import android.content.Context;
import android.content.Intent;

/** The applet market's service: opens an applet's page by its code name (e.g. "collins"). */
public interface AppletApi {
    Intent createIntent(Context context, String codeName);
}
