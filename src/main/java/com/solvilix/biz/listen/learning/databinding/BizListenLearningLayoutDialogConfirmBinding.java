/*
 * Binds a confirmation-dialog layout rooted at a ConstraintLayout to nine typed view fields: two
 * TextView buttons, a CheckBox, content and title texts, two divider views, a background view, and
 * the root itself again as layoutGuide. The inflate overloads inflate the layout resource and hand
 * the result to bind. bind finds each child in a fixed order and either returns the holder or
 * throws naming the first ID it could not find. The fields are final, so a binding reflects one
 * inflated tree for its whole life.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView content;

  /**
   * Refers to the same object as the root rather than to a separate child; see bind.
   */
  @NonNull
  public final ConstraintLayout layoutGuide;

  @NonNull
  public final View lineHorizontalDivider;

  @NonNull
  public final View lineVerticalDivider;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewBg;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private BizListenLearningLayoutDialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLeft, @NonNull TextView btnRight, @NonNull CheckBox checkBox,
      @NonNull TextView content, @NonNull ConstraintLayout layoutGuide,
      @NonNull View lineHorizontalDivider, @NonNull View lineVerticalDivider,
      @NonNull TextView title, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.checkBox = checkBox;
    this.content = content;
    this.layoutGuide = layoutGuide;
    this.lineHorizontalDivider = lineHorizontalDivider;
    this.lineVerticalDivider = lineVerticalDivider;
    this.title = title;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutDialogConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static BizListenLearningLayoutDialogConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so inflate returns the layout's
    // own root rather than parent, which is what bind needs.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutDialogConfirmBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Every break leaves id holding the ID that failed. For example, if check_box is absent,
    // btn_left and btn_right have already passed, content and the later IDs are never looked up,
    // and the message names check_box.
    missingId: {
      id = ResourceIds.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = ResourceIds.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = ResourceIds.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // layoutGuide is taken from the root itself with no lookup, so it can never be the missing
      // view. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout layoutGuide = (ConstraintLayout) rootView;

      id = ResourceIds.line_horizontal_divider;
      View lineHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontalDivider == null) {
        break missingId;
      }

      id = ResourceIds.line_vertical_divider;
      View lineVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineVerticalDivider == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new BizListenLearningLayoutDialogConfirmBinding((ConstraintLayout) rootView, btnLeft,
          btnRight, checkBox, content, layoutGuide, lineHorizontalDivider, lineVerticalDivider,
          title, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
