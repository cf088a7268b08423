/*
 * Holds typed references to a Group, an AppCompatTextView and a background View whose layout is
 * inflated directly into a caller-supplied container. Unlike the other bindings, inflate requires
 * a parent, adds the layout's views straight into it, and then binds the parent itself. As a
 * result, getRoot returns that same container, and the lookups search the whole container.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pi.ViewIds;
import pi.LayoutIds;

public final class LayoutRemoveWordsBottomBinding implements ViewBinding {
  /**
   * Typed as View with no cast in the constructor, because the root is whatever container the
   * caller passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Group groupRemoveWordsLayout;

  @NonNull
  public final AppCompatTextView tvRemove;

  @NonNull
  public final View viewBg;

  private LayoutRemoveWordsBottomBinding(@NonNull View rootView,
      @NonNull Group groupRemoveWordsLayout, @NonNull AppCompatTextView tvRemove,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.groupRemoveWordsLayout = groupRemoveWordsLayout;
    this.tvRemove = tvRemove;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveWordsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check fails fast before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent, so no
    // separate addView step is needed.
    inflater.inflate(LayoutIds.layout_remove_words_bottom, parent);
    // The parent is bound instead of the inflated result, so the ids are searched within the
    // container, including any views it held already.
    return bind(parent);
  }

  @NonNull
  public static LayoutRemoveWordsBottomBinding bind(@NonNull View rootView) {
    // Records the latest id looked up so the failure message names the view that was not found.
    int id;
    missingId: {
      id = ViewIds.group_remove_words_layout;
      Group groupRemoveWordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupRemoveWordsLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_remove;
      AppCompatTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = ViewIds.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new LayoutRemoveWordsBottomBinding(rootView, groupRemoveWordsLayout, tvRemove, viewBg);
    }
    // A failed lookup ends here, after the layout has already been added to the parent by inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
