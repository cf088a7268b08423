/*
 * Wraps an inflated single-image item layout, with a FrameLayout root and one custom ImageView
 * child. Both inflate paths end in bind, which returns a binding only when the image view is
 * found.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemGrammyIntroImgBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private ItemGrammyIntroImgBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyIntroImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyIntroImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the view is added to the parent manually, so the parent must then
    // be non-null.
    View root = inflater.inflate(LayoutResIds.item_grammy_intro_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyIntroImgBinding bind(@NonNull View rootView) {
    // With only one required view, a plain null check replaces the labeled block used in the other
    // bindings; the error message still names the id through getResourceName.
    int id = ViewIds.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
    return new ItemGrammyIntroImgBinding((FrameLayout) rootView, image);
  }
}
