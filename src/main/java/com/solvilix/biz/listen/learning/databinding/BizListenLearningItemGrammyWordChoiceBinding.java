/*
 * Binds a word-choice item layout, made up of a FrameLayout root and one text child, to typed
 * fields. inflate creates it detached, optionally attaches it and then calls bind. bind takes the
 * root itself as the root field and looks up only text by ID, throwing with that view's resource
 * name if it is missing.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemGrammyWordChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView, since bind fills both from the one cast root.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView text;

  private BizListenLearningItemGrammyWordChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root, @NonNull TextView text) {
    this.rootView = rootView;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemGrammyWordChoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemGrammyWordChoiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_grammy_word_choice, parent, false);
    // A true attach flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemGrammyWordChoiceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      // This cast runs before any ID is assigned, so a root that is not a FrameLayout fails with
      // ClassCastException before the missing-view path can be reached.
      FrameLayout root = (FrameLayout) rootView;

      // text is the only lookup, so it is the only ID the error message can name.
      id = ResourceIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new BizListenLearningItemGrammyWordChoiceBinding((FrameLayout) rootView, root, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
