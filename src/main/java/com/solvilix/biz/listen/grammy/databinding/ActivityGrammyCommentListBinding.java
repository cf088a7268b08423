/*
 * Binds the activity_grammy_comment_list layout to typed references for ten of its views. Both
 * inflate overloads produce the root view and hand it to bind. bind looks up each view by ID
 * beneath that root and, once all ten are found, passes them with the root to the private
 * constructor. The object only holds these final references and keeps no other state. A layout
 * lacking any of the ten IDs makes bind throw instead of returning a partial binding.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityGrammyCommentListBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout because bind casts the root to that class; callers
   * reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView editComment;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView grammyIvClosePage;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llEditComment;

  @NonNull
  public final TextView publish;

  /**
   * Declared as the app's LoadingRecyclerView; the generic lookup in bind casts to this type, so a
   * recycler_view of another class fails there with a ClassCastException.
   */
  @NonNull
  public final LoadingRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  private ActivityGrammyCommentListBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull TextView editComment, @NonNull TextView empty,
      @NonNull ImageView grammyIvClosePage, @NonNull View line,
      @NonNull LinearLayout llEditComment, @NonNull TextView publish,
      @NonNull LoadingRecyclerView recyclerView, @NonNull TextView title,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.editComment = editComment;
    this.empty = empty;
    this.grammyIvClosePage = grammyIvClosePage;
    this.line = line;
    this.llEditComment = llEditComment;
    this.publish = publish;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root is attached nowhere and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, and the parent only supplies layout params; attachment
    // happens through addView below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(LayoutResIds.activity_grammy_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyCommentListBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so that a missing view can be reported by name.
    int id;
    // The labeled block is the single exit for every failed lookup. A break skips the constructor
    // and leaves id at the ID that was not found: if divider exists but edit_comment does not, id
    // holds ViewIds.edit_comment when control reaches the throw.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.edit_comment;
      TextView editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = ViewIds.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = ViewIds.grammy_iv_close_page;
      ImageView grammyIvClosePage = ViewBindings.findChildViewById(rootView, id);
      if (grammyIvClosePage == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.ll_edit_comment;
      LinearLayout llEditComment = ViewBindings.findChildViewById(rootView, id);
      if (llEditComment == null) {
        break missingId;
      }

      id = ViewIds.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      LoadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // bound root is not a RelativeLayout.
      return new ActivityGrammyCommentListBinding((RelativeLayout) rootView, divider, editComment,
          empty, grammyIvClosePage, line, llEditComment, publish, recyclerView, title,
          toolbar);
    }
    // Turns the numeric ID into its full resource name for the message; only the first missing
    // view in lookup order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
