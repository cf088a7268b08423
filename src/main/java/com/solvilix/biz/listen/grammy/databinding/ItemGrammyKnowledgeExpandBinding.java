/*
 * Maps an inflated ConstraintLayout item to its title and content TextViews and a plain View
 * child. Instances come from inflate, which inflates the layout resource and can attach it to a
 * parent, or from bind on a root that already exists. bind looks up content, line and title in
 * that order, and it stops at the first missing one to report its resource name.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemGrammyKnowledgeExpandBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * A plain View, so its lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  private ItemGrammyKnowledgeExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull View line, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.line = line;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyKnowledgeExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyKnowledgeExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the view is added to the parent manually, so the parent must not
    // be null in that case.
    View root = inflater.inflate(LayoutResIds.item_grammy_knowledge_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyKnowledgeExpandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root element to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ItemGrammyKnowledgeExpandBinding((ConstraintLayout) rootView, content, line, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
