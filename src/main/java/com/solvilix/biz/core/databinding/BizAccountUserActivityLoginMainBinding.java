/*
 * Binds a full-screen layout with a FrameLayout root to typed references for its sixteen child
 * views: background image and video, login buttons, a protocol checkbox and text, containers, and
 * "last login" labels. inflate creates the tree, optionally attaches it, then delegates to bind.
 * bind searches for each child in a fixed order and builds the instance only after every search
 * succeeds. A single absent child aborts the whole binding with an exception that names it.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.solvilix.tools.media.widget.video.VideoView;
import com.solvilix.ui.cview.max.contentwidth.MaxContentWidthLinearLayout;

import app.res3.LayoutIds;
import app.res3.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class BizAccountUserActivityLoginMainBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and set once by the constructor from a view that bind has already
   * found, so none is null after construction.
   */
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final VideoView bgVideo;

  @NonNull
  public final ImageView btnOtherLogin;

  @NonNull
  public final ImageView btnQqLogin;

  @NonNull
  public final AppCompatCheckBox cbProtocol;

  @NonNull
  public final RelativeLayout layoutWechatContainer;

  @NonNull
  public final MaxContentWidthLinearLayout loginContainer;

  @NonNull
  public final LinearLayout qqLoginChannelContainer;

  @NonNull
  public final TextView qqLoginLastLoginLabel;

  @NonNull
  public final RelativeLayout quickLogin;

  @NonNull
  public final LinearLayout quickLoginLabel;

  @NonNull
  public final TextView quickLoginLastLoginLabel;

  @NonNull
  public final FrameLayout sloganContainer;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final LinearLayout wxLoginLabel;

  @NonNull
  public final TextView wxLoginLastLoginLabel;

  /**
   * Private so the only way to get an instance is through bind, which checks every argument before
   * calling here.
   */
  private BizAccountUserActivityLoginMainBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bgImage, @NonNull VideoView bgVideo, @NonNull ImageView btnOtherLogin,
      @NonNull ImageView btnQqLogin, @NonNull AppCompatCheckBox cbProtocol,
      @NonNull RelativeLayout layoutWechatContainer,
      @NonNull MaxContentWidthLinearLayout loginContainer,
      @NonNull LinearLayout qqLoginChannelContainer, @NonNull TextView qqLoginLastLoginLabel,
      @NonNull RelativeLayout quickLogin, @NonNull LinearLayout quickLoginLabel,
      @NonNull TextView quickLoginLastLoginLabel, @NonNull FrameLayout sloganContainer,
      @NonNull TextView tvProtocol, @NonNull LinearLayout wxLoginLabel,
      @NonNull TextView wxLoginLastLoginLabel) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bgVideo = bgVideo;
    this.btnOtherLogin = btnOtherLogin;
    this.btnQqLogin = btnQqLogin;
    this.cbProtocol = cbProtocol;
    this.layoutWechatContainer = layoutWechatContainer;
    this.loginContainer = loginContainer;
    this.qqLoginChannelContainer = qqLoginChannelContainer;
    this.qqLoginLastLoginLabel = qqLoginLastLoginLabel;
    this.quickLogin = quickLogin;
    this.quickLoginLabel = quickLoginLabel;
    this.quickLoginLastLoginLabel = quickLoginLastLoginLabel;
    this.sloganContainer = sloganContainer;
    this.tvProtocol = tvProtocol;
    this.wxLoginLabel = wxLoginLabel;
    this.wxLoginLastLoginLabel = wxLoginLastLoginLabel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizAccountUserActivityLoginMainBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null result breaks out to the code after it. For example, if bgImage and
    // bgVideo are found but btn_other_login is not, id equals ViewIds.btn_other_login at the
    // break. That name goes into the message, and the remaining thirteen views are never searched.
    missingId: {
      id = ViewIds.bgImage;
      // The cast assumes the view under this id has the declared type. A view of another type
      // throws ClassCastException instead of the missing-id error. The same holds for every lookup
      // below.
      ImageView bgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = ViewIds.bgVideo;
      VideoView bgVideo = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (bgVideo == null) {
        break missingId;
      }

      id = ViewIds.btn_other_login;
      ImageView btnOtherLogin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnOtherLogin == null) {
        break missingId;
      }

      id = ViewIds.btn_qq_login;
      ImageView btnQqLogin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnQqLogin == null) {
        break missingId;
      }

      id = ViewIds.cb_protocol;
      AppCompatCheckBox cbProtocol = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = ViewIds.layout_wechat_container;
      RelativeLayout layoutWechatContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatContainer == null) {
        break missingId;
      }

      id = ViewIds.login_container;
      MaxContentWidthLinearLayout loginContainer = (MaxContentWidthLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = ViewIds.qq_login_channel_container;
      LinearLayout qqLoginChannelContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (qqLoginChannelContainer == null) {
        break missingId;
      }

      id = ViewIds.qq_login_last_login_label;
      TextView qqLoginLastLoginLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qqLoginLastLoginLabel == null) {
        break missingId;
      }

      id = ViewIds.quick_login;
      RelativeLayout quickLogin = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (quickLogin == null) {
        break missingId;
      }

      id = ViewIds.quick_login_label;
      LinearLayout quickLoginLabel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (quickLoginLabel == null) {
        break missingId;
      }

      id = ViewIds.quick_login_last_login_label;
      TextView quickLoginLastLoginLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quickLoginLastLoginLabel == null) {
        break missingId;
      }

      id = ViewIds.slogan_container;
      FrameLayout sloganContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (sloganContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_protocol;
      TextView tvProtocol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = ViewIds.wx_login_label;
      LinearLayout wxLoginLabel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wxLoginLabel == null) {
        break missingId;
      }

      id = ViewIds.wx_login_last_login_label;
      TextView wxLoginLastLoginLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wxLoginLastLoginLabel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root is cast to FrameLayout
      // unchecked, so another root type fails here.
      return new BizAccountUserActivityLoginMainBinding((FrameLayout) rootView, bgImage, bgVideo,
          btnOtherLogin, btnQqLogin, cbProtocol, layoutWechatContainer, loginContainer,
          qqLoginChannelContainer, qqLoginLastLoginLabel, quickLogin, quickLoginLabel,
          quickLoginLastLoginLabel, sloganContainer, tvProtocol, wxLoginLabel,
          wxLoginLastLoginLabel);
    }
    // getResourceName converts the numeric id left by the last assignment into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizAccountUserActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizAccountUserActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters even when false is passed, so the root sizes correctly
    // once it is added later.
    View root = inflater.inflate(LayoutIds.biz_account_user_activity_login_main, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. Because addView runs before bind, a root
      // that then fails bind is already attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
