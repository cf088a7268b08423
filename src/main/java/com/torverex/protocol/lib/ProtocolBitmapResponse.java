/*
 * Abstract callback that subclasses implement to receive a bitmap together with the URL it was
 * loaded for.
 */
package com.torverex.protocol.lib;

import android.graphics.Bitmap;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * Callback that receives a loaded bitmap.
 */
public abstract class ProtocolBitmapResponse {

	public ProtocolBitmapResponse() {
        MethodTrace.enter(47282);
        MethodTrace.exit(47282);
    }

	public abstract void handleResponse(String url, Bitmap bitmap);
	
}
