/*
 * Caches typefaces loaded from the "fonts/" asset folder, keyed by path, so repeated lookups reuse
 * the loaded Typeface.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.Map;

public class TypefaceCache {
    private static final Map<String, WeakReference<Typeface>> typefaceCache =
            new ArrayMap<String, WeakReference<Typeface>>();

    public static Typeface getTypeface(Context cxt, String source) {
        // The cache key is the full asset path, so "a.ttf" is stored as "fonts/a.ttf".
        source = "fonts/" + source;
        WeakReference<Typeface> ref = typefaceCache.get(source);
        Typeface typeface = ref == null ? null : ref.get();
        // Entries hold weak references, so a collected typeface is reloaded from assets and the
        // entry is replaced.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(cxt.getAssets(), source);
            typefaceCache.put(source, new WeakReference<Typeface>(typeface));
        }
        return typeface;
    }
}
