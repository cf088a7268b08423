/*
 * Binds a level item layout, made up of a mark image and a title text, to typed fields. inflate
 * inflates it detached, optionally attaches it to a parent and then calls bind. bind looks up the
 * two children by ID and throws on the first missing one; the third field is taken from the root
 * itself rather than from a lookup.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemExtensiveVocabLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final TextView title;

  /**
   * Always the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout titleWrapper;

  private BizListenLearningItemExtensiveVocabLevelBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView mark, @NonNull TextView title, @NonNull FrameLayout titleWrapper) {
    this.rootView = rootView;
    this.mark = mark;
    this.title = title;
    this.titleWrapper = titleWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabLevelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabLevelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_vocab_level, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabLevelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      // mark is checked first, so when both children are absent the error reports mark.
      id = ResourceIds.mark;
      ImageView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup is needed, because the wrapper is the root view itself; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout titleWrapper = (FrameLayout) rootView;

      return new BizListenLearningItemExtensiveVocabLevelBinding((FrameLayout) rootView, mark,
          title, titleWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
