/*
 * Binds a layout with a LinearLayout root holding four TextViews: agree, disagree, privacy policy
 * and protocol. Callers use inflate to build and bind in one step, or bind on an existing root.
 * bind looks each view up in that order and constructs the instance only when all four are
 * present. The first absent view aborts with an exception naming it.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res3.LayoutIds;
import app.res3.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class BizAccountUserNotifyProtocalBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and non-null once constructed, since bind passes it only after a successful lookup. The
   * other three TextView fields follow the same rule.
   */
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvProtocol;

  private BizAccountUserNotifyProtocalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAgree, @NonNull TextView tvDisagree, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvProtocol = tvProtocol;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizAccountUserNotifyProtocalBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this block. With tv_agree and tv_disagree
    // present but tv_privacy_policy absent, id is tv_privacy_policy at the break, and tv_protocol
    // is never searched.
    missingId: {
      id = ViewIds.tv_agree;
      TextView tvAgree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = ViewIds.tv_disagree;
      TextView tvDisagree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = ViewIds.tv_privacy_policy;
      TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.tv_protocol;
      TextView tvProtocol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // All four lookups succeeded here. The unchecked cast needs the root to be a LinearLayout.
      return new BizAccountUserNotifyProtocalBinding((LinearLayout) rootView, tvAgree, tvDisagree,
          tvPrivacyPolicy, tvProtocol);
    }
    // The resource name comes from the id assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizAccountUserNotifyProtocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizAccountUserNotifyProtocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout parameters while false prevents attaching during inflation.
    View root = inflater.inflate(LayoutIds.biz_account_user_notify_protocal, parent, false);
    if (attachToParent) {
      // Only when requested. parent must then be non-null, and the root is attached even if bind
      // later throws.
      parent.addView(root);
    }
    return bind(root);
  }
}
