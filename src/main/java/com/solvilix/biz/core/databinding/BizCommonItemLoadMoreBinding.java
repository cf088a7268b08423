/*
 * Binds a layout made of a LinearLayout holding a ProgressBar to a typed object. inflate builds
 * the tree and hands its root to bind. bind finds the ProgressBar by id and constructs the
 * binding, or throws a NullPointerException naming the id when the view is absent.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizCommonItemLoadMoreBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pullToRefreshProgress;

  private BizCommonItemLoadMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pullToRefreshProgress) {
    this.rootView = rootView;
    this.pullToRefreshProgress = pullToRefreshProgress;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizCommonItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizCommonItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of the parent, which still supplies
    // layout params.
    View root = inflater.inflate(LayoutIds.biz_common_item_load_more, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizCommonItemLoadMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.pull_to_refresh_progress;
      ProgressBar pullToRefreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new BizCommonItemLoadMoreBinding((LinearLayout) rootView, pullToRefreshProgress);
    }
    // With a single lookup, reaching this line means pull_to_refresh_progress was not found under
    // the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
