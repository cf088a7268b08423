package app.splash;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * A collection of no-op stub to be delegated to by real implementation
 */
public final class AdvertDispatch {
    public static void dispatchActivityResult(AdvertPage page,
                                              int requestCode, int resultCode, Intent data) {
    }

    public static boolean dispatchBackPressed(AdvertPage page) {
        return false;
    }

    public static boolean dispatchKeyDown(AdvertPage page, int keyCode, KeyEvent event) {
        return false;
    }
}
