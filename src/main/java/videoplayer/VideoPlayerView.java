/*
 * Embeds a native video player in a Flutter layout as a platform view and drives it over a
 * per-view method channel. The constructor reads the name and url creation parameters, opens the
 * channel, inflates the video layout, builds the player with a callback that forwards its events
 * to Dart, and prepares the media source. Dart then sends playback calls; play always uses the
 * current media source field, so updateSource takes effect only at the next play. dispose detaches
 * the channel handler and releases the player.
 */
package videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.flutter.FlutterLayoutIds;
import com.solvilix.biz.flutter.FlutterViewIds;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.video.VideoView;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

import media2.MediaCallbackAdapter;
import media2.MediaSource;
import app.media.CryptoUtils;
import app.flutter.asset.MediaUrlUtils;

public class VideoPlayerView implements PlatformView {
    private String videoName;
    private String videoUrl;
    private VideoView videoView;
    private MediaPlayer player;
    private MediaSource mediaSource;
    private MethodChannel channel;
    private View view;
    private FlutterPlugin.FlutterAssets flutterAssets;

    VideoPlayerView(@NonNull Context context, int id, @Nullable Map<String, Object> params, BinaryMessenger messenger, FlutterPlugin.FlutterAssets flutterAssets) {
        // Precondition: params holds non-null "name" and "url" entries, otherwise these lines
        // throw.
        this.videoName = params.get("name").toString();
        this.videoUrl = params.get("url").toString();
        this.flutterAssets = flutterAssets;

        // The Dart side must open a channel with the same suffix, for example name "intro" gives
        // "com.solvilix.app/videoplayer/intro".
        this.channel = new MethodChannel(messenger, "com.solvilix.app/videoplayer/" + videoName);
        // Each handled call replies success(null) after its player call returns; unknown methods
        // get notImplemented.
        this.channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                switch (call.method) {
                    case "play":
                        play(call, result);
                        break;
                    case "pause":
                        pause(call, result);
                        break;
                    case "resume":
                        resume(call, result);
                        break;
                    case "stop":
                        stop(call, result);
                        break;
                    case "updateSource":
                        updateSource(call, result);
                        break;
                    case "release":
                        release(call, result);
                        break;
                    case "seekTo":
                        seekTo(call, result);
                        break;
                    case "setRate":
                        setRate(call, result);
                        break;
                    default:
                        result.notImplemented();
                        break;
                }
            }
        });

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; Flutter places the view returned by getView.
        this.view = inflater.inflate(FlutterLayoutIds.biz_flutter_media_layout_video_view, null);
        this.videoView = view.findViewById(FlutterViewIds.video_view);

        this.player = new MediaPlayer.MediaPlayerBuilder(context).setUserAgent(this.videoName).build();
        this.player.setVideoView(videoView);
        player.setCallback(new MediaCallbackAdapter() {
            @Override
            public void onProgress(long progress, long duration) {
                // Each progress tick sends two messages, the first carrying the position and the
                // second the duration, both tagged with the same item.
                HashMap<String, Object> durationArgs = new HashMap<>();
                durationArgs.put("position", progress);
                // The item reads the current videoUrl field, so after updateSource events report
                // the new URL even before the next play.
                durationArgs.put("item", buildItem(videoName, videoUrl));
                channel.invokeMethod("onPositionChanged", durationArgs);

                HashMap<String, Object> positionArgs = new HashMap<>();
                positionArgs.put("duration", duration);
                positionArgs.put("item", buildItem(videoName, videoUrl));
                channel.invokeMethod("onDurationChanged", positionArgs);
            }

            @Override
            public void onStart(MediaSource source) {
                HashMap<String, Object> args = new HashMap<>();
                args.put("item", buildItem(videoName, videoUrl));
                // Dart receives the start event under the name onPaused; the Dart handler must
                // match these event strings exactly.
                channel.invokeMethod("onPaused", args);
            }

            @Override
            public void onNext(MediaSource source) {
                HashMap<String, Object> args = new HashMap<>();
                args.put("item", buildItem(videoName, videoUrl));
                // The next event is sent as onCompleted and the end event, below, as onPlayed.
                channel.invokeMethod("onCompleted", args);
            }

            @Override
            public void onEnd(MediaSource source) {
                HashMap<String, Object> args = new HashMap<>();
                args.put("item", buildItem(videoName, videoUrl));
                channel.invokeMethod("onPlayed", args);
            }

            @Override
            public void onFailure(Throwable throwable) {
                HashMap<String, Object> args = new HashMap<>();
                args.put("item", buildItem(videoName, videoUrl));
                // The message of the throwable may be null, and the failure is sent under the name
                // onComplete.
                args.put("error", throwable.getMessage());
                channel.invokeMethod("onComplete", args);
            }
        });


        // The hash is used only by the network branch, where it is passed with a storage directory
        // to setUnique, so the same URL always yields the same key.
        String hash = CryptoUtils.hash(videoUrl);
        // 打包在 APP 中的资源，需要走特殊的链接逻辑
        if (MediaUrlUtils.isFlutterAssetUrl(videoUrl)) {
            // Bundled Flutter asset URLs are resolved through FlutterAssets to an asset path
            // instead of being added as a URL.
            this.mediaSource = new MediaSource.Builder()
                    .setAssetPath(MediaUrlUtils.resolveAssetPath(flutterAssets, videoUrl))
                    .build();
        } else {
            this.mediaSource = new MediaSource.Builder()
                    .setUnique(StorageUtils.getPublicDir(2), hash)
                    .addUrl(videoUrl)
                    .build();
        }
    }

    private void pause(MethodCall call, MethodChannel.Result result) {
        player.pause();
        result.success(null);
    }

    private void play(MethodCall call, MethodChannel.Result result) {
        player.play(mediaSource);
        result.success(null);
    }

    private void release(MethodCall call, MethodChannel.Result result) {
        // Only answers Dart; the player is released in dispose.
        result.success(null);
    }

    private void resume(MethodCall call, MethodChannel.Result result) {
        player.resume();
        result.success(null);
    }

    private void seekTo(MethodCall call, MethodChannel.Result result) {
        // A missing position argument throws when the Integer is unboxed.
        int position = call.<Integer>argument("position");
        player.seekTo(position);
        result.success(null);
    }

    private void setRate(MethodCall call, MethodChannel.Result result) {
        double rate = call.<Double>argument("rate");
        // Dart doubles arrive as Double and are narrowed to float, e.g. 1.5 stays 1.5.
        player.setSpeed((float) rate);
        result.success(null);
    }

    private void stop(MethodCall call, MethodChannel.Result result) {
        player.stop();
        result.success(null);
    }

    private static Map<String, Object> buildItem(String id, String url) {
        // Identity map attached to each event so Dart can tell which video sent it.
        Map<String, Object> item = new HashMap();
        item.put("id", id);
        item.put("url", url);
        return item;
    }

    private void updateSource(MethodCall call, MethodChannel.Result result) {
        // Replaces the URL that later events also report and rebuilds the source with the
        // constructor's rules; the player itself is not touched.
        videoUrl = call.<String> argument("url");

        String hash = CryptoUtils.hash(videoUrl);
        // 打包在 APP 中的资源，需要走特殊的链接逻辑
        if (MediaUrlUtils.isFlutterAssetUrl(videoUrl)) {
            this.mediaSource = new MediaSource.Builder()
                    .setAssetPath(MediaUrlUtils.resolveAssetPath(flutterAssets, videoUrl))
                    .build();
        } else {
            this.mediaSource = new MediaSource.Builder()
                    .setUnique(StorageUtils.getPublicDir(2), hash)
                    .addUrl(videoUrl)
                    .build();
        }
        result.success(null);
    }

    @Override
    public void dispose() {
        // The handler is removed first so no Dart call reaches the player after release.
        this.channel.setMethodCallHandler(null);
        this.player.release();
    }

    @Nullable
    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onFlutterViewAttached(@NonNull View flutterView) {
        // These four overrides only delegate to the interface defaults.
        PlatformView.super.onFlutterViewAttached(flutterView);
    }

    @Override
    public void onFlutterViewDetached() {
        PlatformView.super.onFlutterViewDetached();
    }

    @Override
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }
}
