/*
 * Bundles the app's channel handlers and two platform view factories into one Flutter plugin,
 * which the activity adds to each engine. The constructor creates one instance per handler class.
 * Each engine and activity lifecycle call from Flutter is fanned out to all handlers and both
 * factories. Handlers live in a HashMap, so they are not called in the order they were put.
 */
package com.solvilix.biz.flutter;

import androidx.annotation.NonNull;

import com.solvilix.biz.flutter.channel.BayFlutterLoginChannel;
import com.solvilix.biz.flutter.channel.ChannelPlugin;
import com.solvilix.biz.flutter.channel.EnvChannel;
import com.solvilix.biz.flutter.channel.LogChannel;
import com.solvilix.biz.flutter.channel.NavigationChannel;
import com.solvilix.biz.flutter.channel.NetworkChannel;
import com.solvilix.biz.flutter.channel.NightModeChannel;
import com.solvilix.biz.flutter.channel.PaymentChannel;
import com.solvilix.biz.flutter.channel.PermissionChannel;
import com.solvilix.biz.flutter.channel.SharePlugin;
import com.solvilix.biz.flutter.channel.StorageChannel;
import com.solvilix.biz.flutter.channel.ToastChannel;
import com.solvilix.biz.flutter.channel.TrackPlugin;
import com.solvilix.biz.flutter.channel.UpdateChannel;
import com.solvilix.biz.flutter.channel.UserPlugin;
import com.solvilix.biz.flutter.webview.BayFlutterWebViewFactory;

import app.player.channel.PlayerChannel;
import app.player.channel.PlayerStatusChannel;

import flutter.webview.WebViewChannelPlugin;

import videoplayer.VideoPlayerViewFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.HashMap;
import java.util.Map;

public class BayFlutterPlugin implements FlutterPlugin, ActivityAware {

    /**
     * The map is keyed by class, so each handler type has exactly one instance; putting the same
     * class twice would replace the earlier one.
     */
    private final Map<Class<? extends ChannelPlugin>, ChannelPlugin> channelHandlers;
    /**
     * The two view factories are held outside the map because their lifecycle methods have other
     * names, such as attachToEngine and setActivityBinding, and must be called separately.
     */
    private final BayFlutterWebViewFactory webViewPlugin;
    private final VideoPlayerViewFactory bridgePlugin;

    public BayFlutterPlugin() {
        channelHandlers = new HashMap<>();
        channelHandlers.put(EnvChannel.class, new EnvChannel());
        channelHandlers.put(UserPlugin.class, new UserPlugin());
        channelHandlers.put(SharePlugin.class, new SharePlugin());
        channelHandlers.put(ToastChannel.class, new ToastChannel());
        channelHandlers.put(NavigationChannel.class, new NavigationChannel());
        channelHandlers.put(StorageChannel.class, new StorageChannel());
        channelHandlers.put(PermissionChannel.class, new PermissionChannel());
        channelHandlers.put(UpdateChannel.class, new UpdateChannel());
        channelHandlers.put(PaymentChannel.class, new PaymentChannel());
        channelHandlers.put(LogChannel.class, new LogChannel());
        channelHandlers.put(NetworkChannel.class, new NetworkChannel());
        channelHandlers.put(NightModeChannel.class, new NightModeChannel());
        channelHandlers.put(TrackPlugin.class, new TrackPlugin());
        channelHandlers.put(BayFlutterLoginChannel.class, new BayFlutterLoginChannel());
        webViewPlugin = new BayFlutterWebViewFactory();
        // The web view channel and the player channels join the map, while their view factories
        // stay in the fields.
        channelHandlers.put(WebViewChannelPlugin.class, new WebViewChannelPlugin());
        bridgePlugin = new VideoPlayerViewFactory();
        channelHandlers.put(PlayerChannel.class, new PlayerChannel());
        channelHandlers.put(PlayerStatusChannel.class, new PlayerStatusChannel());
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Factories receive the binding before the handlers, both here and in
        // onDetachedFromActivity.
        bridgePlugin.onAttachedToActivity(binding);
        webViewPlugin.setActivityBinding(binding);
        for (ChannelPlugin handler: channelHandlers.values()) {
            handler.onAttachedToActivity(binding);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Engine attach reaches the handlers first and the factories last. onDetachedFromEngine
        // also goes to the handlers first, then to the player factory before the web view one.
        for (ChannelPlugin handler: channelHandlers.values()) {
            handler.onAttachedToEngine(binding);
        }
        webViewPlugin.attachToEngine(binding);
        bridgePlugin.attachToEngine(binding);
    }

    /**
     * Configuration changes detach from the old activity and attach to the new one, so handlers
     * receive the new activity binding after a rotation.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        bridgePlugin.onDetachedFromActivity();
        webViewPlugin.detachFromActivity();
        for (ChannelPlugin handler: channelHandlers.values()) {
            handler.onDetachedFromActivity();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        for (ChannelPlugin handler: channelHandlers.values()) {
            handler.onDetachedFromEngine(binding);
        }
        bridgePlugin.detachFromEngine(binding);
        webViewPlugin.detachFromEngine(binding);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // Reattaching after a configuration change runs the same path as a first attach, which
        // matches the full detach done for config changes.
        onAttachedToActivity(binding);
    }

}
