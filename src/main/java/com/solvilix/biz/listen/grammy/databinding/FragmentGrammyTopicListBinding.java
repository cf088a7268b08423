/*
 * Holds references to the views of the topic list fragment layout: a list, a header image, and a
 * row built from a layout and its text. inflate creates the layout and passes it to bind. bind
 * checks the four required IDs in order and returns a binding only when all are present. The root
 * is kept typed as IndicatorWrapper.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class FragmentGrammyTopicListBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final LinearLayout grammyLayoutSecurity;

  @NonNull
  public final TextView grammyTvSecurity;

  /**
   * Uses the project's ImageView class; the layout must create that class under this ID, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView head;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGrammyTopicListBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LinearLayout grammyLayoutSecurity, @NonNull TextView grammyTvSecurity,
      @NonNull ImageView head, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.grammyLayoutSecurity = grammyLayoutSecurity;
    this.grammyTvSecurity = grammyTvSecurity;
    this.head = head;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrammyTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammyTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind always gets the layout root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.fragment_grammy_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrammyTopicListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // On a failed lookup, id still holds the ID just tried. If several views are missing, only the
    // first in this order is named.
    missingId: {
      id = ViewIds.grammy_layout_security;
      LinearLayout grammyLayoutSecurity = ViewBindings.findChildViewById(rootView, id);
      if (grammyLayoutSecurity == null) {
        break missingId;
      }

      id = ViewIds.grammy_tv_security;
      TextView grammyTvSecurity = ViewBindings.findChildViewById(rootView, id);
      if (grammyTvSecurity == null) {
        break missingId;
      }

      id = ViewIds.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not an IndicatorWrapper passes every lookup and then fails on this cast
      // with a ClassCastException.
      return new FragmentGrammyTopicListBinding((IndicatorWrapper) rootView, grammyLayoutSecurity,
          grammyTvSecurity, head, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
