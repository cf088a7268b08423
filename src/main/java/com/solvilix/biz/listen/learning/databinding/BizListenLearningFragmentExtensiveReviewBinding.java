/*
 * Wraps the inflated extensive-review layout and exposes its root LinearLayout, plain child views,
 * three ViewStubs and four nested bindings for included layouts. Both inflate methods end in bind,
 * which finds each child by id in a fixed order and binds the included layouts through their own
 * bind methods. It builds the holder only when every lookup succeeds, so a partly filled holder
 * never exists. Otherwise it throws a NullPointerException that names the first absent id.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvilix.biz.listen.learning.extensive.cview.ExtensiveSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningFragmentExtensiveReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomVipBanner;

  /**
   * Binding of an included layout rather than a View, built from the child under
   * container_more_control; containerVideo, controlView and indicatorWrapper are built the same
   * way from their own ids.
   */
  @NonNull
  public final BizListenLearningLayoutExtensiveReviewControlMoreBinding containerMoreControl;

  @NonNull
  public final BizListenLearningLayoutExtensiveReviewVideoBinding containerVideo;

  @NonNull
  public final FrameLayout containerVideoSmall;

  @NonNull
  public final BizListenLearningLayoutExtensiveReviewControlViewBinding controlView;

  @NonNull
  public final FrameLayout flControlMore;

  /**
   * Typed as a plain View, so any view class found under guide_line is accepted.
   */
  @NonNull
  public final View guideLine;

  @NonNull
  public final BizListenLearningLayoutExtensiveReviewNativeSubtitleBinding indicatorWrapper;

  @NonNull
  public final FloatingActionButton modeSwitch;

  /**
   * The view under seek_bar must be an ExtensiveSeekBar, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final ExtensiveSeekBar seekBar;

  /**
   * A ViewStub replaces itself in the hierarchy when inflated, so this field keeps pointing at the
   * stub and not at the view it produces, and the stub can be inflated only once.
   */
  @NonNull
  public final ViewStub stubFontSizeControl;

  @NonNull
  public final ViewStub stubIntervalControl;

  @NonNull
  public final ViewStub stubSpeedControl;

  @NonNull
  public final LinearLayout time;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  /**
   * Private; only bind calls it, after all sixteen child arguments have been found non-null.
   */
  private BizListenLearningFragmentExtensiveReviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomVipBanner,
      @NonNull BizListenLearningLayoutExtensiveReviewControlMoreBinding containerMoreControl,
      @NonNull BizListenLearningLayoutExtensiveReviewVideoBinding containerVideo,
      @NonNull FrameLayout containerVideoSmall,
      @NonNull BizListenLearningLayoutExtensiveReviewControlViewBinding controlView,
      @NonNull FrameLayout flControlMore, @NonNull View guideLine,
      @NonNull BizListenLearningLayoutExtensiveReviewNativeSubtitleBinding indicatorWrapper,
      @NonNull FloatingActionButton modeSwitch, @NonNull ExtensiveSeekBar seekBar,
      @NonNull ViewStub stubFontSizeControl, @NonNull ViewStub stubIntervalControl,
      @NonNull ViewStub stubSpeedControl, @NonNull LinearLayout time, @NonNull TextView tvEnd,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.bottomVipBanner = bottomVipBanner;
    this.containerMoreControl = containerMoreControl;
    this.containerVideo = containerVideo;
    this.containerVideoSmall = containerVideoSmall;
    this.controlView = controlView;
    this.flControlMore = flControlMore;
    this.guideLine = guideLine;
    this.indicatorWrapper = indicatorWrapper;
    this.modeSwitch = modeSwitch;
    this.seekBar = seekBar;
    this.stubFontSizeControl = stubFontSizeControl;
    this.stubIntervalControl = stubIntervalControl;
    this.stubSpeedControl = stubSpeedControl;
    this.time = time;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and false: the tree is returned detached and without parent layout params.
   */
  @NonNull
  public static BizListenLearningFragmentExtensiveReviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for layout params, and attaching is done by addView below, so parent
   * must not be null when attachToParent is true.
   */
  @NonNull
  public static BizListenLearningFragmentExtensiveReviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_fragment_extensive_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast to one when the holder is built.
   */
  @NonNull
  public static BizListenLearningFragmentExtensiveReviewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      // id is updated before each lookup so a break reports the right view. If both
      // bottom_vip_banner and tv_start are absent, only bottom_vip_banner is named, because it is
      // checked first.
      id = ResourceIds.bottom_vip_banner;
      AppCompatImageView bottomVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomVipBanner == null) {
        break missingId;
      }

      id = ResourceIds.container_more_control;
      View containerMoreControl = ViewBindings.findChildViewById(rootView, id);
      if (containerMoreControl == null) {
        break missingId;
      }
      // The nested bind checks its own children and can throw before any later id here is looked
      // up.
      BizListenLearningLayoutExtensiveReviewControlMoreBinding viewContainerMoreControl = BizListenLearningLayoutExtensiveReviewControlMoreBinding.bind(containerMoreControl);

      id = ResourceIds.container_video;
      View containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }
      BizListenLearningLayoutExtensiveReviewVideoBinding viewContainerVideo = BizListenLearningLayoutExtensiveReviewVideoBinding.bind(containerVideo);

      id = ResourceIds.container_video_small;
      FrameLayout containerVideoSmall = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoSmall == null) {
        break missingId;
      }

      id = ResourceIds.control_view;
      View controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }
      BizListenLearningLayoutExtensiveReviewControlViewBinding viewControlView = BizListenLearningLayoutExtensiveReviewControlViewBinding.bind(controlView);

      id = ResourceIds.fl_control_more;
      FrameLayout flControlMore = ViewBindings.findChildViewById(rootView, id);
      if (flControlMore == null) {
        break missingId;
      }

      id = ResourceIds.guide_line;
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = ResourceIds.indicator_wrapper;
      View indicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (indicatorWrapper == null) {
        break missingId;
      }
      BizListenLearningLayoutExtensiveReviewNativeSubtitleBinding viewIndicatorWrapper = BizListenLearningLayoutExtensiveReviewNativeSubtitleBinding.bind(indicatorWrapper);

      id = ResourceIds.mode_switch;
      FloatingActionButton modeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitch == null) {
        break missingId;
      }

      id = ResourceIds.seek_bar;
      ExtensiveSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // An inflated stub is no longer in the tree, so calling bind on a tree whose stubs were
      // already inflated reaches this check with no stub under that id.
      id = ResourceIds.stub_font_size_control;
      ViewStub stubFontSizeControl = ViewBindings.findChildViewById(rootView, id);
      if (stubFontSizeControl == null) {
        break missingId;
      }

      id = ResourceIds.stub_interval_control;
      ViewStub stubIntervalControl = ViewBindings.findChildViewById(rootView, id);
      if (stubIntervalControl == null) {
        break missingId;
      }

      id = ResourceIds.stub_speed_control;
      ViewStub stubSpeedControl = ViewBindings.findChildViewById(rootView, id);
      if (stubSpeedControl == null) {
        break missingId;
      }

      id = ResourceIds.time;
      LinearLayout time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ResourceIds.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = ResourceIds.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the constructor gets the nested bindings in
      // place of the container views.
      return new BizListenLearningFragmentExtensiveReviewBinding((LinearLayout) rootView,
          bottomVipBanner, viewContainerMoreControl, viewContainerVideo, containerVideoSmall,
          viewControlView, flControlMore, guideLine, viewIndicatorWrapper, modeSwitch, seekBar,
          stubFontSizeControl, stubIntervalControl, stubSpeedControl, time, tvEnd, tvStart);
    }
    // id still holds the failed lookup's value, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
