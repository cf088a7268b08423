/*
 * Fans progress and status events out to every listener in one static list, shared by all callers.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;

public class ListenerDispatcher {

    /**
     * Static, so every caller of the dispatch methods sees the same listeners.
     */
    private static final List<DispatchListener> listeners = new ArrayList<>();

    public static void dispatchProgress(int current, int total) {
        for (DispatchListener listener : listeners) {
            try {
                listener.onProgress(current, total);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void dispatchStatus(String type, String status) {
        for (DispatchListener listener : listeners) {
            try {
                listener.onStatus(type, status);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


}
