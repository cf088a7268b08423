/*
 * Binds the practice-exit dialog layout: a LinearLayout root with desc, negative, positive and
 * title text views. Both inflate overloads end in bind, which looks for the four children in the
 * order desc, negative, positive, title. bind returns an instance only when each child is found;
 * otherwise it throws a NullPointerException carrying the resource name of the first id that came
 * back null.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningDialogExtensivePracticeExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  /**
   * All fields are final and assigned only here, so the set of views an instance holds never
   * changes.
   */
  private BizListenLearningDialogExtensivePracticeExitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView desc, @NonNull TextView negative, @NonNull TextView positive,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogExtensivePracticeExitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving it to the caller to attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogExtensivePracticeExitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes the inflater return the LinearLayout root rather than parent,
    // which bind requires.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_extensive_practice_exit, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningDialogExtensivePracticeExitBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Example: if desc and negative exist but positive does not, id equals positive at the break
    // and the message names positive.
    missingId: {
      id = ResourceIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ResourceIds.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ResourceIds.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new BizListenLearningDialogExtensivePracticeExitBinding((LinearLayout) rootView, desc,
          negative, positive, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
