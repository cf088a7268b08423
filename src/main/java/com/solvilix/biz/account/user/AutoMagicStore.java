/*
 * Saves and removes a key/value pair in the "solvilix_magic_number" preference store. Both entries
 * are written or removed in one edit, so they change together.
 */
package com.solvilix.biz.account.user;

import android.content.Context;

import prefs.PrefStore;

public class AutoMagicStore {


    /**
     * A new PrefStore is built on each call, and calling again replaces both stored strings.
     */
    public static void saveAutoMagic(Context context,String magicKey,String magicValue){
        new PrefStore.Builder(context)
                .name("solvilix_magic_number")
                .build()
                .edit()
                .put("auto_magic_key", magicKey)
                .put("auto_magic_value", magicValue)
                .apply();
    }

    public static void clearAutoMagic(Context context) {
        new PrefStore.Builder(context)
                .name("solvilix_magic_number")
                .build()
                .edit()
                .remove("auto_magic_key")
                .remove("auto_magic_value")
                .apply();
    }
}
