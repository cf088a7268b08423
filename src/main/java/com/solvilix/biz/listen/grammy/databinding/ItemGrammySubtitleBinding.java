/*
 * Binds a LinearLayout subtitle item to its two children, a TextView and a custom
 * WordSelectionView. inflate inflates the layout resource, can attach the result to a parent, and
 * then calls bind. bind looks up subtitle_cn and then subtitle_en, and it throws on the first one
 * that is missing. A returned binding therefore always exposes both views.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.listen.grammy.view.WordSelectionView;

import androidx.viewbinding.ViewBindings;

public final class ItemGrammySubtitleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleCn;

  /**
   * Typed as the project's WordSelectionView, so the layout must declare that class, or a
   * subclass, for this id; a different class makes the lookup fail with ClassCastException instead
   * of the missing-view error.
   */
  @NonNull
  public final WordSelectionView subtitleEn;

  private ItemGrammySubtitleBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleCn,
      @NonNull WordSelectionView subtitleEn) {
    this.rootView = rootView;
    this.subtitleCn = subtitleCn;
    this.subtitleEn = subtitleEn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammySubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammySubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true, it is added to below and
    // must not be null.
    View root = inflater.inflate(LayoutResIds.item_grammy_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammySubtitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.subtitle_cn;
      TextView subtitleCn = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCn == null) {
        break missingId;
      }

      id = ViewIds.subtitle_en;
      // The target type of this generic lookup is taken from the variable's declared type.
      WordSelectionView subtitleEn = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEn == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemGrammySubtitleBinding((LinearLayout) rootView, subtitleCn, subtitleEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
