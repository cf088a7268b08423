/*
 * Gives typed access to the views of the layout inflated from
 * biz_listen_learning_layout_extensive_vocab_levels: a root FrameLayout and one RecyclerView.
 * inflate creates the tree and calls bind, which either wraps both or throws naming the missing
 * child id.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningLayoutExtensiveVocabLevelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView; bind casts the root once for each field.
   */
  @NonNull
  public final FrameLayout containerFontSize;

  @NonNull
  public final RecyclerView rvVocabLevels;

  private BizListenLearningLayoutExtensiveVocabLevelsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerFontSize, @NonNull RecyclerView rvVocabLevels) {
    this.rootView = rootView;
    this.containerFontSize = containerFontSize;
    this.rvVocabLevels = rvVocabLevels;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveVocabLevelsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveVocabLevelsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since parent.addView is called without a
    // check.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_vocab_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveVocabLevelsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      FrameLayout containerFontSize = (FrameLayout) rootView;

      // rv_vocab_levels is the only child lookup, so it is the only id the failure message can
      // ever name.
      id = ResourceIds.rv_vocab_levels;
      RecyclerView rvVocabLevels = ViewBindings.findChildViewById(rootView, id);
      if (rvVocabLevels == null) {
        break missingId;
      }

      return new BizListenLearningLayoutExtensiveVocabLevelsBinding((FrameLayout) rootView,
          containerFontSize, rvVocabLevels);
    }
    // Reached only by the break above. getResourceName gives the package:type/entry form of the id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
