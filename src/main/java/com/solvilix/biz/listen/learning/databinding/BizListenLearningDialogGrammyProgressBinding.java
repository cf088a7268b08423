/*
 * Wraps a layout whose RelativeLayout root holds a TextView msg and a ProgressBar. inflate
 * produces the view tree, and bind finds msg and then progress by ID. The first one absent stops
 * binding with an exception naming it.
 */
package com.solvilix.biz.listen.learning.databinding;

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

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningDialogGrammyProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ProgressBar progress;

  private BizListenLearningDialogGrammyProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView msg, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.msg = msg;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogGrammyProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogGrammyProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_grammy_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningDialogGrammyProgressBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after the break it names the missing view; if msg is
    // absent, the progress lookup never runs.
    int id;
    missingId: {
      id = ResourceIds.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout root has that type; getRoot then returns it
      // without further checks.
      return new BizListenLearningDialogGrammyProgressBinding((RelativeLayout) rootView, msg,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
