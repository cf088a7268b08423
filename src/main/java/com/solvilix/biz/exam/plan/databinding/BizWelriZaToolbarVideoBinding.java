/*
 * Wraps an inflated layout whose root is a LinearLayout holding a Toolbar, giving typed access to
 * both. The inflate overloads inflate the layout without attaching it, add the root to the parent
 * afterwards if asked, and pass it to bind. bind looks up the toolbar by id and builds the
 * binding, or throws a NullPointerException naming the id's resource when the toolbar is absent.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res4.LayoutIds;
import app.resource.ids.ViewIds;

public final class BizWelriZaToolbarVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarVideo;

  private BizWelriZaToolbarVideoBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbarVideo) {
    this.rootView = rootView;
    this.toolbarVideo = toolbarVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaToolbarVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaToolbarVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so the returned view is the layout root rather than
    // the parent; when attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_toolbar_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaToolbarVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the shared error path with id still
    // holding the id that was not found.
    missingId: {
      id = ViewIds.toolbar_video;
      Toolbar toolbarVideo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarVideo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new BizWelriZaToolbarVideoBinding((LinearLayout) rootView, toolbarVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
