/*
 * Factory giving a Creator that builds one ActivityHook per activity.
 */
package app.ui.hook;

import android.app.Activity;

public interface ActivityHookFactory {
    interface Creator {

        ActivityHook create(Activity activity);
    }

    Creator createHook();

}
