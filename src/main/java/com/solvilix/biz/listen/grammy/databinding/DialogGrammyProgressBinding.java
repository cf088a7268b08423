/*
 * Binds the progress dialog layout, rooted in a RelativeLayout, to a message TextView and a
 * ProgressBar. inflate creates the views and hands them to bind. bind finds msg, then progress, by
 * id and throws naming the first one absent, so a returned binding never holds a null view.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGrammyProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ProgressBar progress;

  private DialogGrammyProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView msg,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.msg = msg;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * If msg is missing, progress is not looked up and the error names msg. If only progress is
   * missing, msg is found first and the error names progress.
   */
  @NonNull
  public static DialogGrammyProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new DialogGrammyProgressBinding((RelativeLayout) rootView, msg, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogGrammyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrammyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and attaching happens below. attachToParent
    // true with a null parent therefore fails at addView.
    View root = inflater.inflate(LayoutResIds.dialog_grammy_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
