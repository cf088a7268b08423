/*
 * Entry screen that offers several login routes and hands each one off to another activity or to a
 * token exchange. onCreate builds the two login helpers, sets the layout and runs init, which
 * wires the buttons, hides routes whose apps are missing and picks a video or image background.
 * The third-party routes pass through ensureProtocolAgreed, which holds them until the agreement
 * box is ticked and then replays the same route. Quick login gets a token from the push settings
 * object and passes it to loginWithToken. A token that arrives after onDestroy is parked in the
 * static lastToken and replayed by the next onCreate.
 */
package com.solvilix.biz.account.user.bridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.bayuser.login.BayLoginActivity;
import com.solvilix.biz.account.user.bayuser.social.BayThirdPartyLoginActivity;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.video.VideoView;

import account.AccountService;
import app.account.api.AuthApi;
import app.account.api.LoginServiceImpl;
import app.account.api.ThirdPartyLogin;
import app.account.api.ThirdPartyLoginImpl;
import clicks.SafeClickListener;
import indicator.ImageConfigBuilder;
import indicator.IndicatorFailureListener;
import logging.FileLogger;
import app.account.AccountUiUtils;
import app.account.ErrorMessageHelper;
import app.account.LoginChannelStore;
import media2.MediaSource;
import app.login.LoginMonitor;
import app.onekey.PushSettings;
import app.onekey.PushSettingsHolder;
import privacypolicy.PrivacyManager;
import app.registry.ServiceLocator;
import app.res3.Colors;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.res3.StyleIds;
import app.toolbar.ToolbarSpec;
import app.analytics.TraceReporter;
import app.tracking.LoginTracker;

public class BayLoginMainActivity extends BizActivity {

  /**
   * Set only in onDestroy; loginWithToken reads it to choose between starting the request and
   * saving the token for a later instance.
   */
  private boolean destroyed = false;

  /**
   * Created in init, so any call that shows or hides the loading indicator must come after init
   * has run.
   */
  private ImageConfigBuilder loadingController;
  /**
   * Holds at most one player: showVideoBackground releases an older one before replacing it, and
   * the lifecycle methods pause, resume and release it when it is non-null.
   */
  private MediaPlayer bgMediaPlayer;
  /**
   * Agree button inside the lazily built protocol dialog. It is kept as a field so each
   * ensureProtocolAgreed call can rebind its listener to that call's retry callback.
   */
  private View agreeButton;
  private AlertDialog protocolDialog;

  private ThirdPartyLogin accountPresenter;

  /**
   * Assigned in init and read by ensureProtocolAgreed, so no login route may run before init.
   */
  private CheckBox protocolCheckBox;

  /**
   * Created in onCreate before init, because init calls reset on it.
   */
  private AuthApi tokenLoginHelper;

  /**
   * Static so it outlives the instance: a token delivered after destroy is stored here, then
   * consumed and set back to null by the next onCreate.
   */
  private static String lastToken;

  /**
   * CLEAR_TOP with SINGLE_TOP brings an existing instance back to the top and drops the activities
   * above it, instead of stacking a second copy.
   */
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, BayLoginMainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return intent;
  }

  /**
   * Caches channel 5, then opens the login activity with mode 2. showLastLoginLabel has no label
   * for 5, so this route never marks a last-login badge.
   */
  private void startBayLogin() {
    LoginChannelStore.setCachedChannel(5);
    LoginTracker.trackLoginChannelChoice("password");
    startActivity(BayLoginActivity.createLoginIntent(this, 2));
  }

  /**
   * Exchanges the token through createAccountForJ, using the app name from push settings; reset
   * runs before each request. The blocked and account-removed outcomes call hide, while the HTTP,
   * server, other-HTTP and generic failures call hideWithError. Each failure shows the message
   * that ErrorMessageHelper builds from the exception.
   */
  private void loginWithToken(String token) {
    // Once the screen is destroyed, the indicator and toasts are not used; the token waits in
    // lastToken for the next instance.
    if (destroyed) {
      logDebug("has destroy, save token");
      lastToken = token;
      return;
    }
    logDebug("handle j verify success");
    loadingController.show();
    tokenLoginHelper.reset();
    String appName = PushSettingsHolder.getInstance().getSettings().getAppName();
    logDebug("app name: " + appName);
    tokenLoginHelper.createAccountForJ(
        appName,
        token,
        new AuthApi.ProfileCallback() {
          @Override
          public void onJBlocked(RespException e) {
            TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_BLOCKED");
            loadingController.hide();
            showToast(ErrorMessageHelper.getErrorMessage(e));
          }

          @Override
          public void onJAccountRemoved(RespException e) {
            TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_ACCOUNT_REMOVED");
            loadingController.hide();
            showToast(ErrorMessageHelper.getErrorMessage(e));
          }

          @Override
          public void onJHttpError(RespException e) {
            TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
            loadingController.hideWithError();
            showToast(ErrorMessageHelper.getErrorMessage(e));
          }

          @Override
          public void onJServerError(RespException e) {
            TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
            loadingController.hideWithError();
            showToast(ErrorMessageHelper.getErrorMessage(e));
          }

          @Override
          public void onJOtherHttpError(RespException e) {
            TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
            loadingController.hideWithError();
            showToast(ErrorMessageHelper.getErrorMessage(e));
          }

          @Override
          public void onSuccess(UserV3 user) {
            // Success only reports to the tracker and calls LoginChannelStore.logout with this
            // activity.
            LoginTracker.trackLoginSuccess("shanyan");
            LoginChannelStore.logout(BayLoginMainActivity.this);
          }

          @Override
          public void onFailure(Throwable e) {
            FileLogger.error("O_O", e.getMessage());
            TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_ERROR");
            loadingController.hideWithError();
            showToast(ErrorMessageHelper.getErrorMessage(e));
          }
        });
  }

  /**
   * Bottom sheet with two more routes; each click starts its route and then dismisses the sheet.
   * Forcing STATE_EXPANDED shows the whole sheet at once instead of a partly peeked one.
   */
  private void showOtherLoginDialog() {
    BottomSheetDialog dialog =
        new BottomSheetDialog(this, StyleIds.biz_account_user_BottomSheetDialog);
    dialog.setContentView(LayoutIds.biz_account_user_dialog_other_login);
    dialog
        .findViewById(ViewIds.iv_other_login_weibo)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                loginWithWeibo();
                dialog.dismiss();
              }
            });
    dialog
        .findViewById(ViewIds.iv_other_login_bay)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                startBayLogin();
                dialog.dismiss();
              }
            });
    dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    dialog.show();
  }

  /**
   * Pattern shared with loginWithWechat and loginWithWeibo: if the box is unticked,
   * ensureProtocolAgreed shows the dialog and returns false. After the user agrees, the retry
   * callback calls this same method again, and this time the check passes. Caches channel 3, which
   * showLastLoginLabel maps to the qq label.
   */
  private void loginWithQq() {
    if (!ensureProtocolAgreed(
        new RetryCallback() {
          @Override
          public void retry() {
            loginWithQq();
          }
        })) {
      return;
    }
    LoginChannelStore.setCachedChannel(3);
    LoginTracker.trackLoginChannelChoice("qq");
    startActivity(BayThirdPartyLoginActivity.getStartIntent(this, 3));
  }

  /**
   * Caches channel 2 before the outcome is known, so the quick-login label shows next time even if
   * this attempt falls back. When push settings report the feature disabled, it goes straight to
   * the login activity in mode 1 without showing loading.
   */
  private void quickLogin() {
    LoginChannelStore.setCachedChannel(2);
    boolean verifyEnable = PushSettingsHolder.getInstance().getSettings().isEnabled();
    logDebug("verify enable: " + verifyEnable);
    LoginTracker.trackLoginChannelChoice("quick_login");
    if (!verifyEnable) {
      TraceReporter.logTrace("LoginError", "LOGIN_ERROR_LOGIN_J_VERIFY_NOT_ENABLE");
      logDebug("try bay auth");
      startActivity(BayLoginActivity.createLoginIntent(this, 1));
      return;
    }
    logDebug("try j auth");
    // onStart and onFailure in the callback below both call dismissDialog.
    showLoading();
    PushSettingsHolder.getInstance()
        .getSettings()
        .bindAlias(
            this,
            "更换手机号 >",
            new PushSettings.ActionCallback() {
              @Override
              public void onSuccess(String token) {
                logDebug("login success");
                // The failure listener lets a failed token exchange start again with the same
                // token; loginWithToken is then called straight away for the first attempt.
                loadingController.addFailureListener(
                    new IndicatorFailureListener() {
                      @Override
                      public void onHandleFailure() {
                        loginWithToken(token);
                      }
                    });
                loginWithToken(token);
              }

              @Override
              public void onFailure(int code, String msg) {
                dismissDialog();

                LoginMonitor.logLoginFailure("shanyan", String.valueOf(code), msg);
                LoginMonitor.getInstance().recordLoginFailureDetails(BayLoginMainActivity.this,
                    "shanyan", String.valueOf(code), msg);

                // Failure codes split three ways. Codes that isSupported accepts fall back to the
                // login activity in mode 1, codes that isAvailable accepts end silently, and any
                // other code shows a toast. isSupported is checked first, so a code that both
                // accept takes the fallback.
                if (PushSettingsHolder.getInstance().getSettings().isSupported(code)) {
                  TraceReporter.logTrace(
                      "LoginError", "LOGIN_ERROR_LOGIN_J_VERIFY_SERVICE_UNAVAILABLE");
                  logDebug("service unavailable, try bay auth");
                  Intent intent =
                      BayLoginActivity.createLoginIntent(
                          BayLoginMainActivity.this, 1);
                  startActivity(intent);
                  return;
                }
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_LOGIN_J_VERIFY_FAIL");
                logDebug("login failed, code, " + code + " msg: " + msg);
                if (PushSettingsHolder.getInstance().getSettings().isAvailable(code)) return;
                showToast("一键登录失败");
              }

              @Override
              public void onStart() {
                dismissDialog();
                LoginTracker.trackLoginView("shanyan");
              }

              // Completion also opens the login activity in mode 1.
              @Override
              public void onComplete() {
                Intent intent =
                    BayLoginActivity.createLoginIntent(
                        BayLoginMainActivity.this, 1);
                startActivity(intent);
              }
            });
  }

  private void loginWithWechat() {
    if (!ensureProtocolAgreed(
        new RetryCallback() {
          @Override
          public void retry() {
            loginWithWechat();
          }
        })) {
      return;
    }
    // Caches channel 1, which showLastLoginLabel maps to the wx label, and passes 1 to the
    // third-party activity.
    LoginChannelStore.setCachedChannel(1);
    LoginTracker.trackLoginChannelChoice("wechat");
    startActivity(BayThirdPartyLoginActivity.getStartIntent(this, 1));
  }

  private void loginWithWeibo() {
    if (!ensureProtocolAgreed(
        new RetryCallback() {
          @Override
          public void retry() {
            loginWithWeibo();
          }
        })) {
      return;
    }
    // Caches channel 4 while passing 2 to the third-party activity; showLastLoginLabel has no
    // label for 4.
    LoginChannelStore.setCachedChannel(4);
    LoginTracker.trackLoginChannelChoice("weibo");
    startActivity(BayThirdPartyLoginActivity.getStartIntent(this, 2));
  }

  /**
   * Returns true at once when the box is ticked. Otherwise it builds the dialog on first use only
   * and rebinds the agree button to this call's callback, so a route from an earlier call is not
   * replayed. It then shows the dialog and returns false, and the caller must stop and wait for
   * the retry.
   */
  private boolean ensureProtocolAgreed(@NonNull RetryCallback callback) {
    if (protocolCheckBox.isChecked()) {
      return true;
    }
    if (protocolDialog == null) {
      View protocolDialogContent =
          getLayoutInflater().inflate(LayoutIds.biz_account_user_notify_protocal, null);
      protocolDialogContent
          .findViewById(ViewIds.tv_protocol)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The terms link opens a web page whose URL is whatever AccountService.getUserId
                  // returns for the dialog's context.
                  AccountService accountService = ServiceLocator.getInstance().get(AccountService.class);
                  Intent intent =
                      new WebPageIntentBuilder(protocolDialogContent.getContext())
                          .setUrl(accountService.getUserId(protocolDialogContent.getContext()))
                          .setHandler(DefaultWebViewListener.class)
                          .build();
                  startActivity(intent);
                }
              });
      protocolDialogContent
          .findViewById(ViewIds.tv_privacy_policy)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  final Intent intent =
                      new WebPageIntentBuilder(BayLoginMainActivity.this)
                          .setUrl(PrivacyManager.getContentUrl(BayLoginMainActivity.this))
                          .setHandler(PrivacyWebViewListener.class)
                          .build();
                  startActivity(intent);
                }
              });
      protocolDialogContent
          .findViewById(ViewIds.tv_disagree)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Disagree leaves the box unticked and closes the dialog without a retry, so the
                  // route that was held is dropped.
                  protocolCheckBox.setChecked(false);
                  if (protocolDialog != null) {
                    protocolDialog.dismiss();
                  }
                }
              });
      agreeButton = protocolDialogContent.findViewById(ViewIds.tv_agree);
      protocolDialog =
          new AlertDialog.Builder(this, 0)
              .setView(protocolDialogContent)
              .setCancelable(true)
              .create();
      protocolDialog.setCanceledOnTouchOutside(true);
      // A transparent window background lets the inflated layout draw its own shape; getWindow can
      // return null, hence the check.
      Window dialogWindow = protocolDialog.getWindow();
      if (dialogWindow != null) {
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
    }

    agreeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Ticking before the retry makes the replayed route pass the check instead of
            // reopening the dialog.
            protocolCheckBox.setChecked(true);
            if (protocolDialog != null) {
              protocolDialog.dismiss();
            }
            callback.retry();
          }
        });
    protocolDialog.show();
    return false;
  }

  @Override
  protected void logDebug(String msg) {
    FileLogger.debug("LoginBridge", msg);
  }

  /**
   * Either of the two installed-app checks enables the route.
   */
  private static boolean isQqLoginAvailable(Context context) {
    return AccountUiUtils.isQqInstalled(context) || AccountUiUtils.isTimInstalled(context);
  }

  private static boolean isWechatLoginAvailable(Context context) {
    return AccountUiUtils.isWeChatInstalled(context);
  }

  private void showImageBackground(@NonNull ToolbarSpec spec) {
    final ImageView imageView = findViewById(ViewIds.bgImage);
    imageView.setVisibility(View.VISIBLE);
    GlideHelper.newBuilder(Glide.with(this)).setResourceId(spec.getIconRes()).setImageView(imageView).execute();
  }

  /**
   * The video URL is read from spec.getTitle, the same field init tests to choose video, and
   * REPEAT_MODE_ONE loops the clip.
   */
  private void showVideoBackground(@NonNull ToolbarSpec spec) {
    final VideoView videoView = findViewById(ViewIds.bgVideo);
    videoView.setVisibility(View.VISIBLE);
    if (bgMediaPlayer != null) {
      logDebug("warning! multi media player instance");
      bgMediaPlayer.release();
    }
    bgMediaPlayer = new MediaPlayer(this);
    bgMediaPlayer.setVideoView(videoView);
    MediaSource source =
        new MediaSource.Builder().addUrl(spec.getTitle()).build();
    bgMediaPlayer.setRepeatMode(MediaPlayer.RepeatMode.REPEAT_MODE_ONE);
    bgMediaPlayer.play(source);
  }

  /**
   * Maps cached channels 2, 1 and 3 to their labels. Any other value, such as 4 or 5, leaves
   * targetLabelId at -1 and shows nothing.
   */
  private void showLastLoginLabel() {
    final int cacheChannel = LoginChannelStore.getLoginChannel(this);
    int targetLabelId = -1;
    if (cacheChannel == 2) {
      targetLabelId = ViewIds.quick_login_last_login_label;
    } else if (cacheChannel == 1) {
      targetLabelId = ViewIds.wx_login_last_login_label;
    } else if (cacheChannel == 3) {
      targetLabelId = ViewIds.qq_login_last_login_label;
    }
    if (targetLabelId == -1) {
      return;
    }
    final View view = findViewById(targetLabelId);
    view.setVisibility(View.VISIBLE);
  }

  private void showSlogan(ToolbarSpec spec) {
    ViewGroup sloganContainer = (ViewGroup) findViewById(ViewIds.slogan_container);
    // Passing true attaches the inflated slogan layout directly to the container.
    LayoutInflater.from(this).inflate(spec.getLayoutRes(), sloganContainer, true);
  }

  /**
   * Order matters here: loadingController is created first, reset relies on tokenLoginHelper from
   * onCreate, and protocolCheckBox is bound before any route can run. A route whose app is missing
   * has its container hidden and gets no click listener.
   */
  private void init() {
    loadingController = ImageConfigBuilder.create(this);
    findViewById(ViewIds.quick_login)
        .setOnClickListener(
            new SafeClickListener() {
              @Override
              protected void onSafeClick(View v) {
                quickLogin();
              }
            });
    findViewById(ViewIds.btn_other_login)
        .setOnClickListener(
            new SafeClickListener() {
              @Override
              protected void onSafeClick(View v) {
                showOtherLoginDialog();
              }
            });

    if (!isQqLoginAvailable(this)) {
      findViewById(ViewIds.qq_login_channel_container).setVisibility(View.GONE);
    } else {
      findViewById(ViewIds.btn_qq_login)
          .setOnClickListener(
              new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                  loginWithQq();
                }
              });
    }

    View layout_wechat = findViewById(ViewIds.layout_wechat_container);
    if (!isWechatLoginAvailable(this)) {
      layout_wechat.setVisibility(View.GONE);
    } else {
      layout_wechat.setOnClickListener(
          new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
              loginWithWechat();
            }
          });
    }
    AccountUiUtils.applyAgreementSpans(
        this, (TextView) findViewById(ViewIds.tv_protocol), Colors.color_ffffff);

    protocolCheckBox = (CheckBox) findViewById(ViewIds.cb_protocol);
    tokenLoginHelper.reset();

    ToolbarSpec helper = ServiceLocator.getInstance().get(AccountService.class).getAccountHelper();
    // Background priority: a non-empty title selects video, otherwise an icon id other than -1
    // selects an image, otherwise nothing is shown. -1 also marks a missing slogan layout below.
    if (!TextUtils.isEmpty(helper.getTitle())) {
      // show video
      showVideoBackground(helper);
    } else if (helper.getIconRes() != -1) {
      // show icon
      showImageBackground(helper);
    } else {
      logDebug("can not find bg");
    }
    if (helper.getLayoutRes() != -1) {
      showSlogan(helper);
    } else {
      logDebug("can not find slogan");
    }
    showLastLoginLabel();
  }

  /**
   * Back cancels an open agreement dialog first; only a press with no dialog showing finishes the
   * screen.
   */
  @Override
  public void onBackPressed() {
    if (protocolDialog != null && protocolDialog.isShowing()) {
      protocolDialog.cancel();
    } else {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    accountPresenter = new ThirdPartyLoginImpl(this);
    tokenLoginHelper = new LoginServiceImpl(this);
    setContentView(LayoutIds.biz_account_user_activity_login_main);
    LoginTracker.trackLoginView("home");
    init();
    // Example: an earlier instance was destroyed while a token was in flight, so lastToken holds
    // it. Here lastToken is cleared so the token is used only once, and the login is replayed with
    // the same retry listener that quickLogin registers.
    String token;
    if (!TextUtils.isEmpty(lastToken)) {
      logDebug("has last token");
      token = lastToken;
      lastToken = null;
      loadingController.addFailureListener(
          new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
              loginWithToken(token);
            }
          });
      loginWithToken(token);
    }
  }

  @Override
  protected void onDestroy() {
    // Set first so that a token callback arriving after this point is saved instead of acted on.
    destroyed = true;
    if (bgMediaPlayer != null) {
      bgMediaPlayer.release();
    }
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Pausing keeps the looping background video from playing while the screen is not in front.
    if (bgMediaPlayer != null) {
      bgMediaPlayer.pause();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resumes the same player that onPause paused; the null check skips screens that show an image
    // or no background.
    if (bgMediaPlayer != null) {
      bgMediaPlayer.resume();
    }
  }

  @Override
  public void applyToolbarColor() {
    // Applies the loading helper's padding to the content view and passes 0 to setColor.
    getLoadingHelper().applyPaddingTo(findViewById(ViewIds.content)).setColor(0);
  }

  /**
   * Re-entry hook for ensureProtocolAgreed; each route passes a callback that calls the route
   * itself.
   */
  private interface RetryCallback {
    void retry();
  }
}
