/*
 * Relays three Flutter calls to the Tracker. "track" builds an event from a name and an optional
 * property map and sends it, "bindUserId" passes a user id to Tracker.setUserIdAll, and "logout"
 * calls Tracker.clearAll. Each of these replies with a null success after the tracker call
 * returns, and any other method gets notImplemented. Activity attach and detach only fall through
 * to the interface defaults.
 */
package com.solvilix.biz.flutter.channel;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import app.tracking2.Event;
import app.tracking2.Tracker;

/**
 * Forwards tracking calls from the "com.solvilix.app/track" channel to the default Tracker.
 */
public class TrackPlugin implements ChannelPlugin {

    private MethodChannel channel;

    /**
     * A null "properties" map sends the event with no extra fields. The Dart side gets a null reply
     * for "track" once the event is sent.
     */
    private void trackEvent(MethodCall methodCall, MethodChannel.Result result) {
        String eventName = methodCall.argument("event_name");
        // This is an unchecked generic read: the map comes from the channel codec, and its values
        // are passed to the event as decoded.
        Map<String, Object> properties = methodCall.argument("properties");
        Event event = Tracker.getDefault().createEvent(eventName);
        if (properties != null) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                event.put(entry.getKey(), entry.getValue());
            }
        }
        event.send();
        result.success(null);
    }

    private void handleMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if ("track".equals(methodCall.method)) {
            this.trackEvent(methodCall, result);
        } else if ("bindUserId".equals(methodCall.method)){
            // A missing "userId" argument reaches setUserIdAll as null.
            String userId = methodCall.argument("userId");
            Tracker.setUserIdAll(userId);
            result.success(null);
        } else if ("logout".equals(methodCall.method)){
            Tracker.clearAll();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/track");
        channel.setMethodCallHandler((call, result) -> {
            handleMethodCall(call, result);
        });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Only the handler is cleared; the channel object stays in the field.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        ChannelPlugin.super.onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        ChannelPlugin.super.onDetachedFromActivity();
    }
}
