// Stand-in for QQ Connect's UIListenerManager (the QQ SDK is not available here): remembers which
// listener should receive the result for a request code.
package com.tencent.connect.common;

import com.tencent.tauth.IUiListener;

import java.util.HashMap;
import java.util.Map;

public class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    private final Map<Integer, IUiListener> listeners = new HashMap<>();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    /** Returns the listener previously registered for requestCode, if any. */
    public synchronized Object setListenerWithRequestcode(int requestCode, IUiListener listener) {
        return listeners.put(requestCode, listener);
    }
}
