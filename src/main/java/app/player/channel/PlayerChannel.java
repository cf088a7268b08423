/*
 * Bridges two Flutter method channels to a native MediaPlayer: the main channel drives playback of
 * one item at a time and of short asset sounds on a second player, while the config channel only
 * records settings on a builder. Every main-channel call first runs ensurePlayer, which builds the
 * player from the stored builder when one exists, so audio-context settings apply only to a player
 * created after they arrive. The callback on that player reports events back over the main
 * channel, each tagged with currentItem, the map most recently passed to play. Releasing or
 * detaching frees both players and nulls the fields, so later calls recreate them.
 */
package app.player.channel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.flutter.asset.MediaUrlUtils;
import logging.FileLogger;

import com.solvilix.biz.flutter.channel.ActivityBinder;
import com.solvilix.biz.flutter.channel.ChannelPlugin;
import com.solvilix.tools.media.MediaPlayer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import media2.MediaCallbackAdapter;
import media2.MediaSource;

public class PlayerChannel implements ChannelPlugin {

  /**
   * Application context from the engine binding, used to construct both players and the builder;
   * cleared on detach.
   */
  private Context context;
  private MethodChannel methodChannel;
  private MethodChannel configChannel;

  /**
   * Created lazily by ensurePlayer; null after release or detach until the next main-channel call.
   */
  private MediaPlayer player;
  /**
   * Null until the first setAudioContext; the same builder is reused afterwards, so settings from
   * several config calls accumulate.
   */
  private MediaPlayer.MediaPlayerBuilder playerBuilder;

  /**
   * Separate instance for playSystemSound, so a system sound does not replace the main player's
   * source.
   */
  private MediaPlayer notificationPlayer;

  /**
   * Replaced on every play call, even one that then fails validation, and attached to every
   * callback event as "item".
   */
  private Map<String, Object> currentItem;

  private FlutterPlugin.FlutterPluginBinding pluginBinding;

  /**
   * Does nothing if a player already exists, so builder changes made later do not reach the
   * current player.
   */
  private void ensurePlayer() {
    if (player != null) {
      return;
    }

    // Built into a local first and published to the field only when complete, before the callback
    // is attached.
    MediaPlayer player;
    if (playerBuilder == null) {
      player = new MediaPlayer(context);
    } else {
      player = playerBuilder.build();
    }

    this.player = player;
    this.player.setCallback(new MediaCallbackAdapter() {

      @Override
      public void onProgress(long position, long duration) {
        // Each progress tick sends two events, position first and then duration, each with its own
        // argument map.
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("position", position);
        arguments.put("item", currentItem);
        methodChannel.invokeMethod("onPositionChanged", arguments);

        arguments = new HashMap<>();
        arguments.put("duration", duration);
        arguments.put("item", currentItem);
        methodChannel.invokeMethod("onDurationChanged", arguments);
      }

      @Override
      public void onStart(MediaSource mediaSource) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("item", currentItem);
        methodChannel.invokeMethod("onPaused", arguments);
      }

      @Override
      public void onNext(MediaSource mediaSource) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("item", currentItem);
        methodChannel.invokeMethod("onCompleted", arguments);
      }

      @Override
      public void onEnd(MediaSource mediaSource) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("item", currentItem);
        methodChannel.invokeMethod("onPlayed", arguments);
      }

      @Override
      public void onFailure(Throwable t) {
        // The throwable's message travels under "error" next to the item, with the same event name
        // that onNext uses, so the Dart side can tell them apart only by the "error" key.
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("item", currentItem);
        arguments.put("error", t.getMessage());
        methodChannel.invokeMethod("onCompleted", arguments);
      }
    });
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding pluginBinding) {
    this.pluginBinding = pluginBinding;
    // The application context stays valid across activity attach and detach, which the players
    // rely on.
    context = pluginBinding.getApplicationContext();
    methodChannel = new MethodChannel(pluginBinding.getBinaryMessenger(),
        "com.solvilix.app/audioplayer");
    methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
      @Override
      public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        handleMethodCall(call, result);
      }
    });

    // Configuration uses its own channel, so setting the audio context never goes through
    // handleMethodCall and never creates a player.
    configChannel = new MethodChannel(pluginBinding.getBinaryMessenger(),
        "com.solvilix.app/audioplayer.config");
    configChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {

      @Override
      public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        handleConfigCall(call, result);
      }
    });
  }

  /**
   * Only setAudioContext is understood; it replies success even when no context map was sent.
   */
  private void handleConfigCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    switch (call.method) {
      case "setAudioContext": {
        setAudioContext(call);
        result.success(null);
        break;
      }
      default: {
        result.notImplemented();
        break;
      }
    }
  }

  /**
   * Each key is optional and a missing one leaves the builder's earlier value; for example a map
   * holding only "playerName" changes just the user agent of the next player built.
   */
  private void setAudioContext(@NonNull MethodCall call) {
    Map<String, Object> audioContext = call.argument("context");
    if (audioContext == null) {
      return;
    }
    Integer decodeType = (Integer) audioContext.get("decodeType");
    Integer audioFocusType = (Integer) audioContext.get("audioFocusType");
    String playerName = (String) audioContext.get("playerName");
    Boolean isAlwaysHoldAudioFocus = (Boolean) audioContext.get("isAlwaysHoldAudioFocus");
    if (playerBuilder == null) {
      playerBuilder = new MediaPlayer.MediaPlayerBuilder(context);
    }
    if (decodeType != null) {
      playerBuilder.setDecodeFlag(decodeType);
    }
    if (audioFocusType != null) {
      playerBuilder.setAudioFocusFlag(audioFocusType);
    }
    if (playerName != null) {
      playerBuilder.setUserAgent(playerName);
    }
    if (isAlwaysHoldAudioFocus != null) {
      playerBuilder.setEnableAudioFocus(isAlwaysHoldAudioFocus);
    }
  }

  // MessageHandler 消息处理
  private void handleMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    // 创建 player
    ensurePlayer();

    // ensurePlayer has already run, so every handler below can use player directly; an unknown
    // method still creates a player before replying notImplemented.
    switch (call.method) {
      case "play":
        play(call, result);
        break;
      case "pause":
        pause(call, result);
        break;
      case "stop":
        stop(call, result);
        break;
      case "resume":
        resume(call, result);
        break;
      case "release":
        release(call, result);
        break;
      case "seekTo":
        seekTo(call, result);
        break;
      case "getDuration":
        getDuration(call, result);
        break;
      case "getCurrentPosition":
        getCurrentPosition(call, result);
        break;
      case "playSystemSound":
        playSystemSound(call, result);
        break;
      case "stopSystemSound":
        stopSystemSound(call, result);
        break;
      default:
        result.notImplemented();
    }
  }

  private void play(MethodCall call, MethodChannel.Result result) {
    currentItem = call.argument("item");
    Boolean isLocal = call.argument("isLocal");

    // Both "id" and "url" must be present and non-null; otherwise the call fails with code "1" and
    // nothing is played.
    if (currentItem == null || currentItem.get("id") == null || currentItem.get("url") == null) {
      result.error("1", "invalid arguments", null);
      return;
    }

    // Values are stringified, so a numeric id such as 42 becomes the media type "42".
    String mediaType = String.valueOf(currentItem.get("id"));
    String originalUrl = String.valueOf(currentItem.get("url"));

    // Source choice in order: isLocal true treats the url as a Flutter asset subpath, an
    // asset-style URL is resolved through MediaUrlUtils, and anything else is handed to the player
    // as a remote URL.
    if (Boolean.TRUE.equals(isLocal)) {
      String assetPath = pluginBinding.getFlutterAssets().getAssetFilePathBySubpath(originalUrl);
      MediaSource source = new MediaSource.Builder().setMediaType(mediaType).setAssetPath(assetPath)
          .build();
      player.play(source);
    } else if (MediaUrlUtils.isFlutterAssetUrl(originalUrl)) {
      String assetPath = MediaUrlUtils.resolveAssetPath(pluginBinding.getFlutterAssets(), originalUrl);
      MediaSource source = new MediaSource.Builder().setMediaType(mediaType).setAssetPath(assetPath)
          .build();
      player.play(source);
    } else {
      MediaSource source = new MediaSource.Builder().setMediaType(mediaType).addUrl(originalUrl)
          .build();
      player.play(source);
    }
    // Success means play was invoked, not that playback started; start, end and failure arrive
    // later as callback events.
    result.success(null);
  }

  private void playSystemSound(MethodCall call, MethodChannel.Result result) {
    // Created on first use with caching off, a fixed user agent and audio focus on, then reused
    // until release.
    if (notificationPlayer == null) {
      MediaPlayer.MediaPlayerBuilder builder = new MediaPlayer.MediaPlayerBuilder(context)
          .setEnableCache(false)
          .setUserAgent("flutter_notification_player")
          .setEnableAudioFocus(true);
      notificationPlayer = builder.build();
    }

    // The path is checked after the player exists, so even a rejected call leaves the notification
    // player created.
    String path = call.argument("path");
    if (TextUtils.isEmpty(path)) {
      result.error("1", "invalid arguments", null);
      return;
    }

    String assetPath = pluginBinding.getFlutterAssets().getAssetFilePathBySubpath(path);
    // The same path serves as the media type and as the asset subpath.
    MediaSource source = new MediaSource.Builder().setMediaType(path).setAssetPath(assetPath)
        .build();
    notificationPlayer.play(source);
    result.success(null);
  }

  private void pause(MethodCall call, MethodChannel.Result result) {
    player.pause();
    result.success(null);
  }

  private void stop(MethodCall call, MethodChannel.Result result) {
    player.stop();
    result.success(null);
  }

  private void stopSystemSound(MethodCall call, MethodChannel.Result result) {
    // Without a prior playSystemSound there is nothing to stop and the call simply succeeds.
    if (notificationPlayer != null) {
      notificationPlayer.stop();
    }
    result.success(null);
  }

  private void resume(MethodCall call, MethodChannel.Result result) {
    player.resume();
    result.success(null);
  }

  private void release(MethodCall call, MethodChannel.Result result) {
    // After this the next main-channel call builds a fresh player through ensurePlayer, from the
    // builder if one was configured.
    if (player != null) {
      player.release();
      // release 之后，不能再使用 release 之前获取的实例
      player = null;
    }

    if (notificationPlayer != null) {
      notificationPlayer.release();
      notificationPlayer = null;
    }
    result.success(null);
  }

  /**
   * The position arrives as a boxed Integer from the channel and is passed straight to the player.
   */
  private void seekTo(MethodCall call, MethodChannel.Result result) {
    Integer pos = call.argument("position");
    player.seekTo(pos);
    result.success(null);
  }

  /**
   * Player exceptions are logged and answered with a null success, so the Dart side never receives
   * an error from this call.
   */
  private void getDuration(MethodCall call, MethodChannel.Result result) {
    if (player != null) {
      try {
        result.success(player.getDuration());
      } catch (Exception e) {
        FileLogger.error("PlayerChannel", "getDuration: ", e);
        result.success(null);
      }
    } else {
      FileLogger.log("PlayerChannel", "getDuration: mMediaPlayer is null");
      result.success(null);
    }
  }

  private void getCurrentPosition(MethodCall call, MethodChannel.Result result) {
    if (player != null) {
      try {
        result.success(player.getPosition());
      } catch (Exception e) {
        FileLogger.error("PlayerChannel", "getCurrentPosition: ", e);
        result.success(null);
      }
    } else {
      FileLogger.log("PlayerChannel", "getCurrentPosition: mMediaPlayer is null");
      result.success(null);
    }
  }

  @Override
  public void onDetachedFromEngine(
      @NonNull FlutterPlugin.FlutterPluginBinding pluginBinding) {
    // Handlers are cleared before the players are released, so no channel call can reach a player
    // during teardown.
    configChannel.setMethodCallHandler(null);
    methodChannel.setMethodCallHandler(null);

    if (player != null) {
      player.release();
      player = null;
    }

    if (notificationPlayer != null) {
      notificationPlayer.release();
      notificationPlayer = null;
    }

    context = null;
    this.pluginBinding = null;
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    // Activity lifecycle is delegated to ActivityBinder; this class keeps no activity reference of
    // its own.
    ActivityBinder.bindActivity(this, binding);
  }

  @Override
  public void onDetachedFromActivity() {
    ActivityBinder.unbindActivity(this);
  }
}
