/*
 * Wraps the native-subtitle layout, rooted at an IndicatorWrapper, which holds a RecyclerView, a
 * no-subtitle TextView, two translation tip views, a VIP prompt row and an included footer. bind
 * checks nine children in a fixed order. The footer is wrapped by
 * BizListenLearningItemExtensiveSubtitleFootBinding.bind, so its own required children are checked
 * as part of building this binding. A binding is returned only when every lookup succeeds;
 * otherwise a NullPointerException names the first ID that was not found.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutExtensiveReviewNativeSubtitleBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Holds a nested binding for the included footer rather than a plain view, so the footer's
   * children are reached through it.
   */
  @NonNull
  public final BizListenLearningItemExtensiveSubtitleFootBinding footContainer;

  @NonNull
  public final ImageView ivGotoVipClose;

  @NonNull
  public final LinearLayout llGotoVip;

  @NonNull
  public final TextView noSubtitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout tipContainer;

  @NonNull
  public final AppCompatTextView tvAiTranslationTip;

  @NonNull
  public final TextView tvGotoVip;

  @NonNull
  public final AppCompatTextView tvOfficialTranslationTip;

  private BizListenLearningLayoutExtensiveReviewNativeSubtitleBinding(
      @NonNull IndicatorWrapper rootView,
      @NonNull BizListenLearningItemExtensiveSubtitleFootBinding footContainer,
      @NonNull ImageView ivGotoVipClose, @NonNull LinearLayout llGotoVip,
      @NonNull TextView noSubtitle, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout tipContainer, @NonNull AppCompatTextView tvAiTranslationTip,
      @NonNull TextView tvGotoVip, @NonNull AppCompatTextView tvOfficialTranslationTip) {
    this.rootView = rootView;
    this.footContainer = footContainer;
    this.ivGotoVipClose = ivGotoVipClose;
    this.llGotoVip = llGotoVip;
    this.noSubtitle = noSubtitle;
    this.recyclerView = recyclerView;
    this.tipContainer = tipContainer;
    this.tvAiTranslationTip = tvAiTranslationTip;
    this.tvGotoVip = tvGotoVip;
    this.tvOfficialTranslationTip = tvOfficialTranslationTip;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewNativeSubtitleBinding bind(
      @NonNull View rootView) {
    // Unlike the roots in the other layouts, this one is not cast up front. The cast to
    // IndicatorWrapper happens only at construction, after all lookups pass, so a root of the
    // wrong type fails only once the children have been found.
    int id;
    missingId: {
      id = ResourceIds.foot_container;
      // Found as a plain View because only its ID is known here; its concrete type is handled by
      // the nested bind call.
      View footContainer = ViewBindings.findChildViewById(rootView, id);
      if (footContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If the footer lacks one of its own
      // children, that failure is thrown from inside it, and the checks for iv_goto_vip_close and
      // later IDs never run.
      BizListenLearningItemExtensiveSubtitleFootBinding binding_footContainer = BizListenLearningItemExtensiveSubtitleFootBinding.bind(footContainer);

      id = ResourceIds.iv_goto_vip_close;
      ImageView ivGotoVipClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGotoVipClose == null) {
        break missingId;
      }

      id = ResourceIds.ll_goto_vip;
      LinearLayout llGotoVip = ViewBindings.findChildViewById(rootView, id);
      if (llGotoVip == null) {
        break missingId;
      }

      id = ResourceIds.no_subtitle;
      TextView noSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.tip_container;
      LinearLayout tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      id = ResourceIds.tv_ai_translation_tip;
      AppCompatTextView tvAiTranslationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTranslationTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_goto_vip;
      TextView tvGotoVip = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoVip == null) {
        break missingId;
      }

      id = ResourceIds.tv_official_translation_tip;
      AppCompatTextView tvOfficialTranslationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialTranslationTip == null) {
        break missingId;
      }

      return new BizListenLearningLayoutExtensiveReviewNativeSubtitleBinding((IndicatorWrapper) rootView,
          binding_footContainer, ivGotoVipClose, llGotoVip, noSubtitle, recyclerView, tipContainer,
          tvAiTranslationTip, tvGotoVip, tvOfficialTranslationTip);
    }
    // id still holds the ID of the failed lookup. For example, if only tv_goto_vip is absent, all
    // earlier lookups pass and the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewNativeSubtitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveReviewNativeSubtitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve layout params, and attaching happens below. If attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_review_native_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
