/*
 * A DefaultRenderersFactory whose audio sinks are BayDefaultAudioSink instances tied to the
 * session id given at construction. Every sink it builds is kept in a list. releaseAudioSinks
 * later releases them all on the recycle thread, counts successes and failures, clears the list
 * and logs the totals.
 */
package app.player4;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.BayDefaultAudioSink;

import logging.FileLogger;
import media.health.MediaHealth;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 创建音频渲染器
 * 需要管理渲染器的生命周期
 */
class AudioSinkRendererFactory extends DefaultRenderersFactory {

  private final List<BayDefaultAudioSink> createdSinks = new ArrayList<>(4);
  private final int sessionId;

  public AudioSinkRendererFactory(Context context, int mediaSessionId) {
    super(context);
    this.sessionId = mediaSessionId;
  }

  @Nullable
  @Override
  protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput,
    boolean enableAudioTrackPlaybackParams, boolean enableOffload) {

    // The offload setting is passed as an int, 1 when enabled and 0 otherwise.
    BayDefaultAudioSink sink = new BayDefaultAudioSink(this.sessionId,
      AudioCapabilities.getCapabilities(context),
      new BayDefaultAudioSink.DefaultAudioProcessorChain(), enableFloatOutput,
      enableAudioTrackPlaybackParams, enableOffload ? 1 : 0);
    // The list grows by one for every sink built until releaseAudioSinks clears it.
    this.createdSinks.add(sink);
    return sink;
  }

  public void releaseAudioSinks() {
    MediaHealth.postToRecycleThread(new Runnable() {
      @Override
      public void run() {
        int totalTimes = AudioSinkRendererFactory.this.createdSinks.size();
        int releaseCount = 0;
        int unsuccessfulCount = 0;
        Iterator iterator = AudioSinkRendererFactory.this.createdSinks.iterator();
        // 执行 release
        while (iterator.hasNext()) {
          BayDefaultAudioSink sink = (BayDefaultAudioSink) iterator.next();
          // A sink that throws counts as a failure and does not stop the rest from being released.
          // For example, three sinks with one failing logs 3, success 2, fail 1.
          try {
            sink.release();
            ++releaseCount;
          } catch (Throwable e) {
            ++unsuccessfulCount;
          }
        }
        AudioSinkRendererFactory.this.createdSinks.clear();
        FileLogger.log("MediaHealth", new StringBuilder(64).append(
          AudioSinkRendererFactory.this.sessionId).append(" " + "free audio sink: ").append(totalTimes).append(", success: ").append(releaseCount).append(" fail: ").append(unsuccessfulCount).toString());
      }
    });
  }
}
