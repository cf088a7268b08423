/*
 * Tests once whether the device can set up a hardware mp3 decoder and records the outcome in
 * MediaConfig. check does nothing once the test flag is set; otherwise it runs checkMediaCodec and
 * then sets the flag whatever the result, so a failed check is not repeated. checkMediaCodec looks
 * up an audio/mpeg decoder through ExoPlayer's MediaCodecUtil, creates it by name and configures
 * it with a fixed stereo 44.1 kHz format. Hardware decoding is marked as supported only when
 * configure returns.
 */
package com.solvilix.tools.media.compat;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.RestrictTo;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.Locale;

import media2.MediaConfig;
import app.media.MediaLog;

/**
 * Check the compatibility of the current device by creating and configuring an mp3 media codec.
 * <p>
 * On API <= 22 only Xiaomi and Huawei devices are checked.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CompatChecker {

  static void check(Context context) {
    if (MediaConfig.isTestFlagSet(context)) {
      return;
    }
    checkMediaCodec(context);
    MediaConfig.markTestFlag(context);
  }

  private static void checkMediaCodec(Context context) {
    MediaLog.logMessage("check internal");
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
      // A fixed locale keeps lowercasing independent of the device locale; on those releases any
      // brand other than the two listed returns without a test, so hardware decoding stays
      // unmarked.
      String brand = Build.BRAND.toLowerCase(Locale.CHINA);
      if (!brand.contains("xiaomi")
          && !brand.contains("huawei")) {
        MediaLog.logMessage("19 <= sdk <= 22: " + brand);
        return;
      }
    }
    MediaLog.logMessage("check media codec");
    MediaCodec codec = null;
    try {
      // getDecoderInfo returns null when no decoder matches; the info.name access then throws into
      // the catch below, and the device stays unmarked.
      MediaCodecInfo info =
          MediaCodecUtil.getDecoderInfo("audio/mpeg", false, false);
      MediaLog.logMessage("media code info name: " + info.name);
      codec = MediaCodec.createByCodecName(info.name);
      MediaFormat format = new MediaFormat();
      format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096);
      format.setString(MediaFormat.KEY_MIME, "audio/mpeg");
      format.setInteger("encoder-delay", 576);
      format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
      format.setInteger("encoder-padding", 1728);
      format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);

      MediaLog.logMessage("compat check configure media codec");
      // A null surface and crypto with flags 0 configure the codec as a decoder; this call throws
      // if the format is rejected.
      codec.configure(format, null, null, 0);
      MediaLog.logMessage("compat check accept");

      MediaConfig.markHardwareDecodeSupported(context);
    } catch (Throwable t) {
      MediaLog.logError("check error", t);
    } finally {
      MediaLog.logMessage("compat check release media codec");
      if (codec != null) {
        // Released in finally on both paths; codec stays null when lookup or creation failed, so
        // in that case nothing is released.
        codec.release();
      }
    }
  }

}
