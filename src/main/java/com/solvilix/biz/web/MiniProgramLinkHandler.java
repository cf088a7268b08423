/*
 * Intercepts web urls that start with the mini-program jump prefix and opens a WeChat mini program
 * instead of loading the page. intercept first parses the url query into the openId, path,
 * openType and bindWechat fields, which the later steps read, so parsing must come before any
 * jump. When bindWechat is true, checkWechatBinding fetches the user detail off the main thread,
 * then either jumps or shows a dialog leading to the login intent. Otherwise it jumps at once.
 */
package com.solvilix.biz.web;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import account.AccountService;
import app.interceptor.UrlInterceptor;
import app.registry.ServiceLocator;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import ui.RespErrorHandler;
import app.widget.DialogFactory;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserSocial;
import com.solvilix.biz.sns.MiniProgramJumpHelper;
import com.solvilix.lib.runtime.ui.Renderable;

import java.net.URL;
import java.net.URLDecoder;

public class MiniProgramLinkHandler extends UrlInterceptor {

  // 跳转参数，从 url 中解析
  private String openId;     //小程序原始id
  private String path;       //小程序路径，带参数
  private int openType;    //小程序版本
  /**
   * These fields are reset on each parse, so a key missing from a later url takes its default
   * value.
   */
  private boolean bindWechat = true;      //跳转前是否检查微信绑定, 允许 bind_wechat=false 参数


  /**
   * Wraps the async fetch in loading UI and hands its subscription to a listener registered for
   * the renderable's DESTROY state. Results are delivered on the main thread, where the UI calls
   * run.
   */
  private void checkWechatBinding(Renderable renderable, String url) {
    renderable.showLoading();
    // 跳转前，检测是否绑定了微信
    // 已绑定 则跳转
    // 未绑定，提示先去绑定
    AccountService accountService = ServiceLocator.getInstance().get(AccountService.class);
    renderable.notifyState(Renderable.State.DESTROY, new Renderable.SubscriptionStateListener(accountService
      .fetchUserDetail(renderable.getContext())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new SBRespHandler<UserDetail>() {
        @Override
        public void onSuccess(UserDetail userDetail) {
          renderable.hideLoading();
          boolean bind = false;
          // The account counts as bound if any social entry has providerName wechat; the loop does
          // not stop at the first match.
          for (UserSocial o : userDetail.socials) {
            if (TextUtils.equals(o.providerName, "wechat")) {
              bind = true;
            }
          }
          if (bind) {
            jumpToMiniProgram(renderable);
          } else {
            // 微信未绑定，显示提示，并跳转绑定页面
            showBindDialog(renderable, url);
          }
        }

        @Override
        public void onFailure(RespException error) {
          renderable.hideLoading();
          // RespErrorHandler handles known error types; only the rest show the raw message as a
          // toast.
          if (!RespErrorHandler.handleKnownError(error)) {
            renderable.showToast(error.getMessage());
          }
        }
      })));
  }

  /**
   * Uses the fields set by the last parseParams call. If WeChat is not installed, the helper
   * throws and a toast asks the user to install it.
   */
  private void jumpToMiniProgram(Renderable renderable) {
    try {
      MiniProgramJumpHelper.jump(renderable.getContext(), openId, openType, path);
    } catch (MiniProgramJumpHelper.WXNotInstallException e) {
      renderable.showToast("请先安装微信");
    }
  }

  @Nullable
  private void parseParams(String url) throws Exception {
    openId = null;
    path = null;
    openType = 0;
    bindWechat = true;
    // A url without a query, a pair with no value after "=", or a non-numeric open_type throws to
    // intercept. Example: open_id=gh_a&open_type=2&path=pages%2Findex gives openId gh_a, openType
    // 2 and path pages/index. Unknown keys are skipped, and a repeated key keeps its last value.
    URL requestURL = new URL(url);
    String[] pairs = requestURL.getQuery().split("&");
    for (int i = 0; i < pairs.length; i++) {
      String[] keyValue = pairs[i].split("=");
      String key = keyValue[0];
      String value = keyValue[1];
      if ("open_id".equals(key)) {
        openId = value;
      } else if ("open_type".equals(key)) {
        openType = Integer.valueOf(value);
      } else if ("path".equals(key)) {
        path = URLDecoder.decode(value);
      } else if ("bind_wechat".equals(key)) {
        // Only the value false, in any letter case, turns the check off; any other value keeps it
        // on.
        bindWechat = !"false".equalsIgnoreCase(value);
      }
    }
  }

  private void showBindDialog(Renderable renderable, String url) {

    DialogFactory.create(renderable.getContext())
      .setTitle("打开小程序前，需要先绑定微信账号")
      .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          renderable.startActivity(ServiceLocator.getInstance().get(AccountService.class)
            .createLoginIntent(renderable.getContext()));
        }
      }).create().show();
  }

  @Override
  public boolean matches(Renderable renderable, String url) {
    // Plain prefix test; intercept checks the same prefix again.
    return url.startsWith("https://www.learning-app.example/web/oiwxmp");
  }

  @Override
  public boolean intercept(Renderable renderable, String url) {
    if (url.startsWith("https://www.learning-app.example/web/oiwxmp")) {
      try {
        parseParams(url);
      } catch (Exception e) {
        renderable.showToast("跳转小程序的参数错误：" + url);
        // Returns true even when parsing fails, so the url is still consumed and not loaded.
        return true;
      }

      if (bindWechat) {
        checkWechatBinding(renderable, url);
      } else {
        jumpToMiniProgram(renderable);
      }
      return true;
    }
    return false;
  }
}
