/*
 * Records a page shown in a second web view as a video and saves it to the device gallery, driven
 * by native-call URLs. onUrlLoading parses a request, wraps the main web view on first use and
 * asks for storage permission if needed. loadRequest then starts the music download, the countdown
 * bar and the page. That page sends start, stop and cancel URLs: startRecording starts a
 * VideoComposer, and composeVideo stops it, muxes through FfmpegMuxer and copies the result into
 * MediaStore. sendResult reports back to the main page's JavaScript at most once per recording,
 * and the activity callbacks cancel on back, stop and destroy.
 */
package com.solvilix.biz.web.handler.webrec;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.proxy.WebReqProxySwitch;
import com.solvilix.biz.web.snapshot.SnapshotHelper;
import com.solvilix.lib.webview.BayWebView;

import activity.ActivityDelegate;
import activity.ActivityHooks;
import app.config.DefaultWebViewCallback;
import app.env.UserStore;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import webview.ResourceRequest;
import webview.ResourceResponse;
import webview.IWebView;
import logging.FileLogger;
import rx.android.schedulers.AndroidSchedulers;
import util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

public class WebRecListener extends WebViewListenerAdapter {

  private static final String LOG_TAG = "WebViewRc";
  /**
   * onRequestPermissionsResult matches this code to recognise the storage permission request made
   * from the dialog.
   */
  private static final int REQUEST_CODE = 52224;

  /**
   * Created on the first start and reused, keeping the view and file it was first given.
   */
  @Nullable private VideoComposer composer;
  /**
   * Set at the end of initWebView under the user's rc_video directory with fixed names, so each
   * recording overwrites the last. videoFile is the composer's track, audioFile the music and
   * shareFile the final output.
   */
  private File videoFile, audioFile, shareFile;

  private final Activity activity;
  private IWebView webViewHandle;
  private View webRawView;
  private AlertDialog permissionDialog;
  private BayWebView snapshotWebView;
  private CountdownBarController progressView;
  /**
   * The last parsed request. A permission grant replays it, and composeVideo reads its audio URL
   * and duration.
   */
  private RecRequest pendingRequest;
  /**
   * Holds count 1 while a music download is running and is counted down on success or failure.
   * composeVideo waits on it before muxing.
   */
  private CountDownLatch downloadLatch;

  /**
   * cancelComposition replaces this list after unsubscribing, because an unsubscribed
   * SubscriptionList unsubscribes anything added to it later right away.
   */
  private SubscriptionList subscriptions = new SubscriptionList();
  /**
   * Lets only the first result of a recording reach the page. startRecording resets it.
   */
  private boolean replied = false;

  protected WebRecListener(ActivityDelegate activityDelegate) {
    super(activityDelegate);
    activity = activityDelegate.getActivity();
  }

  private void startRecording() {
    if (composer == null) {
      composer = new VideoComposer(webRawView, videoFile);
    }

    replied = false;
    if (!composer.start()) {
      // A composer that fails to start is reported with code 1, which is the code all failures
      // except cancellation use.
      notifyFailure(1, "初始化失败");
    }
  }

  private void loadRequest(RecRequest recRequest) {
    if (!TextUtils.isEmpty(recRequest.audioUrl)) {
      // The music download starts before the page loads so it can run while recording goes on.
      downloadBackgroundMusic(recRequest.audioUrl);
    }
    progressView.show(recRequest.duration);
    snapshotWebView.loadUrl(recRequest.url);
  }

  private static void log(String message) {
    FileLogger.info(LOG_TAG, message);
  }

  /**
   * progressView serves as the done marker, and it is set only after the view wrapping. A throw
   * before that point lets the next call try the whole setup again.
   */
  private void initWebView() {
    if (progressView != null) {
      return;
    }

    log("init rec webview");
    final View target = activity.findViewById(ViewIds.web_view);

    // 可能需要包一层
    ViewParent targetParent = target.getParent();
    // The parent is wrapped unless it is already a WebViewRecFragment. The inflated layout takes
    // the target's index and layout params, is added before the target is removed so the index
    // stays valid, and then gets the target at child index 1, filling it.
    if (!(targetParent instanceof WebViewRecFragment)) {
      ViewGroup parent = (ViewGroup) targetParent;
      ViewGroup.LayoutParams lp = target.getLayoutParams();
      int index = parent.indexOfChild(target);
      LayoutInflater li = LayoutInflater.from(activity);
      ViewGroup rc = (ViewGroup) li.inflate(LayoutIds.biz_webview_rec, parent, false);
      parent.addView(rc, index, lp);
      parent.removeView(target);
      rc.addView(
          target, 1, new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    this.progressView = new CountdownBarController(activity.findViewById(ViewIds.progress_container));
    // Dismissing the bar is a non-forced cancel, so the page is told the composition was
    // cancelled.
    this.progressView.setListener(
        new CountdownBarController.CountdownBarListener() {
          @Override
          public void onDismiss(CountdownBarController controller) {
            cancelComposition(false);
          }
        });

    BayWebView webView = (BayWebView) activity.findViewById(ViewIds.snapshot_webview);
    this.snapshotWebView = webView;

    webView.addEventListener(
        new DefaultWebViewCallback() {
          @Override
          public boolean checkNativeCall(String url) {
            // This matches only these six exact URLs, while the listener's own checkNativeCall
            // accepts any URL with the snapshot or create prefix.
            return "solvilix.native.app://video/snapshot/start".equals(url)
                || "solvilix.native.app://video/snapshot/stop".equals(url)
                || "solvilix.native.app://video/create/start".equals(url)
                || "solvilix.native.app://video/create/stop".equals(url)
                || "solvilix.native.app://video/snapshot/cancel".equals(url)
                || "solvilix.native.app://video/create/cancel".equals(url);
          }

          @Override
          public boolean shouldOverrideUrlLoading(String url) {
            if (!checkNativeCall(url)) {
              return false;
            }
            if ("solvilix.native.app://video/snapshot/start".equals(url)
                || "solvilix.native.app://video/create/start".equals(url)) {
              log("start rc");
              startRecording();
            } else if ("solvilix.native.app://video/snapshot/stop".equals(url)
                || "solvilix.native.app://video/create/stop".equals(url)) {
              log("end rc");
              composeVideo();
            } else if ("solvilix.native.app://video/snapshot/cancel".equals(url)
                || "solvilix.native.app://video/create/cancel".equals(url)) {
              log("cancel rc by front end");
              // A cancel from the page is forced, so no cancellation message is sent back to it.
              cancelComposition(true);
            }
            return true;
          }

          @Override
          public ResourceResponse shouldInterceptRequest(IWebView view, ResourceRequest request) {
            // Snapshot requests are answered locally only while the proxy switch is on. An
            // IOException falls back to default loading.
            if (!WebReqProxySwitch.INSTANCE.isEnabled()) {
              return super.shouldInterceptRequest(view, request);
            }
            try {
              if (SnapshotHelper.isSnapshotRequest(request)) {
                return SnapshotHelper.buildSnapshotResponse(view.getView().getContext(), request);
              }
            } catch (IOException e) {
              // fall through
            }
            return super.shouldInterceptRequest(view, request);
          }
        });

    // The raw web view is what the composer records, and its context is used to write into
    // MediaStore.
    webRawView = webView.getRawWebView();

    mWebViewHost.addCallbacks(
        new ActivityDelegate.ActivityCallbacks() {
          @Override
          public void onCreate(Intent intent, Bundle savedInstanceState) {
            ActivityHooks.onCreate(this, intent, savedInstanceState);
          }

          @Override
          public boolean onOptionsItemSelected(MenuItem item) {
            return ActivityHooks.onOptionsItemSelected(this, item);
          }

          @Override
          public boolean onCreateOptionsMenu(Menu menu) {
            return ActivityHooks.onCreateOptionsMenu(this, menu);
          }

          @Override
          public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            ActivityHooks.onActivityResult(this, requestCode, resultCode, intent);
          }

          @Override
          public boolean onBackPressed() {
            // Back is consumed only while a recording is shown, and it cancels that recording.
            if (progressView != null && progressView.isShowing()) {
              cancelComposition(false);
              return true;
            }
            return false;
          }

          @Override
          public void onDestroy() {
            if (permissionDialog != null) {
              permissionDialog.dismiss();
            }
            // A forced cancel on destroy sends nothing back, and then the snapshot web view is
            // released.
            cancelComposition(true);
            snapshotWebView.release();
          }

          @Override
          public void onNewIntent(Intent intent) {
            ActivityHooks.onNewIntent(this, intent);
          }

          @Override
          public void onPause() {
            ActivityHooks.onPause(this);
          }

          @Override
          public boolean onRequestPermissionsResult(
              int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // A denial is reported as failure code 1. A grant replays the stored request, since
            // the original call stopped at the dialog.
            if (requestCode == REQUEST_CODE && activity != null) {
              if (ContextCompat.checkSelfPermission(
                      activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                  != PackageManager.PERMISSION_GRANTED) {
                notifyFailure(1, "保存到相册的权限已被拒绝，请前往系统「设置」打开权限");
              } else {
                log("try to rec again");
                if (pendingRequest != null) {
                  loadRequest(pendingRequest);
                }
              }
              return true;
            }
            return false;
          }

          @Override
          public void onRestoreInstanceState(Bundle bundle) {
            ActivityHooks.onRestoreInstanceState(this, bundle);
          }

          @Override
          public void onResume() {
            ActivityHooks.onResume(this);
          }

          @Override
          public void onSaveInstanceState(Bundle bundle) {
            ActivityHooks.onSaveInstanceState(this, bundle);
          }

          @Override
          public void onStart() {
            ActivityHooks.onStart(this);
          }

          @Override
          public void onStop() {
            // Leaving the screen cancels without force, so the page hears about the cancellation.
            cancelComposition(false);
          }
        });

    File recPath = new File(StorageUtils.getUserPath(
        UserStore.getUserId(activity),
        8,
        "rc_video"));

    videoFile = new File(recPath, "video_track.mp4");
    audioFile = new File(recPath, "audio_track.mp3");
    shareFile = new File(recPath, "share.mp4");
  }

  private void notifyFailure(int retCode, String msg) {
    sendResult(retCode, msg, null);
  }

  /**
   * Only the first call after startRecording reaches the page. With a path the call is
   * onVideoComposed(msg, code, path), otherwise onVideoComposed(msg, code). If no web view handle
   * is known, replied stays false so a later call can still report.
   */
  private void sendResult(int retCode, String msg, String path) {
    if (replied) {
      return;
    }

    if (webViewHandle != null) {
      replied = true;
      if (TextUtils.isEmpty(path)) {
        webViewHandle.evaluateJavascript(
            String.format(
                "window.nativeBridge && window.nativeBridge.onVideoComposed(\"%s\", %d)",
                msg, retCode));
      } else {
        webViewHandle.evaluateJavascript(
            String.format(
                "window.nativeBridge && window.nativeBridge.onVideoComposed(\"%s\", %d, \"%s\")",
                msg, retCode, path));
      }
    }
  }

  @Override
  public boolean checkNativeCall(String url) {
    // This is a prefix match, so request URLs with query strings such as
    // ".../video/create?url=..." are accepted.
    return url != null
        && (url.startsWith("solvilix.native.app://video/snapshot")
            || url.startsWith("solvilix.native.app://video/create"));
  }

  @Override
  public void onCreate(IWebView view, @Nullable Bundle bundle) {
    super.onCreate(view, bundle);
    this.webViewHandle = view;
  }

  @Override
  public boolean onUrlLoading(String url) {
    // Every matching URL is consumed and true is returned even if handling fails, because errors
    // below are only logged.
    if (!checkNativeCall((url))) {
      return false;
    }

    try {
      initWebView();

      Uri uri = Uri.parse(url);

      String pageUrl = uri.getQueryParameter("url");
      String audioUrl = uri.getQueryParameter("audio_url");
      // estimated_time must be present and an integer. Otherwise the exception is logged and
      // nothing loads.
      int estimatedTime = Integer.parseInt(uri.getQueryParameter("estimated_time"));

      log("url: " + url);
      log("audio: " + audioUrl);
      log("duration: " + estimatedTime);

      RecRequest recRequest = new RecRequest();

      recRequest.url = pageUrl;
      recRequest.audioUrl = audioUrl;
      // The budget is 1.3 times the estimate, in milliseconds: estimated_time=10 gives 13000 ms.
      // It sets the countdown bar and the composition timeout.
      recRequest.duration = (int) (1.3 * estimatedTime * 1000);

      // The request is stored before the permission check so a later grant can replay it.
      pendingRequest = recRequest;

      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        // Any earlier dialog is dismissed so only one is shown. Its button starts the system
        // request, and the answer arrives in onRequestPermissionsResult.
        if (permissionDialog != null) {
          permissionDialog.dismiss();
        }

        permissionDialog =
            new AlertDialog.Builder(mWebViewHost.getActivity())
                .setMessage("我们需要申请存储权限，来将视频保存到手机相册中")
                .setPositiveButton(
                    "去设置",
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(
                            activity,
                            new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE);
                        dialog.dismiss();
                      }
                    })
                .create();
        permissionDialog.show();
      } else {
        loadRequest(recRequest);
      }
    } catch (Throwable e) {
      FileLogger.error(LOG_TAG, e);
    }
    return true;
  }

  private void downloadBackgroundMusic(String url) {
    // While a download is still running, a new request reuses it. The old audio file is deleted
    // first so AudioDownloader's exists check can't hand back the previous recording's music.
    // retry(3) allows up to four attempts in all.
    if (downloadLatch != null && downloadLatch.getCount() > 0) {
      return;
    }
    final CountDownLatch latch = new CountDownLatch(1);
    downloadLatch = latch;
    audioFile.delete();
    subscriptions.add(
        AudioDownloader.getInstance()
            .download(url, audioFile.getName(), audioFile.getParent())
            .retry(3)
            .subscribeOn(Schedulers.io())
            .subscribe(
                new SBRespHandler<String>() {
                  @Override
                  public void onSuccess(String path) {
                    latch.countDown();
                  }

                  @Override
                  public void onFailure(RespException error) {
                    FileLogger.error(LOG_TAG, error);
                    latch.countDown();
                  }
                }));
  }

  private static final class RecRequest {
    String url;
    @Nullable String audioUrl;
    int duration;
  }

  /**
   * Unsubscribes the running download and composition, clears the latch so the next request can
   * download again, hides the bar and stops the composer without keeping its output. Only a
   * non-forced cancel sends a message to the page.
   */
  private void cancelComposition(boolean force) {
    subscriptions.unsubscribe();
    subscriptions = new SubscriptionList();
    downloadLatch = null;
    progressView.dismiss();
    if (composer != null) {
      composer.stop(false);
    }

    if (!force) {
      notifyFailure(-1, "视频生成已取消");
    }
  }

  private void composeVideo() {
    // Nothing happens if recording never started.
    if (composer == null) {
      return;
    }
    subscriptions.add(
        Observable.create(
                new Observable.OnSubscribe<Void>() {
                  @Override
                  public void call(Subscriber<? super Void> subscriber) {
                    try {
                      subscriber.onStart();

                      // The composer is stopped first so the track file is complete before it is
                      // checked and muxed.
                      composer.stop(true);

                      if (!videoFile.exists()) {
                        throw new RuntimeException("视频生成失败");
                      }

                      Throwable error = composer.getError();
                      if (error != null) {
                        throw error;
                      }

                      // shareFile is deleted and then filled only by renaming the temporary mux
                      // output, so it exists only after a successful mux.
                      shareFile.delete();

                      File tempFile = new File(
                          shareFile.getParentFile(), System.currentTimeMillis() + "_tmp.mp4");

                      if (!TextUtils.isEmpty(pendingRequest.audioUrl)) {

                        // Waits at most 10 seconds. The result of await is ignored, and the
                        // existence of the audio file decides instead.
                        downloadLatch.await(10, TimeUnit.SECONDS);

                        if (!audioFile.exists()) {
                          throw new RuntimeException("下载背景音乐失败");
                        }

                        if (!FfmpegMuxer.muxWithMusic(audioFile, videoFile, tempFile)
                            || !tempFile.exists()
                            || !tempFile.renameTo(shareFile)) {
                          throw new RuntimeException("视频生成失败");
                        }
                      } else {
                        if (!FfmpegMuxer.remuxVideo(videoFile, tempFile)
                            || !tempFile.exists()
                            || !tempFile.renameTo(shareFile)) {
                          throw new RuntimeException("视频生成失败");
                        }
                      }
                      log("insert to album");
                      if (!saveVideoToAlbum(webRawView.getContext(), shareFile)) {
                        throw new RuntimeException("保存视频失败");
                      }
                      subscriber.onCompleted();
                    } catch (Throwable error) {
                      subscriber.onError(error);
                    }
                  }
                })
            .timeout(pendingRequest.duration, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Subscriber<Void>() {
                  @Override
                  public void onNext(Void v) {}

                  @Override
                  public void onCompleted() {
                    progressView.completeAndHide();
                    log("success");
                    sendResult(0, "视频已保存到相册", shareFile.getAbsolutePath());
                  }

                  @Override
                  public void onError(Throwable e) {
                    progressView.dismiss();
                    FileLogger.error(LOG_TAG, e);
                    if (webViewHandle == null) {
                      return;
                    }

                    // An exception with no message is reported with the fallback text.
                    String message = e.getMessage();
                    notifyFailure(1, TextUtils.isEmpty(message) ? "未知错误" : message);
                  }
                }));
  }

  /**
   * Inserts a MediaStore video row, copies the file's bytes into it and returns whether everything
   * succeeded. The UUID plus the time in milliseconds keeps names from clashing between saves.
   */
  private static boolean saveVideoToAlbum(Context context, File videoFile) {
    ContentValues values = new ContentValues();
    long now = System.currentTimeMillis();
    final String fileName = "sampleapp_share_video_" + UUID.randomUUID().toString() + "_" + now;

    values.put(MediaStore.Video.Media.TITLE, fileName);
    values.put(MediaStore.Video.Media.DESCRIPTION, "示例活动分享视频");
    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
    values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);

    // MediaStore's DATE_ADDED and DATE_MODIFIED are in seconds, so the milliseconds are divided by
    // 1000.
    now /= 1000L;

    values.put(MediaStore.Video.Media.DATE_ADDED, now);
    values.put(MediaStore.Video.Media.DATE_MODIFIED, now);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // On Android Q and above the row stays pending during the copy, so the gallery doesn't show
      // a partial file. It is cleared after the copy, and the file goes under Movies/sampleapp.
      values.put(MediaStore.Video.Media.IS_PENDING, 1);
      values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/sampleapp");
    }

    ContentResolver contentResolver = context.getContentResolver();
    Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

    if (uri == null) {
      return false;
    }

    OutputStream out = null;
    FileInputStream in = null;
    try {
      out = contentResolver.openOutputStream(uri);
      if (out == null) {
        return false;
      }

      in = new FileInputStream(videoFile);
      byte[] buff = new byte[4096];
      int read;
      while ((read = in.read(buff)) != -1) {
        out.write(buff, 0, read);
      }
      out.flush();
    } catch (Throwable e) {
      // When the copy fails, the inserted row is deleted so no empty entry is left behind.
      log("write snapshot failed, delete: " + contentResolver.delete(uri, null, null));
      FileLogger.error(LOG_TAG, e);
      return false;
    } finally {
      IoUtils.closeQuietly(in);
      IoUtils.closeQuietly(out);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      values.clear();
      values.put(MediaStore.Video.Media.IS_PENDING, 0);
      log("update: " + contentResolver.update(uri, values, null, null));
    }
    return true;
  }
}
