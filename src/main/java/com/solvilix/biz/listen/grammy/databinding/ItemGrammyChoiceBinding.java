/*
 * Holds references to one answer choice item: its text, an inner card, and the root card. inflate
 * creates the layout and passes it to bind. bind finds the two children by ID and reuses the root
 * for the third reference. Any missing child makes bind throw with that child's ID name.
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
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

public final class ItemGrammyChoiceBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView answer;

  /**
   * Found by ID under the root, so it is a separate card from root.
   */
  @NonNull
  public final CardView content;

  /**
   * The same object as rootView and the value of getRoot; bind fills both from the one root view.
   */
  @NonNull
  public final CardView root;

  private ItemGrammyChoiceBinding(@NonNull CardView rootView, @NonNull TextView answer,
      @NonNull CardView content, @NonNull CardView root) {
    this.rootView = rootView;
    this.answer = answer;
    this.content = content;
    this.root = root;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so bind gets the card itself. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.item_grammy_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyChoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = ViewIds.content;
      CardView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Cast, not searched. A root that is not a CardView throws a ClassCastException here, after
      // both lookups have already succeeded.
      CardView root = (CardView) rootView;

      return new ItemGrammyChoiceBinding((CardView) rootView, answer, content, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
