/*
 * Registers a handler on the method channel when the Flutter engine attaches and removes it on
 * detach. isPlaying is answered from AudioManager.isMusicActive; every other method gets
 * notImplemented.
 */
package app.player.channel;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.solvilix.biz.flutter.channel.ChannelPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves "com.solvilix.app/audioplayer.status": whether any player of the device is playing.
 */
public class PlayerStatusChannel implements ChannelPlugin {

  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // The audio manager comes from the application context and is captured by the handler, so each
    // call reads the state at call time.
    AudioManager audioManager = (AudioManager) binding.getApplicationContext()
        .getSystemService(Context.AUDIO_SERVICE);
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/audioplayer.status");
    channel.setMethodCallHandler((call, result) -> {
      if ("isPlaying".equals(call.method)) {
        result.success(audioManager.isMusicActive());
      } else {
        result.notImplemented();
      }
    });
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }
}
