/*
 * Binds a card row, rooted in a CardView, to its content, icon and title children. inflate loads
 * the layout and passes the result to bind, which looks up each child in turn and either returns a
 * fully populated binding or throws naming the first absent id, so the fields are set once the
 * object exists.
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

public final class ItemGrammyTypicalExpressionBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View icon;

  @NonNull
  public final TextView title;

  private ItemGrammyTypicalExpressionBinding(@NonNull CardView rootView,
      @NonNull TextView content, @NonNull View icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public CardView getTypedRoot() {
    return rootView;
  }

  /**
   * rootView must be a CardView; the cast at the end throws otherwise, but only after all three
   * lookups succeed.
   */
  @NonNull
  public static ItemGrammyTypicalExpressionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemGrammyTypicalExpressionBinding((CardView) rootView, content, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGrammyTypicalExpressionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyTypicalExpressionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root with parent's layout
    // params without adding it; attaching is done by hand below, so when attachToParent is true
    // parent must not be null.
    View root = inflater.inflate(LayoutResIds.item_grammy_typical_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
