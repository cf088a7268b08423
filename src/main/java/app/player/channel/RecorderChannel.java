/*
 * Exposes Android's MediaRecorder over a Flutter method channel to record microphone audio into an
 * AAC ADTS file, with helpers to delete a file and read a file's duration. At most one recorder
 * exists: startRecorder creates it and stores the output path, and stopRecorder or closeRecorder
 * ends it through stopRecording. stopRecorder answers the call at once and delivers the recorded
 * path later in a recorder.onComplete event, which is why recordPath must survive stopRecording.
 */
package app.player.channel;

import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;

import androidx.annotation.NonNull;

import logging.FileLogger;

import com.solvilix.biz.flutter.channel.ActivityBinder;
import com.solvilix.biz.flutter.channel.ChannelPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RecorderChannel implements ChannelPlugin {

  private MethodChannel methodChannel;

  /**
   * Non-null only from a start attempt until stopRecording or a failed start releases it; its
   * presence blocks a second start.
   */
  private MediaRecorder recorder;
  /**
   * Read by stopRecorder after the recorder is released, so stopRecording never clears it.
   */
  private String recordPath;
  /**
   * Set only after start() succeeds; tells stopRecording whether stop() must be called before
   * release.
   */
  private boolean isRecording = false;

  /**
   * Ends recording without sending recorder.onComplete and discards the path.
   */
  private void closeRecorder(MethodCall call, MethodChannel.Result result) {
    if (recorder != null) {
      stopRecording();
      recordPath = null;
    }
    result.success(null);
  }

  /**
   * The reply reflects only whether an exception was thrown, not the boolean returned by delete.
   */
  private void deleteRecord(MethodCall call, MethodChannel.Result result) {
    try {
      String path = call.argument("path");
      File file = new File(path);
      file.delete();
      result.success(true);
    } catch (Exception e) {
      e.printStackTrace();
      FileLogger.error("RecorderChannel", "deleteRecord failed ", e);
      result.success(false);
    }
  }

  private void getRecordDuration(MethodCall call, MethodChannel.Result result) {
    String path = call.argument("path");

    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      long duration;
      // The inner finally releases the retriever even when parsing fails; missing duration
      // metadata makes Long.parseLong throw NumberFormatException, which the outer catch turns
      // into a channel error.
      try {
        retriever.setDataSource(path);
        duration = Long.parseLong(
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
      } finally {
        retriever.release();
      }
      // The metadata duration is in milliseconds and is returned unchanged.
      result.success(duration);
    } catch (IOException | RuntimeException e) {
      e.printStackTrace();
      FileLogger.error("RecorderChannel", "getRecordDuration failed ", e);
      result.error("getRecordDuration", e.getMessage(), null);
    }
  }

  /**
   * No setup is needed before startRecorder, so this always reports true.
   */
  private void openRecorder(MethodCall call, MethodChannel.Result result) {
    // do nothing
    result.success(true);
  }

  private void startRecorder(MethodCall call, MethodChannel.Result result) {
    // A second start while a recorder exists answers false rather than an error.
    if (recorder != null) {
      result.success(false);
      return;
    }

    String path = call.argument("path");
    int sampleRate = call.argument("sampleRate");
    int numChannel = call.argument("numChannels");
    int bitRate = call.argument("bitRate");
    int codec = call.argument("codec");

    recorder = new MediaRecorder();
    recordPath = path;
    // MediaRecorder requires the audio source before the output format and the format before the
    // encoder; prepare must follow all configuration.
    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    recorder.setOutputFile(recordPath);

    recorder.setAudioSamplingRate(sampleRate);
    recorder.setAudioChannels(numChannel);
    // The channel sends kilobits per second; for example 128 becomes 128000 bits per second.
    recorder.setAudioEncodingBitRate(bitRate * 1000);
    try {
      recorder.prepare();
      recorder.start();
      isRecording = true;
      result.success(true);
    } catch (IOException | RuntimeException e) {
      FileLogger.error("RecorderChannel", "startRecorder failed ", e);
      e.printStackTrace();
      recorder.release();
      recorder = null;
      recordPath = null;
      result.success(false);
    }
  }

  private void stopRecorder(MethodCall call, MethodChannel.Result result) {
    boolean success = stopRecording();
    // The reply carries nothing; the outcome comes in the event, whose url is null when stop()
    // threw.
    result.success(null);

    Map<String, Object> arguments = new HashMap<>();
    arguments.put("url", success ? recordPath : null);
    recordPath = null;
    methodChannel.invokeMethod("recorder.onComplete", arguments);
  }

  /**
   * Returns false only when stop() throws, for example right after start with no audio captured;
   * the recorder is released and nulled in all cases, and with no recorder the result is true.
   */
  private boolean stopRecording() {
    if (recorder != null) {
      if (isRecording) {
        isRecording = false;
        boolean success = true;
        try {
          recorder.stop();
        } catch (RuntimeException e) {
          FileLogger.error("RecorderChannel", "stopRecorder failed ", e);
          e.printStackTrace();
          success = false;
        }
        recorder.release();
        recorder = null;

        return success;
      }
      // A recorder that never started is released without calling stop(), which would otherwise
      // throw.
      recorder.release();
      recorder = null;
    }

    return true;
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding pluginBinding) {
    methodChannel = new MethodChannel(pluginBinding.getBinaryMessenger(),
        "com.solvilix.app/audiorecorder");
    methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
      @Override
      public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
          case "openRecorder":
            openRecorder(call, result);
            break;
          case "closeRecorder":
            closeRecorder(call, result);
            break;
          case "startRecorder":
            startRecorder(call, result);
            break;
          case "stopRecorder":
            stopRecorder(call, result);
            break;
          case "deleteRecord":
            deleteRecord(call, result);
            break;
          case "getRecordDuration":
            getRecordDuration(call, result);
            break;
          default:
            result.notImplemented();
        }
      }
    });
  }

  @Override
  public void onDetachedFromEngine(
      @NonNull FlutterPlugin.FlutterPluginBinding pluginBinding) {
    // Only the handler is cleared here; a recorder still running is not stopped by detaching.
    methodChannel.setMethodCallHandler(null);
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    ActivityBinder.bindActivity(this, binding);
  }

  @Override
  public void onDetachedFromActivity() {
    ActivityBinder.unbindActivity(this);
  }
}
