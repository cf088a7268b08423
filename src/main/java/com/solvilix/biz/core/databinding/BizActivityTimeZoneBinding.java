/*
 * Binds the time-zone layout, whose root is a MaxContentWidthLinearLayout, to a container and two
 * text views. The inflate overloads both end in bind, which looks up the three children in order
 * and throws on the first missing ID. Otherwise the private constructor stores them for good. The
 * root is not looked up; it is cast at the end and returned by getRoot.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.ui.cview.max.contentwidth.MaxContentWidthLinearLayout;

import androidx.viewbinding.ViewBindings;
import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizActivityTimeZoneBinding implements ViewBinding {
  /**
   * Typed as MaxContentWidthLinearLayout, so getRoot hands callers that type without a cast.
   */
  @NonNull
  private final MaxContentWidthLinearLayout rootView;

  @NonNull
  public final RelativeLayout otherSettingTimeZone;

  @NonNull
  public final TextView timeZoneLabel;

  @NonNull
  public final TextView timeZoneModify;

  /**
   * Private; bind is its only caller and passes only views it has found.
   */
  private BizActivityTimeZoneBinding(@NonNull MaxContentWidthLinearLayout rootView,
      @NonNull RelativeLayout otherSettingTimeZone, @NonNull TextView timeZoneLabel,
      @NonNull TextView timeZoneModify) {
    this.rootView = rootView;
    this.otherSettingTimeZone = otherSettingTimeZone;
    this.timeZoneLabel = timeZoneLabel;
    this.timeZoneModify = timeZoneModify;
  }

  @Override
  @NonNull
  public MaxContentWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater does not attach; the parent still supplies layout params,
    // and the attach happens by hand below.
    View root = inflater.inflate(LayoutIds.biz_activity_time_zone, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityTimeZoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks to the throw after this block. Because id is reassigned before each
    // lookup, the message names the first absent view.
    missingId: {
      id = ViewIds.other_setting_time_zone;
      // The search looks only at descendants of the root, never the root itself.
      RelativeLayout otherSettingTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (otherSettingTimeZone == null) {
        break missingId;
      }

      id = ViewIds.time_zone_label;
      TextView timeZoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLabel == null) {
        break missingId;
      }

      id = ViewIds.time_zone_modify;
      TextView timeZoneModify = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneModify == null) {
        break missingId;
      }

      // A root of another type than MaxContentWidthLinearLayout throws ClassCastException here,
      // after all lookups have passed.
      return new BizActivityTimeZoneBinding((MaxContentWidthLinearLayout) rootView,
          otherSettingTimeZone, timeZoneLabel, timeZoneModify);
    }
    // Converts the missing ID to its resource name for a readable failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
