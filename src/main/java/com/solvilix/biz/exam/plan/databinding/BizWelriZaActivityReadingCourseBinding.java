/*
 * Binds the reading-course screen layout to typed fields. inflate builds the view tree and passes
 * it to bind, which looks up each required child by ID and gives them all to the private
 * constructor, so a finished instance holds no null view. The root must be an IndicatorWrapper,
 * and it is stored twice: as the private root and as the public indicatorWrapper field. The
 * toolbar child is wrapped in its own nested binding rather than kept as a bare view.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import res.Layouts;
import app.res4.ViewIds;

public final class BizWelriZaActivityReadingCourseBinding implements ViewBinding {
  /**
   * Same object as indicatorWrapper; kept private and exposed only through getRoot, which is how
   * the ViewBinding interface hands the tree to its host.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final AppCompatButton finishVideoBtn;

  @NonNull
  public final Group finishVideoBtnGroup;

  @NonNull
  public final TextView finishVideoBtnText;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is the very view that
   * getRoot returns.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final AppCompatButton nextPartBtn;

  @NonNull
  public final Group nextPartBtnGroup;

  @NonNull
  public final AppCompatImageView nextPartBtnLeft;

  @NonNull
  public final AppCompatImageView nextPartBtnRight;

  @NonNull
  public final FrameLayout readingVideoLayoutRoot;

  /**
   * Nested binding made by calling BizWelriZaToolbarVideoBinding.bind on the child found under the
   * toolbar ID; the toolbar's own children are reached through this binding's fields.
   */
  @NonNull
  public final BizWelriZaToolbarVideoBinding toolbar;

  @NonNull
  public final TextView videoIntroContent;

  @NonNull
  public final View videoIntroIndicator;

  @NonNull
  public final TextView videoIntroTitle;

  private BizWelriZaActivityReadingCourseBinding(@NonNull IndicatorWrapper rootView,
      @NonNull AppCompatButton finishVideoBtn, @NonNull Group finishVideoBtnGroup,
      @NonNull TextView finishVideoBtnText, @NonNull IndicatorWrapper indicatorWrapper,
      @NonNull AppCompatButton nextPartBtn, @NonNull Group nextPartBtnGroup,
      @NonNull AppCompatImageView nextPartBtnLeft, @NonNull AppCompatImageView nextPartBtnRight,
      @NonNull FrameLayout readingVideoLayoutRoot, @NonNull BizWelriZaToolbarVideoBinding toolbar,
      @NonNull TextView videoIntroContent, @NonNull View videoIntroIndicator,
      @NonNull TextView videoIntroTitle) {
    this.rootView = rootView;
    this.finishVideoBtn = finishVideoBtn;
    this.finishVideoBtnGroup = finishVideoBtnGroup;
    this.finishVideoBtnText = finishVideoBtnText;
    this.indicatorWrapper = indicatorWrapper;
    this.nextPartBtn = nextPartBtn;
    this.nextPartBtnGroup = nextPartBtnGroup;
    this.nextPartBtnLeft = nextPartBtnLeft;
    this.nextPartBtnRight = nextPartBtnRight;
    this.readingVideoLayoutRoot = readingVideoLayoutRoot;
    this.toolbar = toolbar;
    this.videoIntroContent = videoIntroContent;
    this.videoIntroIndicator = videoIntroIndicator;
    this.videoIntroTitle = videoIntroTitle;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaActivityReadingCourseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned tree is not attached and gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaActivityReadingCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root from the
    // parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(Layouts.biz_exam_plan_activity_reading_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaActivityReadingCourseBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each lookup writes its ID into id first and breaks at the first null, so the checks run in
    // this order and only the first missing view is reported; reaching the end of the block means
    // every view was found.
    missingId: {
      id = ViewIds.finish_video_btn;
      AppCompatButton finishVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishVideoBtn == null) {
        break missingId;
      }

      id = ViewIds.finish_video_btn_group;
      Group finishVideoBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (finishVideoBtnGroup == null) {
        break missingId;
      }

      id = ViewIds.finish_video_btn_text;
      TextView finishVideoBtnText = ViewBindings.findChildViewById(rootView, id);
      if (finishVideoBtnText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an IndicatorWrapper; because this cast
      // follows three lookups, a missing finish-video view is reported before a wrong root type.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

      id = ViewIds.next_part_btn;
      AppCompatButton nextPartBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextPartBtn == null) {
        break missingId;
      }

      id = ViewIds.next_part_btn_group;
      Group nextPartBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (nextPartBtnGroup == null) {
        break missingId;
      }

      id = ViewIds.next_part_btn_left;
      AppCompatImageView nextPartBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (nextPartBtnLeft == null) {
        break missingId;
      }

      id = ViewIds.next_part_btn_right;
      AppCompatImageView nextPartBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (nextPartBtnRight == null) {
        break missingId;
      }

      id = ViewIds.reading_video_layout_root;
      FrameLayout readingVideoLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (readingVideoLayoutRoot == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This call can itself throw if the toolbar's layout lacks one of its own required views.
      BizWelriZaToolbarVideoBinding binding_toolbar = BizWelriZaToolbarVideoBinding.bind(toolbar);

      id = ViewIds.video_intro_content;
      TextView videoIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroContent == null) {
        break missingId;
      }

      id = ViewIds.video_intro_indicator;
      View videoIntroIndicator = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroIndicator == null) {
        break missingId;
      }

      id = ViewIds.video_intro_title;
      TextView videoIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroTitle == null) {
        break missingId;
      }

      return new BizWelriZaActivityReadingCourseBinding((IndicatorWrapper) rootView,
          finishVideoBtn, finishVideoBtnGroup, finishVideoBtnText, indicatorWrapper, nextPartBtn,
          nextPartBtnGroup, nextPartBtnLeft, nextPartBtnRight, readingVideoLayoutRoot,
          binding_toolbar, videoIntroContent, videoIntroIndicator, videoIntroTitle);
    }
    // Turns the stored ID into its full resource name. For example, if only finish_video_btn_text
    // is absent, id holds ViewIds.finish_video_btn_text, and the message ends in that name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
