/*
 * Exposes the applet status as a ServiceCheck: support follows isInUse, and the name is the raw
 * status string.
 */
package miniapp;

import android.content.Context;

import probe.ServiceCheck;

class AppletStatusAdapter implements ServiceCheck {

    @Override
    public boolean isSupported(Context context) {
        return AppletStatus.isInUse(context);
    }

    @Override
    public String getName(Context context) {
        return AppletStatus.getStatus(context);
    }
}
