/*
 * Binds the layout of a word list item, whose root is a ConstraintLayout, to four required child
 * views: an audio icon, two text views and a plain View. The inflate overloads inflate that layout
 * and delegate to bind. bind looks up the children in declaration order and throws a
 * NullPointerException naming the first absent ID. To add a view, a maintainer must keep the
 * field, the constructor parameter, the lookup and the constructor argument in step.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;
import resources.LayoutIds;

public final class BizListenLearningItemCrossLearningWordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final TextView tvIpa;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final View viewSplit;

  /**
   * Private; bind is the only caller shown, and it supplies only views it has already
   * null-checked.
   */
  private BizListenLearningItemCrossLearningWordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAudio, @NonNull TextView tvIpa, @NonNull TextView tvWord,
      @NonNull View viewSplit) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.tvIpa = tvIpa;
    this.tvWord = tvWord;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemCrossLearningWordItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemCrossLearningWordItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot to false and adding the view afterwards means the returned root is
    // always the inflated view itself. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_cross_learning_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemCrossLearningWordItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // When a lookup returns null, control jumps past the block with id still set to that view's
    // ID. For example, a layout without tv_word fails with id equal to ResourceIds.tv_word, after
    // iv_audio and tv_ipa have already passed.
    missingId: {
      id = ResourceIds.iv_audio;
      AppCompatImageView ivAudio = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = ResourceIds.tv_ipa;
      TextView tvIpa = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIpa == null) {
        break missingId;
      }

      id = ResourceIds.tv_word;
      TextView tvWord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = ResourceIds.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The root view is cast without a check, so passing a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new BizListenLearningItemCrossLearningWordItemBinding((ConstraintLayout) rootView,
          ivAudio, tvIpa, tvWord, viewSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
