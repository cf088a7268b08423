/*
 * Holds the views of a layout whose root is a LinearLayout: two LinearLayout children and a
 * Toolbar. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each required child and returns an instance only when all three exist. Otherwise it throws,
 * naming the first missing id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.res3.LayoutIds;
import app.res3.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class BizAccountUserActivityBayThirdPartyBindBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout newUser;

  @NonNull
  public final LinearLayout oldUser;

  @NonNull
  public final Toolbar toolbarBase;

  private BizAccountUserActivityBayThirdPartyBindBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout newUser, @NonNull LinearLayout oldUser,
      @NonNull Toolbar toolbarBase) {
    this.rootView = rootView;
    this.newUser = newUser;
    this.oldUser = oldUser;
    this.toolbarBase = toolbarBase;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizAccountUserActivityBayThirdPartyBindBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below. Because id is
    // reassigned before each lookup, it still holds the id that failed. The checks run in the
    // order newUser, oldUser, toolbarBase.
    missingId: {
      id = ViewIds.new_user;
      LinearLayout newUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newUser == null) {
        break missingId;
      }

      id = ViewIds.old_user;
      LinearLayout oldUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (oldUser == null) {
        break missingId;
      }

      id = ViewIds.toolbar_base;
      Toolbar toolbarBase = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type fails here with a
      // ClassCastException rather than the missing-id message.
      return new BizAccountUserActivityBayThirdPartyBindBinding((LinearLayout) rootView, newUser,
          oldUser, toolbarBase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizAccountUserActivityBayThirdPartyBindBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizAccountUserActivityBayThirdPartyBindBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the inflater apply the parent's layout parameters
    // without attaching the view.
    View root = inflater.inflate(LayoutIds.biz_account_user_activity_bay_third_party_bind, parent, false);
    if (attachToParent) {
      // Runs only when asked, and then parent must not be null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }
}
