/*
 * Fallback tracker that only writes to the debug log. Its events collect parameters in a lazily
 * created map and print them on send, user-id and clear calls are logged, and flushing does
 * nothing. TrackerRegistry hands it out when no matching tracker is registered.
 */
package app.tracking2;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DefaultTracker extends Tracker {
    @Override
    protected void clear() {
        Log.d("DefaultTracker", "clear alias");
    }

    @Override
    public Event newEvent(String s) {
        return new DefaultEvent(s);
    }

    @Override
    protected void flush2() {

    }

    @Override
    protected void setUserId(String userId) {
        Log.d("DefaultTracker", "set alias: " + userId);
    }


    private static class DefaultEvent extends Event {

        /**
         * Created on the first put, so an event sent without params logs "values: null".
         */
        private Map<String, Object> params = null;

        protected DefaultEvent(String event) {
            super(event);
        }

        @Override
        protected void addParam(String key, Object value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
        }

        /**
         * Clears the name and the map after logging, and Event.send nulls the name again
         * afterwards.
         */
        @Override
        protected void doSend() {
            Log.d("DefaultTracker", "event: " + eventName + ", values: " + params);
            eventName = null;
            if (params != null) {
                params.clear();
            }
        }
    }
}
