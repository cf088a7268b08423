/*
 * Binds the practice-restart dialog layout: a RelativeLayout root with cancel, confirm, subtitle
 * and title text views. inflate builds the layout and defers to bind. bind looks up the four ids
 * in that order and builds the instance only if none is null; otherwise it throws and names the
 * first missing one. Each bind call searches only the root it is given.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningDialogExtensivePracticeRestartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, once all four views were found, so each field stays non-null for the
   * life of the instance.
   */
  private BizListenLearningDialogExtensivePracticeRestartBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogExtensivePracticeRestartBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces an unattached root whose layout params come from no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogExtensivePracticeRestartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the RelativeLayout root that bind casts, not
    // parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_extensive_practice_restart, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningDialogExtensivePracticeRestartBinding bind(
      @NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // After a break, id still holds the id of the lookup that failed, which the throw below turns
    // into a resource name.
    missingId: {
      id = ResourceIds.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ResourceIds.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a RelativeLayout fails
      // the cast with ClassCastException.
      return new BizListenLearningDialogExtensivePracticeRestartBinding((RelativeLayout) rootView,
          cancel, confirm, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
