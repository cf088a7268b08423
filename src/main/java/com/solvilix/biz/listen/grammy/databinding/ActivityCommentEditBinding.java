/*
 * Wraps the comment-editing layout, a LinearLayout holding a close icon, a text field and two text
 * views, in an object whose final fields point at those children. Both inflate overloads end in
 * bind, which looks up each required child in turn and either builds the binding or throws naming
 * the first child it could not find.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityCommentEditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView publish;

  private ActivityCommentEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull EditText editText, @NonNull TextView info, @NonNull TextView publish) {
    this.rootView = rootView;
    this.close = close;
    this.editText = editText;
    this.info = info;
    this.publish = publish;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while always passing false lets the root be sized with the
    // parent's layout parameters without attaching it. Attachment happens below only when asked,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.activity_comment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = ViewIds.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      return new ActivityCommentEditBinding((LinearLayout) rootView, close, editText, info,
          publish);
    }
    // Reached only through a break, so id still holds the child that failed. When several are
    // missing, the earliest check wins: with info and publish both absent, the message names info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
