/*
 * Binds the resource-download layout, whose root is an IndicatorWrapper, to typed references for a
 * RecyclerView list and a Toolbar. The inflate overloads inflate the layout and pass its root to
 * bind. bind casts the root first, then finds the list and the toolbar by id in that order. It
 * builds an immutable holder, or throws a NullPointerException naming the first id that could not
 * be found.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ResourceIds;

import com.solvilix.biz.common.cview.IndicatorWrapper;

/**
 * Only bind creates instances, so all fields are non-null and fixed after construction.
 */
public final class BizPostGraduateActivityResourceDownloadBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Same object as rootView; bind gets both from casting the root.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final RecyclerView resourceDownloadRvDownloadList;

  @NonNull
  public final Toolbar resourceDownloadToolbar;

  private BizPostGraduateActivityResourceDownloadBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull RecyclerView resourceDownloadRvDownloadList,
      @NonNull Toolbar resourceDownloadToolbar) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.resourceDownloadRvDownloadList = resourceDownloadRvDownloadList;
    this.resourceDownloadToolbar = resourceDownloadToolbar;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateActivityResourceDownloadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateActivityResourceDownloadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the inflated root
    // itself is returned.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_activity_resource_download, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateActivityResourceDownloadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that is not an IndicatorWrapper throws
      // ClassCastException before any missing child is noticed.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;
      id = ResourceIds.resource_download_rv_download_list;
      RecyclerView resourceDownloadRvDownloadList = ViewBindings.findChildViewById(rootView, id);
      // The list is checked first. If both the list and the toolbar are missing, the break leaves
      // id at resource_download_rv_download_list, and only that view is named.
      if (resourceDownloadRvDownloadList == null) {
        break missingId;
      }

      id = ResourceIds.resource_download_toolbar;
      Toolbar resourceDownloadToolbar = ViewBindings.findChildViewById(rootView, id);
      if (resourceDownloadToolbar == null) {
        break missingId;
      }

      return new BizPostGraduateActivityResourceDownloadBinding((IndicatorWrapper) rootView,
          indicatorWrapper, resourceDownloadRvDownloadList, resourceDownloadToolbar);
    }
    // id is the id whose lookup returned null; getResourceName gives the readable form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
