/*
 * Base for tracker events. put chains parameters into the subclass's addParam, and send hands off
 * to doSend and then clears the name.
 */
package app.tracking2;

import androidx.annotation.NonNull;

public abstract class Event {

    String eventName;

    protected Event(@NonNull String eventName) {
        this.eventName = eventName;
    }

    /**
     * Synchronized per event so concurrent puts don't interleave in subclass storage. Returns this
     * so calls can be chained.
     */
    public synchronized Event put(@NonNull String key, Object value) {
        addParam(key, value);
        return this;
    }

    protected abstract void addParam(String key, Object value);

    public String getEventName() {
        return eventName;
    }

    /**
     * The name is cleared after doSend, so getEventName only gives a useful value before sending.
     */
    public void send() {
        doSend();
        eventName = null;
    }

    protected abstract void doSend();
}
