/*
 * Binds a toggle settings row: a LinearLayout root with a divider view, a SwitchCompat and a label
 * TextView. inflate hands the view to bind, which checks the divider, then the switch, then the
 * label, and returns a binding only if all three exist. Otherwise it throws a NullPointerException
 * with the first missing ID's name.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class LibSettingsItemToggleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View idSettingDivider;

  @NonNull
  public final SwitchCompat idSettingSwitch;

  @NonNull
  public final TextView idSettingTvLabel;

  private LibSettingsItemToggleBinding(@NonNull LinearLayout rootView,
      @NonNull View idSettingDivider, @NonNull SwitchCompat idSettingSwitch,
      @NonNull TextView idSettingTvLabel) {
    this.rootView = rootView;
    this.idSettingDivider = idSettingDivider;
    this.idSettingSwitch = idSettingSwitch;
    this.idSettingTvLabel = idSettingTvLabel;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LibSettingsItemToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibSettingsItemToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the toggle row root is returned. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(LayoutIds.lib_settings_item_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibSettingsItemToggleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.id_setting_divider;
      View idSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (idSettingDivider == null) {
        break missingId;
      }

      id = ViewIds.id_setting_switch;
      // The view under this ID must be a SwitchCompat; any other type fails with
      // ClassCastException on this assignment.
      SwitchCompat idSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (idSettingSwitch == null) {
        break missingId;
      }

      id = ViewIds.id_setting_tv_label;
      TextView idSettingTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (idSettingTvLabel == null) {
        break missingId;
      }

      return new LibSettingsItemToggleBinding((LinearLayout) rootView, idSettingDivider,
          idSettingSwitch, idSettingTvLabel);
    }
    // Reached only after a break. A missing switch, for example, leaves id at id_setting_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
