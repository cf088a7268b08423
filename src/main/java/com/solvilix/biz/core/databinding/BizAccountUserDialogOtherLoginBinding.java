/*
 * Binds a layout whose root is a MaxContentWidthLinearLayout containing two ImageViews, kept as
 * final fields. The inflate overloads create the view tree and pass it to bind. bind requires both
 * image views and throws with the missing one's resource name otherwise. getRoot returns the root
 * typed as that layout class.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.max.contentwidth.MaxContentWidthLinearLayout;

import app.res3.LayoutIds;
import app.res3.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class BizAccountUserDialogOtherLoginBinding {
  @NonNull
  private final MaxContentWidthLinearLayout rootView;

  @NonNull
  public final ImageView ivOtherLoginBay;

  @NonNull
  public final ImageView ivOtherLoginWeibo;

  private BizAccountUserDialogOtherLoginBinding(@NonNull MaxContentWidthLinearLayout rootView,
      @NonNull ImageView ivOtherLoginBay, @NonNull ImageView ivOtherLoginWeibo) {
    this.rootView = rootView;
    this.ivOtherLoginBay = ivOtherLoginBay;
    this.ivOtherLoginWeibo = ivOtherLoginWeibo;
  }

  @NonNull
  public MaxContentWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizAccountUserDialogOtherLoginBinding bind(@NonNull View rootView) {
    int id;
    // If iv_other_login_bay is absent, the break leaves id set to it, so iv_other_login_weibo is
    // not searched. The exception names the bay view.
    missingId: {
      id = ViewIds.iv_other_login_bay;
      ImageView ivOtherLoginBay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherLoginBay == null) {
        break missingId;
      }

      id = ViewIds.iv_other_login_weibo;
      // The second lookup runs only after the first succeeded. A wrong view class under this id
      // surfaces as ClassCastException.
      ImageView ivOtherLoginWeibo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherLoginWeibo == null) {
        break missingId;
      }

      // The root is cast unchecked to MaxContentWidthLinearLayout, so a root of any other class
      // fails at this point.
      return new BizAccountUserDialogOtherLoginBinding((MaxContentWidthLinearLayout) rootView,
          ivOtherLoginBay, ivOtherLoginWeibo);
    }
    // Runs only after a break. It turns the stored numeric id into a resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizAccountUserDialogOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizAccountUserDialogOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout parameters but without attaching. Attaching, if
    // requested, happens next.
    View root = inflater.inflate(LayoutIds.biz_account_user_dialog_other_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. The view is attached before bind checks its children.
      parent.addView(root);
    }
    return bind(root);
  }
}
