/*
 * Binds the practice progress screen: a LinearLayout root with a close icon, a progress text, a
 * RecyclerView and a start control. Inflating goes through the layout inflater and then bind. bind
 * looks up the four children in order and returns a binding only if all exist; otherwise it throws
 * with the resource name of the first one missing.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyArticlePracticeProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView progress;

  /**
   * Only the view reference is kept; the adapter and layout manager are not set anywhere in this
   * class and are left to its users.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout start;

  private ActivityGrammyArticlePracticeProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView progress, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout start) {
    this.rootView = rootView;
    this.close = close;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.start = start;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyArticlePracticeProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout parameters here; adding to it happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResIds.activity_grammy_article_practice_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.start;
      FrameLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The cast assumes the inflated or supplied root is a LinearLayout; any other root type
      // throws a ClassCastException after all four lookups have succeeded.
      return new ActivityGrammyArticlePracticeProgressBinding((LinearLayout) rootView, close,
          progress, recyclerView, start);
    }
    // If, say, recyclerView and start are both missing, recyclerView is named because its check
    // comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
