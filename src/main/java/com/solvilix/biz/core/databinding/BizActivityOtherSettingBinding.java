/*
 * Binds the views of the other-settings layout to typed fields so callers can skip repeated
 * lookups. Both inflate overloads inflate the layout and pass the result to bind. bind looks up
 * each required child by ID, throws at the first one missing, and otherwise builds the binding
 * through the private constructor. Since bind is the only caller of that constructor, every field
 * holds a found view from construction on. The root must be an IndicatorWrapper, and it is exposed
 * both through getRoot and as the indicatorWrapper field.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;
import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizActivityOtherSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind sets it to the same object it stores in indicatorWrapper.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final TextView cleanCacheContainer;

  @NonNull
  public final TextView curTimeZone;

  @NonNull
  public final LinearLayout customMenuContainer;

  @NonNull
  public final LinearLayout debugContainer;

  /**
   * Filled by casting the root view, not by a child lookup, so it is the very instance getRoot
   * returns.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final LinearLayout itemScreenshotSetting;

  @NonNull
  public final LinearLayout itemUserActionSetting;

  @NonNull
  public final LinearLayout playerCompatSettingContainer;

  @NonNull
  public final SwitchCompat playerCompatSwitch;

  @NonNull
  public final SwitchCompat screenshotSettingSwitch;

  @NonNull
  public final RelativeLayout timeZoneContainer;

  @NonNull
  public final SwitchCompat userActionSettingSwitch;

  /**
   * Private, so a binding can only come from bind, which passes in only views it has checked to be
   * non-null.
   */
  private BizActivityOtherSettingBinding(@NonNull IndicatorWrapper rootView,
      @NonNull TextView cleanCacheContainer, @NonNull TextView curTimeZone,
      @NonNull LinearLayout customMenuContainer, @NonNull LinearLayout debugContainer,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull LinearLayout itemScreenshotSetting,
      @NonNull LinearLayout itemUserActionSetting,
      @NonNull LinearLayout playerCompatSettingContainer, @NonNull SwitchCompat playerCompatSwitch,
      @NonNull SwitchCompat screenshotSettingSwitch, @NonNull RelativeLayout timeZoneContainer,
      @NonNull SwitchCompat userActionSettingSwitch) {
    this.rootView = rootView;
    this.cleanCacheContainer = cleanCacheContainer;
    this.curTimeZone = curTimeZone;
    this.customMenuContainer = customMenuContainer;
    this.debugContainer = debugContainer;
    this.indicatorWrapper = indicatorWrapper;
    this.itemScreenshotSetting = itemScreenshotSetting;
    this.itemUserActionSetting = itemUserActionSetting;
    this.playerCompatSettingContainer = playerCompatSettingContainer;
    this.playerCompatSwitch = playerCompatSwitch;
    this.screenshotSettingSwitch = screenshotSettingSwitch;
    this.timeZoneContainer = timeZoneContainer;
    this.userActionSettingSwitch = userActionSettingSwitch;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BizActivityOtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizActivityOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attachToParent is true. The parent, if given, is still used to
    // build the root's layout params, and attaching is done below by hand.
    View root = inflater.inflate(LayoutIds.biz_activity_other_setting, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root was
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static BizActivityOtherSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so reaching the
    // return means every lookup succeeded. The id variable keeps the last ID tried, so the message
    // names the first view that was not found.
    missingId: {
      id = ViewIds.clean_cache_container;
      // findChildViewById searches the root's descendants but not the root itself. The result is
      // cast to the declared type, so a view with this ID but another class fails with
      // ClassCastException.
      TextView cleanCacheContainer = ViewBindings.findChildViewById(rootView, id);
      if (cleanCacheContainer == null) {
        break missingId;
      }

      id = ViewIds.cur_time_zone;
      TextView curTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (curTimeZone == null) {
        break missingId;
      }

      id = ViewIds.custom_menu_container;
      LinearLayout customMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (customMenuContainer == null) {
        break missingId;
      }

      id = ViewIds.debug_container;
      LinearLayout debugContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugContainer == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because the child search never matches the root. A root
      // that is not an IndicatorWrapper throws ClassCastException here.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.item_screenshot_setting;
      LinearLayout itemScreenshotSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemScreenshotSetting == null) {
        break missingId;
      }

      id = ViewIds.item_user_action_setting;
      LinearLayout itemUserActionSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemUserActionSetting == null) {
        break missingId;
      }

      id = ViewIds.player_compat_setting_container;
      LinearLayout playerCompatSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerCompatSettingContainer == null) {
        break missingId;
      }

      id = ViewIds.player_compat_switch;
      SwitchCompat playerCompatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playerCompatSwitch == null) {
        break missingId;
      }

      id = ViewIds.screenshot_setting_switch;
      SwitchCompat screenshotSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (screenshotSettingSwitch == null) {
        break missingId;
      }

      id = ViewIds.time_zone_container;
      RelativeLayout timeZoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneContainer == null) {
        break missingId;
      }

      id = ViewIds.user_action_setting_switch;
      SwitchCompat userActionSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userActionSettingSwitch == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and indicatorWrapper end up as
      // one object.
      return new BizActivityOtherSettingBinding((IndicatorWrapper) rootView, cleanCacheContainer,
          curTimeZone, customMenuContainer, debugContainer, indicatorWrapper,
          itemScreenshotSetting, itemUserActionSetting, playerCompatSettingContainer,
          playerCompatSwitch, screenshotSettingSwitch, timeZoneContainer, userActionSettingSwitch);
    }
    // Turns the numeric ID into its resource name, in the package:type/entry form, so the message
    // names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
