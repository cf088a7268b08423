/*
 * View binding for the biz_tp_entrance_layout_entrance_v2 layout, built the same way as the first
 * entrance binding: inflate creates the tree, and bind looks up the required children by id and
 * stores them with the root. Seven children are looked up. entranceRoot is not a lookup but the
 * root itself, so the layout's root must be a FrameLayout. A missing id stops bind with an
 * exception naming the first one not found.
 */
package com.solvilix.biz.tp.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource3.ResIds;
import resource.ResLayouts;
import androidx.viewbinding.ViewBindings;

public final class BizTpEntranceLayoutEntranceV2Binding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button entranceBtnWelriZaEnter;

  @NonNull
  public final LinearLayout entranceContentRoot;

  @NonNull
  public final RelativeLayout entranceIndicator;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout entranceRoot;

  @NonNull
  public final TextView entranceSwitchButton;

  @NonNull
  public final TextView entranceTvPlanLabel;

  @NonNull
  public final TextView entranceTvSubtitle;

  @NonNull
  public final ImageView ivEntranceIcon;

  /**
   * Only bind calls this, once every lookup has succeeded.
   */
  private BizTpEntranceLayoutEntranceV2Binding(@NonNull FrameLayout rootView,
      @NonNull Button entranceBtnWelriZaEnter, @NonNull LinearLayout entranceContentRoot,
      @NonNull RelativeLayout entranceIndicator, @NonNull FrameLayout entranceRoot,
      @NonNull TextView entranceSwitchButton, @NonNull TextView entranceTvPlanLabel,
      @NonNull TextView entranceTvSubtitle, @NonNull ImageView ivEntranceIcon) {
    this.rootView = rootView;
    this.entranceBtnWelriZaEnter = entranceBtnWelriZaEnter;
    this.entranceContentRoot = entranceContentRoot;
    this.entranceIndicator = entranceIndicator;
    this.entranceRoot = entranceRoot;
    this.entranceSwitchButton = entranceSwitchButton;
    this.entranceTvPlanLabel = entranceTvPlanLabel;
    this.entranceTvSubtitle = entranceTvSubtitle;
    this.ivEntranceIcon = ivEntranceIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpEntranceLayoutEntranceV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root is returned unattached, and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpEntranceLayoutEntranceV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView, not by the inflater; a true value with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(ResLayouts.biz_tp_entrance_layout_entrance_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpEntranceLayoutEntranceV2Binding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below.
    int id;
    // On a break, id still holds the id that was just checked, so the error names the first
    // missing child in lookup order.
    missingId: {
      id = ResIds.entrance_btn_exam_plan_enter;
      Button entranceBtnWelriZaEnter = ViewBindings.findChildViewById(rootView, id);
      if (entranceBtnWelriZaEnter == null) {
        break missingId;
      }

      id = ResIds.entrance_content_root;
      LinearLayout entranceContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (entranceContentRoot == null) {
        break missingId;
      }

      id = ResIds.entrance_indicator;
      RelativeLayout entranceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (entranceIndicator == null) {
        break missingId;
      }

      // Not a lookup: the root is reused as entranceRoot, so this step cannot break out. The cast
      // throws ClassCastException for a non-FrameLayout root.
      FrameLayout entranceRoot = (FrameLayout) rootView;

      id = ResIds.entrance_switch_button;
      TextView entranceSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (entranceSwitchButton == null) {
        break missingId;
      }

      id = ResIds.entrance_tv_plan_label;
      TextView entranceTvPlanLabel = ViewBindings.findChildViewById(rootView, id);
      if (entranceTvPlanLabel == null) {
        break missingId;
      }

      id = ResIds.entrance_tv_subtitle;
      TextView entranceTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (entranceTvSubtitle == null) {
        break missingId;
      }

      id = ResIds.iv_entrance_icon;
      ImageView ivEntranceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEntranceIcon == null) {
        break missingId;
      }

      return new BizTpEntranceLayoutEntranceV2Binding((FrameLayout) rootView,
          entranceBtnWelriZaEnter, entranceContentRoot, entranceIndicator, entranceRoot,
          entranceSwitchButton, entranceTvPlanLabel, entranceTvSubtitle, ivEntranceIcon);
    }
    // getResourceName yields the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
