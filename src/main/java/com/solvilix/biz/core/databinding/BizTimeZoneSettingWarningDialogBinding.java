/*
 * Binds the time zone warning dialog layout: a LinearLayout root with three text views named
 * checkin, modify and warning. Inflate turns the layout resource into views and gives the root to
 * bind, which looks up the three ids in that order below the root. The first view found missing
 * stops the lookups and is reported by resource name in a NullPointerException; otherwise the
 * binding is built with every field non-null.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizTimeZoneSettingWarningDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkin;

  @NonNull
  public final TextView modify;

  @NonNull
  public final TextView warning;

  private BizTimeZoneSettingWarningDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkin, @NonNull TextView modify, @NonNull TextView warning) {
    this.rootView = rootView;
    this.checkin = checkin;
    this.modify = modify;
    this.warning = warning;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTimeZoneSettingWarningDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTimeZoneSettingWarningDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the inflated root rather than the parent; a parent, when
    // given, only lends layout params here.
    View root = inflater.inflate(LayoutIds.biz_time_zone_setting_warning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTimeZoneSettingWarningDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // The break exits this block with id still set to the missing view, so if checkin is missing,
    // modify and warning are never searched.
    missingId: {
      id = ViewIds.checkin;
      TextView checkin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkin == null) {
        break missingId;
      }

      id = ViewIds.modify;
      TextView modify = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modify == null) {
        break missingId;
      }

      id = ViewIds.warning;
      TextView warning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      return new BizTimeZoneSettingWarningDialogBinding((LinearLayout) rootView, checkin, modify,
          warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
