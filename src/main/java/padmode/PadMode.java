package padmode;

import android.content.Context;

import app.device.DeviceUtils;
import com.solvilix.base.android.AppContextHolder;

/** Whether the app runs in its tablet layout: the device is a tablet (app.device.DeviceUtils). */
public final class PadMode {

    private PadMode() {
    }

    public static boolean isPad() {
        Context context = AppContextHolder.getContext();
        return context != null && DeviceUtils.isTablet(context);
    }
}
