/*
 * Holds only setupActivity, whose body is empty, so calling it does nothing.
 */
package com.solvilix.biz.common.utils;

import android.app.Activity;

@Deprecated
public class LegacyActivityUtils {

    public static void setupActivity(Activity activity) {
    }
}
