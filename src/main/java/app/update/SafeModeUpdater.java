/*
 * Looks up a replacement APK for the running app's package, version name, flavor and channel,
 * downloads it into app-specific external storage and starts the system installer for it.
 * queryApkInfo writes the request values onto the returned ApkInfo, and download uses those fields
 * to name the file, so its result is what download expects. The download runs on the IO scheduler
 * into a temporary file, is checked against an MD5 when a hash is given, is renamed on completion,
 * and progress, success or error reach the listener on the main thread through ProgressHandler.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.FileProvider;

import com.solvilix.base.http.WalleChannelService;
import com.solvilix.biz.skeleton.splash.sm.reinstall.ApkInfo;
import com.solvilix.biz.skeleton.splash.sm.reinstall.SafeModeApkFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import rx.functions.Action1;
import rx.functions.Func1;

import util.StreamUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SafeModeUpdater {

  private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
      '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  /**
   * Writes two lowercase hex digits per byte, high nibble first; the 32-char buffer fits a 16-byte
   * MD5 digest. Example: byte 0xA7 gives 'a' then '7'.
   */
  private static String toHex(byte[] buf) {
    char[] chars = new char[32];
    int k = 0;
    for (byte b : buf) {
      // The byte is sign-extended to int before the shift, so the mask is what keeps only the high
      // nibble.
      chars[k++] = HEX_DIGITS[b >>> 4 & 0xf];
      chars[k++] = HEX_DIGITS[b & 0xf];
    }
    return new String(chars);
  }

  public static Observable<ApkInfo> queryApkInfo(final Context c, final String flavor) {
    String channel = WalleChannelService.getChannel(c);
    final String versionName = getVersionName(c);
    final String channelCopy = channel;

    return ReInstallClient.getInstance(c)
        .fetchApkInfo(c.getPackageName(), versionName, flavor, channel)
        .doOnNext(new Action1<ApkInfo>() {
          @Override
          public void call(ApkInfo apkInfo) {
            // These values are stamped onto the emitted object so that getApkFile can later build
            // the file name from them; versionCode receives the version name.
            apkInfo.flavor = flavor;
            apkInfo.channel = channelCopy;
            apkInfo.versionCode = versionName;
          }
        });
  }

  public interface DownloadListener {

    void onProgress(int itemProgress);

    void onSuccess(File file);

    void onError(Throwable e);
  }

  public static void download(Context c, final ApkInfo apkInfo, final DownloadListener l) {
    final File file = getApkFile(c, apkInfo);

    // Null means external storage is unavailable.
    if (file == null) {
      l.onError(new RuntimeException("get apk path failed"));
      return;
    }

    // The name contains the hash, so an existing file is treated as a finished download and
    // returned without any network call.
    if (file.exists()) {
      l.onSuccess(file);
      return;
    }

    final ProgressHandler handler = new ProgressHandler(l);

    // Data is written to a side file and moved to the final name only on completion, so a partial
    // download never sits under the name checked above.
    final File tmp = new File(file.getAbsolutePath() + ".downloading");

    ReInstallClient.getInstance(c)
        .downloadApk(apkInfo.url)
        .flatMap(new Func1<ResponseBody, Observable<Integer>>() {
          @Override
          public Observable<Integer> call(ResponseBody resp) {
            return downloadToFile(resp, tmp, apkInfo.hash);
          }
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<Integer>() {
          @Override
          public void onCompleted() {
            // onCompleted comes only after the MD5 check passes, so a mismatch goes to onError and
            // no rename happens.
            if (tmp.renameTo(file)) {
              handler.sendSuccess(file);
            } else {
              handler.sendError(new RuntimeException("rename file failed"));
            }
          }

          @Override
          public void onError(Throwable e) {
            handler.sendError(e);
          }

          @Override
          public void onNext(Integer p) {
            handler.sendProgress(p);
          }
        });
  }

  private static Observable<Integer> downloadToFile(final ResponseBody resp, final File tmpFile,
      final String hash) {
    return Observable.create(new Observable.OnSubscribe<Integer>() {
      @Override
      public void call(Subscriber<? super Integer> s) {
        InputStream is = null;
        OutputStream os = null;
        try {
          s.onStart();
          MessageDigest digest =
              !TextUtils.isEmpty(hash) ? MessageDigest.getInstance("MD5") : null;
          // Clears a partial file left by an earlier attempt.
          tmpFile.delete();
          long length = resp.contentLength();
          // An unknown or zero length falls back to 200 MiB (209,715,200 bytes) so the division
          // works; progress then runs low, e.g. 10 MiB read shows 5.
          if (length <= 0) {
            length = 200 << 20; // 200M.
          }
          is = resp.byteStream();
          os = new FileOutputStream(tmpFile);
          byte[] buf = new byte[2048];
          int len;
          double progress = 0;
          while ((len = is.read(buf)) != -1) {
            os.write(buf, 0, len);
            if (digest != null) {
              digest.update(buf, 0, len);
            }
            progress += len;
            // Percent of bytes read so far: with length 4096 and full 2048-byte reads, this emits
            // 50 and then 100.
            s.onNext((int) (progress / length * 100));
          }
          os.flush();
          // Compares the lowercase hex digest with the lowercased expected hash.
          if (digest != null && !TextUtils.equals(toHex(digest.digest()), hash.toLowerCase())) {
            throw new RuntimeException("check md5 failed");
          }
          s.onCompleted();
        } catch (Throwable e) {
          s.onError(e);
        } finally {
          StreamUtils.closeInput(is);
          StreamUtils.closeOutput(os);
        }
      }
    }).distinctUntilChanged().onBackpressureDrop();
  }

  private static File getApkFile(Context c, ApkInfo info) {
    final File downloadDir = c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    if (downloadDir == null) {
      return null;
    }
    final File safeModeDownloadDir = new File(downloadDir, "safe_mode_apk");

    if (!safeModeDownloadDir.exists()) {
      safeModeDownloadDir.mkdirs();
    }
    // Name pattern channel_flavor_versionCode_hash.apk, built from the fields that queryApkInfo
    // filled in.
    return new File(safeModeDownloadDir, info.channel + "_" + info.flavor + "_" + info.versionCode
        + "_" + info.hash + ".apk");
  }

  public static void install(Context c, File file) {
    final Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Uri stubUri;
      try {
        stubUri = FileProvider.getUriForFile(
                c,
                SafeModeApkFileProvider.getSafeModeAuthority(c),
                file
        );
      } catch (IllegalArgumentException ignored) {
        stubUri = null;
      }
      uri = stubUri;
    } else {
      uri = Uri.fromFile(file);
    }

    if (uri == null) {
      Toast.makeText(c, "安装失败", Toast.LENGTH_SHORT).show();
    } else {
      final Intent intent = new Intent();
      // NEW_TASK is needed because c may be a non-activity context; the read grant lets the
      // installer open the content URI.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setAction(Intent.ACTION_VIEW);
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
      c.startActivity(intent);
    }
  }

  private static String getVersionName(Context c) {
    final PackageManager pm = c.getPackageManager();
    String versionName = "";
    try {
      // If the lookup throws, the empty default is kept and becomes part of the request.
      versionName = pm.getPackageInfo(c.getPackageName(), 0).versionName;
    } catch (Throwable ignore) {
    }
    return versionName;
  }

  private static class ProgressHandler extends Handler {

    private final DownloadListener listener;

    public ProgressHandler(DownloadListener l) {

      // Bound to the main looper, so listener callbacks run on the UI thread even though download
      // works on an IO thread.
      super(Looper.getMainLooper());

      this.listener = l;
    }

    public void sendSuccess(File f) {
      final Message m = obtainMessage(1);
      m.obj = f;
      sendMessage(m);
    }

    public void sendError(Throwable e) {
      final Message m = obtainMessage(2);
      m.obj = e;
      sendMessage(m);
    }

    public void sendProgress(int p) {
      final Message m = obtainMessage(3);
      m.arg1 = p;
      sendMessage(m);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      // Message codes: 1 success with the File in obj, 2 error with the Throwable in obj, 3
      // progress percent in arg1.
      switch (msg.what) {
        case 1:
          listener.onSuccess((File) msg.obj);
          break;
        case 2:
          listener.onError((Throwable) msg.obj);
          break;
        case 3:
          listener.onProgress(msg.arg1);
          break;
      }
    }
  }
}
