/*
 * Binds the extensive-practice progress layout to four required views under a LinearLayout root: a
 * close icon, a progress text, a RecyclerView and a start container. inflate builds the view tree
 * and passes it to bind. bind checks each child by id and either constructs the binding or throws,
 * naming the first missing view.
 */
package com.solvilix.biz.listen.learning.databinding;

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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.ResourceIds;
import resource.LayoutIds;

public final class BizListenLearningActivityExtensivePracticeProgressBinding implements ViewBinding {
  /**
   * Root view from bind, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout start;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private BizListenLearningActivityExtensivePracticeProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView progress, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout start) {
    this.rootView = rootView;
    this.close = close;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningActivityExtensivePracticeProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningActivityExtensivePracticeProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches the view by hand when asked; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_activity_extensive_practice_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningActivityExtensivePracticeProgressBinding bind(
      @NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The order of lookups decides what is reported: with both progress and start missing, the
    // error names progress.
    missingId: {
      id = ResourceIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.start;
      FrameLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Reached only if all four lookups found a view.
      return new BizListenLearningActivityExtensivePracticeProgressBinding((LinearLayout) rootView,
          close, progress, recyclerView, start);
    }
    // id holds the last id tried, which is the missing one, and is converted to its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
