/*
 * Binds a clickable settings row whose LinearLayout root holds a divider view, an info TextView
 * and a label TextView. bind looks them up in that order through the shared id variable and
 * constructs the binding only when all three are found. The first one missing is named in a
 * NullPointerException.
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

public final class LibSettingsItemClickableBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View idSettingDivider;

  @NonNull
  public final TextView idSettingTvInfo;

  @NonNull
  public final TextView idSettingTvLabel;

  private LibSettingsItemClickableBinding(@NonNull LinearLayout rootView,
      @NonNull View idSettingDivider, @NonNull TextView idSettingTvInfo,
      @NonNull TextView idSettingTvLabel) {
    this.rootView = rootView;
    this.idSettingDivider = idSettingDivider;
    this.idSettingTvInfo = idSettingTvInfo;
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
  public static LibSettingsItemClickableBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibSettingsItemClickableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the row as the returned view. Attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.lib_settings_item_clickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibSettingsItemClickableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.id_setting_divider;
      // Typed as plain View, so any view class with this ID satisfies the lookup.
      View idSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (idSettingDivider == null) {
        break missingId;
      }

      id = ViewIds.id_setting_tv_info;
      TextView idSettingTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (idSettingTvInfo == null) {
        break missingId;
      }

      id = ViewIds.id_setting_tv_label;
      TextView idSettingTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (idSettingTvLabel == null) {
        break missingId;
      }

      // Requires a LinearLayout root, else ClassCastException.
      return new LibSettingsItemClickableBinding((LinearLayout) rootView, idSettingDivider,
          idSettingTvInfo, idSettingTvLabel);
    }
    // For example, a row without an info text leaves id at id_setting_tv_info, and the label is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
