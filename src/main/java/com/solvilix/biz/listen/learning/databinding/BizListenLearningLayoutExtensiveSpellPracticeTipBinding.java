/*
 * Gives typed access to the views of the layout inflated from
 * biz_listen_learning_layout_extensive_spell_practice_tip. inflate creates the tree and hands its
 * root to bind. bind looks up three children in order and builds the instance, or throws naming
 * the first id it did not find.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningLayoutExtensiveSpellPracticeTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerTip;

  /**
   * downArrow and upArrow are typed as plain View, so bind puts no subclass cast on them.
   */
  @NonNull
  public final View downArrow;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View upArrow;

  private BizListenLearningLayoutExtensiveSpellPracticeTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerTip, @NonNull View downArrow, @NonNull TextView tvTip,
      @NonNull View upArrow) {
    this.rootView = rootView;
    this.containerTip = containerTip;
    this.downArrow = downArrow;
    this.tvTip = tvTip;
    this.upArrow = upArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpellPracticeTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpellPracticeTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because false is passed here. When attachToParent is true,
    // parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_spell_practice_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveSpellPracticeTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // containerTip is the root itself, not a looked-up child. Because the cast runs before any
      // lookup, a root of another type throws ClassCastException first.
      LinearLayout containerTip = (LinearLayout) rootView;

      id = ResourceIds.down_arrow;
      View downArrow = ViewBindings.findChildViewById(rootView, id);
      if (downArrow == null) {
        break missingId;
      }

      id = ResourceIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ResourceIds.up_arrow;
      View upArrow = ViewBindings.findChildViewById(rootView, id);
      if (upArrow == null) {
        break missingId;
      }

      return new BizListenLearningLayoutExtensiveSpellPracticeTipBinding((LinearLayout) rootView,
          containerTip, downArrow, tvTip, upArrow);
    }
    // id holds the last id tried, which is the missing one. With down_arrow and tv_tip present and
    // up_arrow absent, the message names up_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
