package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutDoubleSideProgressBinding {
  /**
   * Same object as barViewRoot; both come from the one root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barRight;

  @NonNull
  public final View barRightLine;

  @NonNull
  public final TextView barRightNum;

  @NonNull
  public final LinearLayout barTodo;

  @NonNull
  public final View barTodoLine;

  @NonNull
  public final TextView barTodoNum;

  /**
   * The layout root itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout barViewRoot;

  @NonNull
  public final LinearLayout barWrong;

  @NonNull
  public final View barWrongLine;

  @NonNull
  public final TextView barWrongNum;

  private BizTpBaseLayoutDoubleSideProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout barRight, @NonNull View barRightLine, @NonNull TextView barRightNum,
      @NonNull LinearLayout barTodo, @NonNull View barTodoLine, @NonNull TextView barTodoNum,
      @NonNull LinearLayout barViewRoot, @NonNull LinearLayout barWrong,
      @NonNull View barWrongLine, @NonNull TextView barWrongNum) {
    this.rootView = rootView;
    this.barRight = barRight;
    this.barRightLine = barRightLine;
    this.barRightNum = barRightNum;
    this.barTodo = barTodo;
    this.barTodoLine = barTodoLine;
    this.barTodoNum = barTodoNum;
    this.barViewRoot = barViewRoot;
    this.barWrong = barWrong;
    this.barWrongLine = barWrongLine;
    this.barWrongNum = barWrongNum;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutDoubleSideProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutDoubleSideProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that a given parent only supplies layout params; the addView below does the
    // attaching and needs a non-null parent.
    View view = inflater.inflate(LayoutIdRes.biz_tp_base_layout_double_side_progress, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BizTpBaseLayoutDoubleSideProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order; if bar_todo_line and bar_wrong were both absent, the break
    // happens at bar_todo_line, so only that one is named in the exception.
    missingId: {
      id = ResourceIds.bar_right;
      // A view of the wrong class under this id fails here with ClassCastException, not as a
      // missing view.
      LinearLayout barRight = ViewBindings.findChildViewById(rootView, id);
      if (barRight == null) {
        break missingId;
      }

      id = ResourceIds.bar_right_line;
      View barRightLine = ViewBindings.findChildViewById(rootView, id);
      if (barRightLine == null) {
        break missingId;
      }

      id = ResourceIds.bar_right_num;
      TextView barRightNum = ViewBindings.findChildViewById(rootView, id);
      if (barRightNum == null) {
        break missingId;
      }

      id = ResourceIds.bar_todo;
      LinearLayout barTodo = ViewBindings.findChildViewById(rootView, id);
      if (barTodo == null) {
        break missingId;
      }

      id = ResourceIds.bar_todo_line;
      View barTodoLine = ViewBindings.findChildViewById(rootView, id);
      if (barTodoLine == null) {
        break missingId;
      }

      id = ResourceIds.bar_todo_num;
      TextView barTodoNum = ViewBindings.findChildViewById(rootView, id);
      if (barTodoNum == null) {
        break missingId;
      }

      LinearLayout barViewRoot = (LinearLayout) rootView;

      id = ResourceIds.bar_wrong;
      LinearLayout barWrong = ViewBindings.findChildViewById(rootView, id);
      if (barWrong == null) {
        break missingId;
      }

      id = ResourceIds.bar_wrong_line;
      View barWrongLine = ViewBindings.findChildViewById(rootView, id);
      if (barWrongLine == null) {
        break missingId;
      }

      id = ResourceIds.bar_wrong_num;
      TextView barWrongNum = ViewBindings.findChildViewById(rootView, id);
      if (barWrongNum == null) {
        break missingId;
      }

      // rootView and barViewRoot receive the same root, cast twice.
      return new BizTpBaseLayoutDoubleSideProgressBinding((LinearLayout) rootView, barRight,
          barRightLine, barRightNum, barTodo, barTodoLine, barTodoNum, barViewRoot, barWrong,
          barWrongLine, barWrongNum);
    }
    // getResourceName gives the package:type/entry form, so the message names the layout id of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
