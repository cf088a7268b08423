/*
 * Binds the spell control bar layout, whose ConstraintLayout root holds two AppCompatCheckBoxes
 * and four ImageViews. bind resolves those six by id and throws on the first one absent;
 * containerControl is not looked up but taken from the root itself. The root is therefore exposed
 * twice, through getRoot and through containerControl, and both return the same object.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningLayoutListenPracticeSpellControlBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbPlay;

  @NonNull
  public final AppCompatCheckBox cbTranslate;

  /**
   * Same object as rootView; setting visibility or listeners on either affects the other.
   */
  @NonNull
  public final ConstraintLayout containerControl;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNoTranslate;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final ImageView ivTip;

  /**
   * Private; bind passes the root twice, once as rootView and once as containerControl.
   */
  private BizListenLearningLayoutListenPracticeSpellControlBarBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cbPlay,
      @NonNull AppCompatCheckBox cbTranslate, @NonNull ConstraintLayout containerControl,
      @NonNull ImageView ivNext, @NonNull ImageView ivNoTranslate, @NonNull ImageView ivPrev,
      @NonNull ImageView ivTip) {
    this.rootView = rootView;
    this.cbPlay = cbPlay;
    this.cbTranslate = cbTranslate;
    this.containerControl = containerControl;
    this.ivNext = ivNext;
    this.ivNoTranslate = ivNoTranslate;
    this.ivPrev = ivPrev;
    this.ivTip = ivTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeSpellControlBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeSpellControlBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps root the ConstraintLayout itself; with
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_spell_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeSpellControlBarBinding bind(
      @NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      // The two check boxes are resolved before the image views; a missing cb_play is reported
      // ahead of any other gap.
      id = ResourceIds.cb_play;
      AppCompatCheckBox cbPlay = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbPlay == null) {
        break missingId;
      }

      id = ResourceIds.cb_translate;
      AppCompatCheckBox cbTranslate = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbTranslate == null) {
        break missingId;
      }

      // The root view itself is the control container.
      ConstraintLayout containerControl = (ConstraintLayout) rootView;

      // id still held cb_translate across the container step, but no break can occur there, so the
      // message can never name the wrong view.
      id = ResourceIds.iv_next;
      ImageView ivNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = ResourceIds.iv_no_translate;
      ImageView ivNoTranslate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNoTranslate == null) {
        break missingId;
      }

      id = ResourceIds.iv_prev;
      ImageView ivPrev = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      id = ResourceIds.iv_tip;
      ImageView ivTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout already failed at the containerControl cast, before
      // the image views were searched.
      return new BizListenLearningLayoutListenPracticeSpellControlBarBinding((ConstraintLayout) rootView,
          cbPlay, cbTranslate, containerControl, ivNext, ivNoTranslate, ivPrev, ivTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
