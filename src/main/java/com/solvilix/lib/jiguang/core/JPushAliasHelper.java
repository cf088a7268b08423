package com.solvilix.lib.jiguang.core;

import android.content.Context;

/**
 * Keeps the push alias that JPush last reported for this device. Only JPushMessageProxyReceiver
 * calls it, with a successful alias result; nothing in the tree says what the flag means beyond
 * that the push service has confirmed the alias, so it is kept beside the alias.
 */
public class JPushAliasHelper {

    public static void setAlias(Context context, String alias, boolean confirmed) {
        context.getSharedPreferences("jiguang_push", Context.MODE_PRIVATE).edit()
            .putString("alias", alias)
            .putBoolean("alias_confirmed", confirmed)
            .apply();
    }
}
