/*
 * Binds a choice item whose root is a FrameLayout holding one text child. The root field and the
 * private root view are the same object, both taken by casting the view passed to bind; only text
 * needs a lookup. inflate loads the layout, attaches it if asked, and binds it.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ItemGrammyWordChoiceBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView text;

  private ItemGrammyWordChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root, @NonNull TextView text) {
    this.rootView = rootView;
    this.root = root;
    this.text = text;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public FrameLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyWordChoiceBinding bind(@NonNull View rootView) {
    // The cast happens before the text lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even if text exists.
    FrameLayout root = (FrameLayout) rootView;

    int id = ViewIds.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    // With a single required child no labeled block is needed; the missing id is reported
    // directly.
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemGrammyWordChoiceBinding((FrameLayout) rootView, root, text);
  }

  @NonNull
  public static ItemGrammyWordChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyWordChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.item_grammy_word_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
