/*
 * Binds a fill-blank item layout, holding a line view and a text view, to typed fields. inflate
 * inflates it without attaching, adds it to the parent on request and passes the view to bind.
 * bind looks up line and then text by ID and throws NullPointerException with the first missing
 * resource name; the root must be a ConstraintLayout.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningItemGrammyFillBlankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so it needs no type beyond View.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView text;

  private BizListenLearningItemGrammyFillBlankBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull TextView text) {
    this.rootView = rootView;
    this.line = line;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemGrammyFillBlankBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemGrammyFillBlankBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root and the parent only
    // supplies layout parameters.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_grammy_fill_blank, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemGrammyFillBlankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      // If both lookups would fail, line is the ID reported because it is tried first.
      id = ResourceIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ResourceIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both children are found.
      return new BizListenLearningItemGrammyFillBlankBinding((ConstraintLayout) rootView, line,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
