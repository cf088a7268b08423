/*
 * Holds typed references to the nine views of the applet-setting layout under a LinearLayout root,
 * so callers read fields instead of searching by id. Callers either use an inflate overload, which
 * builds the layout and hands its root to bind, or call bind directly on a view tree inflated
 * elsewhere. bind looks up each id in a fixed order and constructs the holder only once every
 * lookup succeeds. The fields are final, so one instance stays tied to the views of a single tree.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import app.res3.LayoutIds;

public final class BizActivityAppletSettingBinding {
  /**
   * Returned by getRoot. It is the same object bind was given, cast to LinearLayout, and is not
   * one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat appletSettingSwitch;

  @NonNull
  public final LinearLayout appletSettingSwitchContainer;

  @NonNull
  public final ImageView cnEnDefinitionChecked;

  @NonNull
  public final LinearLayout cnEnDefinitionContainer;

  @NonNull
  public final TextView cnEnDefinitionLabel;

  @NonNull
  public final ImageView enDefinitionChecked;

  @NonNull
  public final LinearLayout enDefinitionContainer;

  @NonNull
  public final TextView enDefinitionLabel;

  @NonNull
  public final LinearLayout rechargeContainer;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private BizActivityAppletSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat appletSettingSwitch,
      @NonNull LinearLayout appletSettingSwitchContainer, @NonNull ImageView cnEnDefinitionChecked,
      @NonNull LinearLayout cnEnDefinitionContainer, @NonNull TextView cnEnDefinitionLabel,
      @NonNull ImageView enDefinitionChecked, @NonNull LinearLayout enDefinitionContainer,
      @NonNull TextView enDefinitionLabel, @NonNull LinearLayout rechargeContainer) {
    this.rootView = rootView;
    this.appletSettingSwitch = appletSettingSwitch;
    this.appletSettingSwitchContainer = appletSettingSwitchContainer;
    this.cnEnDefinitionChecked = cnEnDefinitionChecked;
    this.cnEnDefinitionContainer = cnEnDefinitionContainer;
    this.cnEnDefinitionLabel = cnEnDefinitionLabel;
    this.enDefinitionChecked = enDefinitionChecked;
    this.enDefinitionContainer = enDefinitionContainer;
    this.enDefinitionLabel = enDefinitionLabel;
    this.rechargeContainer = rechargeContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizActivityAppletSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the root's XML layout params and nothing is
    // attached, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityAppletSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent instead of the new view. The parent is still passed so the root's layout attributes
    // are resolved against it.
    View root = inflater.inflate(LayoutIds.biz_activity_applet_setting, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizActivityAppletSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent the exception names
      // applet_setting_switch before any later id.
      id = ViewIds.applet_setting_switch;
      SwitchCompat appletSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appletSettingSwitch == null) {
        break missingId;
      }

      id = ViewIds.applet_setting_switch_container;
      LinearLayout appletSettingSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (appletSettingSwitchContainer == null) {
        break missingId;
      }

      id = ViewIds.cn_en_definition_checked;
      ImageView cnEnDefinitionChecked = ViewBindings.findChildViewById(rootView, id);
      if (cnEnDefinitionChecked == null) {
        break missingId;
      }

      id = ViewIds.cn_en_definition_container;
      LinearLayout cnEnDefinitionContainer = ViewBindings.findChildViewById(rootView, id);
      if (cnEnDefinitionContainer == null) {
        break missingId;
      }

      id = ViewIds.cn_en_definition_label;
      TextView cnEnDefinitionLabel = ViewBindings.findChildViewById(rootView, id);
      if (cnEnDefinitionLabel == null) {
        break missingId;
      }

      id = ViewIds.en_definition_checked;
      ImageView enDefinitionChecked = ViewBindings.findChildViewById(rootView, id);
      if (enDefinitionChecked == null) {
        break missingId;
      }

      id = ViewIds.en_definition_container;
      LinearLayout enDefinitionContainer = ViewBindings.findChildViewById(rootView, id);
      if (enDefinitionContainer == null) {
        break missingId;
      }

      id = ViewIds.en_definition_label;
      TextView enDefinitionLabel = ViewBindings.findChildViewById(rootView, id);
      if (enDefinitionLabel == null) {
        break missingId;
      }

      id = ViewIds.recharge_container;
      LinearLayout rechargeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rechargeContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. A tree with another root
      // type fails here with ClassCastException, after all nine lookups have passed.
      return new BizActivityAppletSettingBinding((LinearLayout) rootView, appletSettingSwitch,
          appletSettingSwitchContainer, cnEnDefinitionChecked, cnEnDefinitionContainer,
          cnEnDefinitionLabel, enDefinitionChecked, enDefinitionContainer, enDefinitionLabel,
          rechargeContainer);
    }
    // Reached only by a break, with id still holding the lookup that failed. getResourceName turns
    // it into a package:type/entry string, for example one ending in id/recharge_container, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
