/*
 * Common base for analytics events: the builder supplies a timestamp, a generated id and a param
 * list, and the constructor rejects a null list or a null or empty id. Subclasses call
 * appendCommonFields to add the id and timestamp to their own payload.
 */
package analytics.event;

import app.payload.MapPayload;
import app.payload.SchemaPayload;

import app.device.JsonUtils;
import androidx.core.util.Preconditions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseEvent {
    private final List<SchemaPayload> params;
    private final long timestamp;
    private final String eventId;

    protected BaseEvent(EventBuilder<?> eventBuilder) {
        // The checks run before any field is set, so a failure throws out of the subclass's super
        // call and no event is created.
        Preconditions.checkNotNull(eventBuilder.params);
        Preconditions.checkNotNull(eventBuilder.eventId);
        Preconditions.checkArgument(!eventBuilder.eventId.isEmpty(), "eventId cannot be empty");
        this.params = eventBuilder.params;
        this.timestamp = eventBuilder.timestamp;
        this.eventId = eventBuilder.eventId;
    }

    public String getEventId() {
        return this.eventId;
    }

    protected MapPayload appendCommonFields(MapPayload params) {
        params.putString("ei", getEventId());
        // The timestamp is sent as a decimal string of milliseconds, e.g. 42L becomes "42".
        params.putString("ts", Long.toString(getTimestamp()));
        return params;
    }

    /**
     * Returns a copy, so callers can change the list they get without changing the event.
     */
    public List<SchemaPayload> getParams() {
        return new ArrayList<>(this.params);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public static abstract class EventBuilder<T extends EventBuilder<T>> {
        private List<SchemaPayload> params = new LinkedList<>();
        /**
         * Both defaults are taken when the builder is created, not at build, so every event built
         * from one builder shares its creation time and id unless they are overridden.
         */
        private long timestamp = System.currentTimeMillis();
        private String eventId = JsonUtils.generateId();

        public T setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return self();
        }

        protected abstract T self();
    }
}
