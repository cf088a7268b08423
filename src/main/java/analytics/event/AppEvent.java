/*
 * Holds one analytics event's page, session and identity strings plus a brand number, filled in
 * through a chainable builder and turned into a MapPayload of short keys by toParams. Building
 * runs newBuilder, then the setters, then build; the constructor copies every builder field only
 * after BaseEvent has checked the shared id and param list. The builder's type parameter lets
 * subclasses of AppEventBuilder keep getting their own type back from each setter.
 */
package analytics.event;

import android.text.TextUtils;

import app.payload.MapPayload;

public class AppEvent extends BaseEvent {
    private final String title;
    private final String deviceId;
    private final String fdId;
    private final String eventName;
    private final String pageVersion;
    private final String pageName;
    private final String sessionId;
    private final String message;
    private final String eventCategory;
    private final int brand;

    protected AppEvent(AppEventBuilder<?> eventBuilder) {
        super(eventBuilder);
        this.title = eventBuilder.title;
        this.deviceId = eventBuilder.deviceId;
        this.fdId = eventBuilder.fdId;
        this.eventName = eventBuilder.eventName;
        this.pageVersion = eventBuilder.pageVersion;
        this.pageName = eventBuilder.pageName;
        this.sessionId = eventBuilder.sessionId;
        this.message = eventBuilder.message;
        this.eventCategory = eventBuilder.eventCategory;
        this.brand = eventBuilder.brand;
    }

    public static AppEventBuilder<?> newBuilder() {
        return new ConcreteAppEventBuilder();
    }

    /**
     * Writes each field under a short key, then passes the map to appendCommonFields so ei and ts
     * are added last. Unset string fields are passed to putString as null.
     */
    public MapPayload toParams() {
        MapPayload params = new MapPayload();
        params.putString("en", this.eventName);
        params.putString("ti", this.title);
        // TextUtils.isEmpty treats null and "" the same, so only one identity key is written: fdId
        // when it has text, otherwise di, even if deviceId is null.
        if (!TextUtils.isEmpty(this.fdId)) {
            params.putString("fdId", this.fdId);
        } else {
            params.putString("di", this.deviceId);
        }
        params.putString("pv", this.pageVersion);
        params.putString("pn", this.pageName);
        params.putString("si", this.sessionId);
        params.putString("ms", this.message);
        params.putString("ect", this.eventCategory);
        // Boxed and stored with put rather than putString, so the number keeps its type; an unset
        // brand is written as 0.
        params.put("br", Integer.valueOf(this.brand));
        return appendCommonFields(params);
    }

    /**
     * The builder behind newBuilder; self returns this, which closes the self-type loop so every
     * setter returns ConcreteAppEventBuilder.
     */
    private static class ConcreteAppEventBuilder extends AppEventBuilder<ConcreteAppEventBuilder> {
        @Override
        protected ConcreteAppEventBuilder self() {
            return this;
        }
    }

    /**
     * T is the subclass's own builder type, so each setter returns it through self and calls chain
     * without casts; timestamp and event id defaults come from EventBuilder.
     */
    public abstract static class AppEventBuilder<T extends AppEventBuilder<T>> extends EventBuilder<T> {
        private String title;
        private String deviceId;
        private String fdId;
        private String eventName;
        private String pageVersion;
        private String pageName;
        private String sessionId;
        private String message;
        private String eventCategory;
        private int brand = 0;

        public T setBrand(int brand) {
            this.brand = brand;
            return self();
        }

        public T setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return self();
        }

        public T setEventCategory(String eventCategory) {
            this.eventCategory = eventCategory;
            return self();
        }

        /**
         * Always makes a plain AppEvent, so a subclass builder needs its own build to produce
         * anything else; the constructor reads these private fields directly, which nesting
         * allows.
         */
        public AppEvent build() {
            return new AppEvent(this);
        }

        public T setEventName(String eventName) {
            this.eventName = eventName;
            return self();
        }

        public T setFdId(String fdId) {
            this.fdId = fdId;
            return self();
        }

        public T setMessage(String message) {
            this.message = message;
            return self();
        }

        public T setPageName(String pageName) {
            this.pageName = pageName;
            return self();
        }

        public T setPageVersion(String pageVersion) {
            this.pageVersion = pageVersion;
            return self();
        }

        public T setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return self();
        }

        public T setTitle(String title) {
            this.title = title;
            return self();
        }
    }
}
