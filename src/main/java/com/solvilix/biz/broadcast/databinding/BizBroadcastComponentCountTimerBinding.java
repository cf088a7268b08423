/*
 * Binds the biz_broadcast_component_count_timer layout, a FrameLayout root holding five TextViews
 * for the hour, minute and second parts and the two pieces between them. inflate creates the tree
 * and passes it to bind. bind looks up the five TextViews in display order and casts the root. It
 * either returns all of them together or throws a NullPointerException naming the first id it
 * could not find. countTimerView and getRoot both return the root FrameLayout.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class BizBroadcastComponentCountTimerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countTimerTvHour;

  @NonNull
  public final TextView countTimerTvHourGapMin;

  @NonNull
  public final TextView countTimerTvMin;

  @NonNull
  public final TextView countTimerTvMinGapSec;

  @NonNull
  public final TextView countTimerTvSec;

  /**
   * This is the root itself, cast to FrameLayout, and not a child; it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout countTimerView;

  /**
   * Private, so only bind constructs instances, after every TextView lookup has succeeded.
   */
  private BizBroadcastComponentCountTimerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView countTimerTvHour, @NonNull TextView countTimerTvHourGapMin,
      @NonNull TextView countTimerTvMin, @NonNull TextView countTimerTvMinGapSec,
      @NonNull TextView countTimerTvSec, @NonNull FrameLayout countTimerView) {
    this.rootView = rootView;
    this.countTimerTvHour = countTimerTvHour;
    this.countTimerTvHourGapMin = countTimerTvHourGapMin;
    this.countTimerTvMin = countTimerTvMin;
    this.countTimerTvMinGapSec = countTimerTvMinGapSec;
    this.countTimerTvSec = countTimerTvSec;
    this.countTimerView = countTimerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastComponentCountTimerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastComponentCountTimerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only contributes layout parameters; the attach is done
    // by hand below and fails on a null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_broadcast_component_count_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastComponentCountTimerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, with its id still in id.
    int id;
    // Lookups go hour, hour-minute gap, minute, minute-second gap, second; if count_timer_tv_min
    // and count_timer_tv_sec are both missing, the message names count_timer_tv_min.
    missingId: {
      id = ViewIds.count_timer_tv_hour;
      TextView countTimerTvHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countTimerTvHour == null) {
        break missingId;
      }

      id = ViewIds.count_timer_tv_hour_gap_min;
      TextView countTimerTvHourGapMin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countTimerTvHourGapMin == null) {
        break missingId;
      }

      id = ViewIds.count_timer_tv_min;
      TextView countTimerTvMin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countTimerTvMin == null) {
        break missingId;
      }

      id = ViewIds.count_timer_tv_min_gap_sec;
      TextView countTimerTvMinGapSec = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countTimerTvMinGapSec == null) {
        break missingId;
      }

      id = ViewIds.count_timer_tv_sec;
      TextView countTimerTvSec = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countTimerTvSec == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups pass, so a root of another type
      // gives ClassCastException only when every TextView exists.
      FrameLayout countTimerView = (FrameLayout) rootView;

      return new BizBroadcastComponentCountTimerBinding((FrameLayout) rootView, countTimerTvHour,
          countTimerTvHourGapMin, countTimerTvMin, countTimerTvMinGapSec, countTimerTvSec,
          countTimerView);
    }
    // getResourceName converts the id still set at the break into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
