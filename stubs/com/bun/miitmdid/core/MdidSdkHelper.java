// Stand-in for the MSA OAID SDK's MdidSdkHelper (device identifier service not available here:
// every device is reported as not supported).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    /** InitSdk result: the device does not support the identifier service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    /** Accepts any certificate; there is nothing to validate it against. */
    public static boolean InitCert(Context context, String cert) {
        return true;
    }

    /**
     * Reports "device not supported" through the return code. The listener is not called: the
     * result code is the whole answer, as with any synchronous init failure.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
