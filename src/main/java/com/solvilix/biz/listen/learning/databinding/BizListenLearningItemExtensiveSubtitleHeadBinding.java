/*
 * Gives typed access to eight child views of a layout whose root is a LinearLayout, including
 * AppCompat image and text views. An instance comes either from inflate, which creates the layout
 * and passes its root to bind, or from bind called on a root that already exists. bind resolves
 * each child id under that root one after another. It returns a fully populated object only when
 * all eight are present, and otherwise throws for the first absent id. The fields are final and
 * set once in the private constructor, so a binding never changes which views it refers to.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningItemExtensiveSubtitleHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView introView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivOpenTranslate;

  @NonNull
  public final LinearLayout llCrossLearnTip;

  @NonNull
  public final LinearLayout llVocabLevelTip;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView tvOpenMember;

  @NonNull
  public final TextView tvVocabLevelTip;

  /**
   * Only bind calls this, and only after every argument has been checked for null, which is what
   * makes the NonNull markers on the fields hold.
   */
  private BizListenLearningItemExtensiveSubtitleHeadBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView introView, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivOpenTranslate, @NonNull LinearLayout llCrossLearnTip,
      @NonNull LinearLayout llVocabLevelTip, @NonNull TextView title,
      @NonNull AppCompatTextView tvOpenMember, @NonNull TextView tvVocabLevelTip) {
    this.rootView = rootView;
    this.introView = introView;
    this.ivClose = ivClose;
    this.ivOpenTranslate = ivOpenTranslate;
    this.llCrossLearnTip = llCrossLearnTip;
    this.llVocabLevelTip = llVocabLevelTip;
    this.title = title;
    this.tvOpenMember = tvOpenMember;
    this.tvVocabLevelTip = tvVocabLevelTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleHeadBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root stays detached and keeps only the
    // layout params inflation gives it without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleHeadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still saying false lets inflation take layout params from parent, yet
    // still return the layout root itself for bind.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_subtitle_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleHeadBinding bind(@NonNull View rootView) {
    // The first missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = ResourceIds.intro_view;
      // A view of a different class at this id fails with ClassCastException at this assignment,
      // because the lookup's result type is taken from the variable it is assigned to.
      AppCompatImageView introView = ViewBindings.findChildViewById(rootView, id);
      if (introView == null) {
        break missingId;
      }

      id = ResourceIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.iv_open_translate;
      ImageView ivOpenTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenTranslate == null) {
        break missingId;
      }

      id = ResourceIds.ll_cross_learn_tip;
      LinearLayout llCrossLearnTip = ViewBindings.findChildViewById(rootView, id);
      if (llCrossLearnTip == null) {
        break missingId;
      }

      id = ResourceIds.ll_vocab_level_tip;
      LinearLayout llVocabLevelTip = ViewBindings.findChildViewById(rootView, id);
      if (llVocabLevelTip == null) {
        break missingId;
      }

      // title is looked up only under this rootView, so other layouts that reuse the same title id
      // do not interfere.
      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.tv_open_member;
      AppCompatTextView tvOpenMember = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenMember == null) {
        break missingId;
      }

      id = ResourceIds.tv_vocab_level_tip;
      TextView tvVocabLevelTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVocabLevelTip == null) {
        break missingId;
      }

      return new BizListenLearningItemExtensiveSubtitleHeadBinding((LinearLayout) rootView, introView,
          ivClose, ivOpenTranslate, llCrossLearnTip, llVocabLevelTip, title, tvOpenMember,
          tvVocabLevelTip);
    }
    // Reached only through a break; id names the child that was being checked when the lookup came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
