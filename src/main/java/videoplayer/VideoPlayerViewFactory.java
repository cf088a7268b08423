/*
 * Registers the platform view type "bay-videoview" with a Flutter engine and creates a
 * VideoPlayerView for each embedded instance. attachToEngine must run before create, since it
 * stores the messenger and assets every view receives; the activity hooks and engine detach do
 * nothing.
 */
package videoplayer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class VideoPlayerViewFactory extends PlatformViewFactory {
    private BinaryMessenger messenger;
    private FlutterPlugin.FlutterAssets flutterAssets;

    public VideoPlayerViewFactory() {
        // StandardMessageCodec decodes the Dart creation parameters that create then casts to a
        // map.
        super(StandardMessageCodec.INSTANCE);
    }

    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {}

    public void onDetachedFromActivity() {}

    public void attachToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        messenger = binding.getBinaryMessenger();
        flutterAssets = binding.getFlutterAssets();
        binding.getPlatformViewRegistry().registerViewFactory("bay-videoview", this);
    }

    public void detachFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {}

    @NonNull
    @Override
    public PlatformView create(@Nullable Context context, int id, @Nullable Object arguments) {
        // Unchecked cast: Dart must pass a map holding name and url, or the view constructor
        // fails.
        Map<String, Object> params = (Map<String, Object>)arguments;
        return new VideoPlayerView(context, id, params, messenger, flutterAssets);
    }
}
