/*
 * Binds the comment tip dialog layout, rooted in a FrameLayout, to its confirm, content and title
 * TextViews. bind looks up the three ids in that order and throws a NullPointerException naming
 * the first missing one. The public fields are therefore non-null whenever an instance exists. The
 * inflate overloads create the view tree and route it through bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLessonCommentTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private DialogLessonCommentTipBinding(@NonNull FrameLayout rootView, @NonNull TextView confirm,
      @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * id is reassigned before each lookup, so after a break it still holds the id that failed. For
   * example, it holds ViewIds.content when confirm was found but content was not.
   */
  @NonNull
  public static DialogLessonCommentTipBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new DialogLessonCommentTipBinding((FrameLayout) rootView, confirm, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same as inflate(inflater, null, false): the root stays detached and gets no layout params from
   * a container.
   */
  @NonNull
  public static DialogLessonCommentTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLessonCommentTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches via addView instead of through the inflater, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutResIds.dialog_lesson_comment_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
