/*
 * Binds the resource-download list item layout, a LinearLayout root with one required title
 * TextView. inflate builds the item, optionally adds it to a parent, and passes the root to bind.
 * bind returns the binding or throws a NullPointerException naming resource_item_tv_title when
 * that view is absent.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resid.ResourceIds;
import app.resid.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class BizPostGraduateItemResourceDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resourceItemTvTitle;

  private BizPostGraduateItemResourceDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resourceItemTvTitle) {
    this.rootView = rootView;
    this.resourceItemTvTitle = resourceItemTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateItemResourceDownloadBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the item root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateItemResourceDownloadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params match it. Attachment stays false so the
    // inflater returns the item root rather than the parent.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_item_resource_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateItemResourceDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The only lookup, so the error message can only name resource_item_tv_title.
      id = ResourceIds.resource_item_tv_title;
      TextView resourceItemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (resourceItemTvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the title is found, so a root of another type
      // with the title present fails here with ClassCastException.
      return new BizPostGraduateItemResourceDownloadBinding((LinearLayout) rootView,
          resourceItemTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
