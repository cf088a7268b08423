/*
 * Abstract bitmap cache keyed by string; subclasses supply the storage, lookup and membership
 * checks.
 */
package com.torverex.protocol.lib;

import android.graphics.Bitmap;

import com.solvilix.lib.anr.mt.MethodTrace;

public abstract class ProtocolBitmapCache {

	/**
	 * The constructor only records a paired trace entry and exit.
	 */
	public ProtocolBitmapCache() {
        MethodTrace.enter(47192);
        MethodTrace.exit(47192);
    }

	public abstract void addBitmapToCache(String key, Bitmap bitmap);
	public abstract Bitmap getCachedBitmap(String key);
	public abstract boolean containsKey(String key);
	
}
