/*
 * View binding for the biz_tp_entrance_layout_entrance layout. The inflate overloads build the
 * view tree from that layout and pass its root to bind, which looks up eight child views by id and
 * wraps them with the root in one immutable holder. bind can also be called directly on a root
 * inflated elsewhere. Every lookup must succeed, so a layout that lacks one of the ids, or whose
 * root is not a FrameLayout, fails at bind time instead of leaving a null field.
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

import com.solvilix.biz.base.cview.PrettyShapeImageView;

import app.resource3.ResIds;
import resource.ResLayouts;
import androidx.viewbinding.ViewBindings;

public final class BizTpEntranceLayoutEntranceBinding {
  /**
   * The FrameLayout passed to bind; it is reached only through getRoot, while the child views are
   * public fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button entranceBtnWelriZaEnter;

  @NonNull
  public final LinearLayout entranceContentRoot;

  @NonNull
  public final RelativeLayout entranceIndicator;

  @NonNull
  public final PrettyShapeImageView entranceIvPlanCover;

  @NonNull
  public final ImageView entranceIvPlanTitle;

  @NonNull
  public final TextView entranceSwitchButton;

  @NonNull
  public final TextView entranceTvPlanDes;

  @NonNull
  public final TextView entranceTvPlanLabel;

  /**
   * Reached only from bind after every view has been found, so each field is non-null.
   */
  private BizTpEntranceLayoutEntranceBinding(@NonNull FrameLayout rootView,
      @NonNull Button entranceBtnWelriZaEnter, @NonNull LinearLayout entranceContentRoot,
      @NonNull RelativeLayout entranceIndicator, @NonNull PrettyShapeImageView entranceIvPlanCover,
      @NonNull ImageView entranceIvPlanTitle, @NonNull TextView entranceSwitchButton,
      @NonNull TextView entranceTvPlanDes, @NonNull TextView entranceTvPlanLabel) {
    this.rootView = rootView;
    this.entranceBtnWelriZaEnter = entranceBtnWelriZaEnter;
    this.entranceContentRoot = entranceContentRoot;
    this.entranceIndicator = entranceIndicator;
    this.entranceIvPlanCover = entranceIvPlanCover;
    this.entranceIvPlanTitle = entranceIvPlanTitle;
    this.entranceSwitchButton = entranceSwitchButton;
    this.entranceTvPlanDes = entranceTvPlanDes;
    this.entranceTvPlanLabel = entranceTvPlanLabel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpEntranceLayoutEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpEntranceLayoutEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but attaching
    // is done separately by addView. With attachToParent true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(ResLayouts.biz_tp_entrance_layout_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpEntranceLayoutEntranceBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below.
    int id;
    // id always holds the id being checked, so on a break it names the first missing view in this
    // lookup order.
    missingId: {
      // The button field is bound to the entrance_btn_exam_plan_enter id.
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

      id = ResIds.entrance_iv_plan_cover;
      PrettyShapeImageView entranceIvPlanCover = ViewBindings.findChildViewById(rootView, id);
      if (entranceIvPlanCover == null) {
        break missingId;
      }

      id = ResIds.entrance_iv_plan_title;
      ImageView entranceIvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (entranceIvPlanTitle == null) {
        break missingId;
      }

      id = ResIds.entrance_switch_button;
      TextView entranceSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (entranceSwitchButton == null) {
        break missingId;
      }

      id = ResIds.entrance_tv_plan_des;
      TextView entranceTvPlanDes = ViewBindings.findChildViewById(rootView, id);
      if (entranceTvPlanDes == null) {
        break missingId;
      }

      id = ResIds.entrance_tv_plan_label;
      TextView entranceTvPlanLabel = ViewBindings.findChildViewById(rootView, id);
      if (entranceTvPlanLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a FrameLayout.
      return new BizTpEntranceLayoutEntranceBinding((FrameLayout) rootView,
          entranceBtnWelriZaEnter, entranceContentRoot, entranceIndicator, entranceIvPlanCover,
          entranceIvPlanTitle, entranceSwitchButton, entranceTvPlanDes, entranceTvPlanLabel);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message. The
    // NullPointerException reports a layout mismatch, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
