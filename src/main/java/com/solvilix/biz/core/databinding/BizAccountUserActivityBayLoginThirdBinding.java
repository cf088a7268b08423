/*
 * Binds a layout whose LinearLayout root holds three LinearLayout containers found by id. inflate
 * creates the tree, and bind resolves the containers in order before constructing the binding.
 * Callers get the containers through public final fields. An absent container stops binding with a
 * NullPointerException naming its resource.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import app.res3.LayoutIds;

public final class BizAccountUserActivityBayLoginThirdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutQqContainer;

  @NonNull
  public final LinearLayout layoutWechatContainer;

  @NonNull
  public final LinearLayout layoutWeiboContainer;

  private BizAccountUserActivityBayLoginThirdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutQqContainer, @NonNull LinearLayout layoutWechatContainer,
      @NonNull LinearLayout layoutWeiboContainer) {
    this.rootView = rootView;
    this.layoutQqContainer = layoutQqContainer;
    this.layoutWechatContainer = layoutWechatContainer;
    this.layoutWeiboContainer = layoutWeiboContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizAccountUserActivityBayLoginThirdBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizAccountUserActivityBayLoginThirdBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false; the addView below does any attaching, while parent only supplies layout
    // params.
    View root = inflater.inflate(LayoutIds.biz_account_user_activity_bay_login_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizAccountUserActivityBayLoginThirdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break keeps the first missing container's id. If
    // layout_qq_container resolves but layout_wechat_container does not, the weibo lookup never
    // runs and the message names layout_wechat_container.
    missingId: {
      id = ResourceIds.layout_qq_container;
      LinearLayout layoutQqContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutQqContainer == null) {
        break missingId;
      }

      id = ResourceIds.layout_wechat_container;
      LinearLayout layoutWechatContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatContainer == null) {
        break missingId;
      }

      id = ResourceIds.layout_weibo_container;
      LinearLayout layoutWeiboContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeiboContainer == null) {
        break missingId;
      }

      // Reached only when all three containers were found; the root cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new BizAccountUserActivityBayLoginThirdBinding((LinearLayout) rootView,
          layoutQqContainer, layoutWechatContainer, layoutWeiboContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
