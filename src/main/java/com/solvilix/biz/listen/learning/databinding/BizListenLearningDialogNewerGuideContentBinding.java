/*
 * Binds the views of a guide dialog layout whose root is a ConstraintLayout. Either inflate method
 * builds the view tree from the layout resource and passes it to bind, which finds ten required
 * descendants by id and stores them in public final fields. An instance exists only after every
 * lookup has succeeded, so callers can use each field without a null check. The constructor is
 * private, so instances come only from the static methods, and the binding keeps no state beyond
 * these references.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ResourceIds;

public final class BizListenLearningDialogNewerGuideContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDoubleTap;

  @NonNull
  public final ImageView ivHoldTap;

  @NonNull
  public final ImageView ivSingleTap;

  @NonNull
  public final LinearLayout llDoubleTap;

  @NonNull
  public final LinearLayout llHoldTap;

  @NonNull
  public final LinearLayout llSingleTap;

  /**
   * Held as a plain View, so the lookup accepts any view class that carries this id, and callers
   * must cast it before using type-specific methods.
   */
  @NonNull
  public final View stubCrossLearningNeedBuy;

  @NonNull
  public final TextView tvIknow;

  @NonNull
  public final TextView tvTipContent;

  @NonNull
  public final TextView tvTipTitle;

  private BizListenLearningDialogNewerGuideContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDoubleTap, @NonNull ImageView ivHoldTap, @NonNull ImageView ivSingleTap,
      @NonNull LinearLayout llDoubleTap, @NonNull LinearLayout llHoldTap,
      @NonNull LinearLayout llSingleTap, @NonNull View stubCrossLearningNeedBuy,
      @NonNull TextView tvIknow, @NonNull TextView tvTipContent, @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.ivDoubleTap = ivDoubleTap;
    this.ivHoldTap = ivHoldTap;
    this.ivSingleTap = ivSingleTap;
    this.llDoubleTap = llDoubleTap;
    this.llHoldTap = llHoldTap;
    this.llSingleTap = llSingleTap;
    this.stubCrossLearningNeedBuy = stubCrossLearningNeedBuy;
    this.tvIknow = tvIknow;
    this.tvTipContent = tvTipContent;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogNewerGuideContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to generate layout params for the root, and the
    // root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogNewerGuideContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params are built for it.
    // Attaching is always false here and done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_newer_guide_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree is checked through the same bind path as a tree built elsewhere.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the root's children and their descendants, and its
   * generic return is cast to each local's declared type, so a view of the wrong class throws
   * ClassCastException there. If iv_double_tap resolves but iv_hold_tap does not, the block is
   * left with id holding iv_hold_tap, and the lookups after it never run.
   */
  @NonNull
  public static BizListenLearningDialogNewerGuideContentBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in id, so the error names the first missing view.
    int id;
    missingId: {
      id = ResourceIds.iv_double_tap;
      ImageView ivDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleTap == null) {
        break missingId;
      }

      id = ResourceIds.iv_hold_tap;
      ImageView ivHoldTap = ViewBindings.findChildViewById(rootView, id);
      if (ivHoldTap == null) {
        break missingId;
      }

      id = ResourceIds.iv_single_tap;
      ImageView ivSingleTap = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleTap == null) {
        break missingId;
      }

      id = ResourceIds.ll_double_tap;
      LinearLayout llDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (llDoubleTap == null) {
        break missingId;
      }

      id = ResourceIds.ll_hold_tap;
      LinearLayout llHoldTap = ViewBindings.findChildViewById(rootView, id);
      if (llHoldTap == null) {
        break missingId;
      }

      id = ResourceIds.ll_single_tap;
      LinearLayout llSingleTap = ViewBindings.findChildViewById(rootView, id);
      if (llSingleTap == null) {
        break missingId;
      }

      id = ResourceIds.stub_cross_learning_need_buy;
      View stubCrossLearningNeedBuy = ViewBindings.findChildViewById(rootView, id);
      if (stubCrossLearningNeedBuy == null) {
        break missingId;
      }

      id = ResourceIds.tv_iknow;
      TextView tvIknow = ViewBindings.findChildViewById(rootView, id);
      if (tvIknow == null) {
        break missingId;
      }

      id = ResourceIds.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new BizListenLearningDialogNewerGuideContentBinding((ConstraintLayout) rootView,
          ivDoubleTap, ivHoldTap, ivSingleTap, llDoubleTap, llHoldTap, llSingleTap,
          stubCrossLearningNeedBuy, tvIknow, tvTipContent, tvTipTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
