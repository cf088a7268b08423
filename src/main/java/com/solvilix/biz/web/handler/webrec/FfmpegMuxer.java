/*
 * Builds FFmpeg command lines and runs them synchronously through FFmpegKit to turn a recorded
 * video track into an MP4, either copied as is or with a looping music track added. Each command
 * is written to the file logger before it runs. Success means FFmpegKit returned a session whose
 * return code counts as success. getDurationOption reads the video's length with
 * MediaMetadataRetriever so the looped music can be cut to match.
 */
package com.solvilix.biz.web.handler.webrec;

import android.media.MediaMetadataRetriever;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import logging.FileLogger;

import java.io.File;
import java.io.IOException;

public class FfmpegMuxer {
  private static final String LOG_TAG = "WebViewRc";
  /**
   * These are the fallback options when the duration can't be read: the output stops at the end of
   * its shortest stream.
   */
  private static final String TAIL_PARAMS = "-shortest -fflags +shortest -max_interleave_delta 100M";

  /**
   * The video stream is copied without re-encoding, and the calling thread is blocked until ffmpeg
   * ends.
   */
  public static boolean remuxVideo(File videoTrack, File output) {
    String clause = String.format(
        "-i %s -vcodec copy %s",
        videoTrack.getAbsolutePath(),
        output.getAbsolutePath());
    log(clause);
    FFmpegSession session = FFmpegKit.execute(clause);
    if (session == null) {
      return false;
    }
    return ReturnCode.isSuccess(session.getReturnCode());
  }

  // 背景音乐循环播放，时长取视频轨的长度
  public static boolean muxWithMusic(File music, File videoTrack, File output) {
    // "-stream_loop -1" repeats the music without end, so the output length comes from the
    // duration option. For a 12345 ms video it is "-t 12.345".
    String clause = String.format(
        "-i %s -stream_loop -1 -i %s -vcodec copy %s %s",
        videoTrack.getAbsolutePath(),
        music.getAbsolutePath(),
        getDurationOption(videoTrack),
        output.getAbsolutePath());
    log(clause);
    FFmpegSession session = FFmpegKit.execute(clause);
    if (session == null) {
      return false;
    }
    return ReturnCode.isSuccess(session.getReturnCode());
  }

  private static String getDurationOption(File videoTrack) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(videoTrack.getAbsolutePath());
      // The duration metadata is in milliseconds, and dividing by 1000.0 keeps the fraction:
      // "12345" becomes "-t 12.345". Null or non-numeric metadata throws and returns TAIL_PARAMS.
      return "-t " + Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0;
    } catch (Throwable e) {
      return TAIL_PARAMS;
    } finally {
      try {
        retriever.release();
      } catch (IOException e) {
        // ignored
      }
    }
  }

  private static void log(String clause) {
    FileLogger.info(LOG_TAG, clause);
  }
}
