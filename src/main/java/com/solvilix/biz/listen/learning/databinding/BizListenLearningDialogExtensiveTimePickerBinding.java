/*
 * Wraps a time-picker dialog layout: a LinearLayout root holding an hour and a minute
 * NumberPickerView and two TextViews named negative and positive. inflate creates the view tree
 * and passes its root to bind. bind finds the four children by ID in the order negative, hour,
 * minute, positive and stores them through the private constructor. Any missing child aborts
 * binding with an exception naming its ID.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.listen.learning.common.cview.NumberPickerView;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningDialogExtensiveTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView negative;

  @NonNull
  public final NumberPickerView pickerHour;

  @NonNull
  public final NumberPickerView pickerMinute;

  @NonNull
  public final TextView positive;

  private BizListenLearningDialogExtensiveTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView negative, @NonNull NumberPickerView pickerHour,
      @NonNull NumberPickerView pickerMinute, @NonNull TextView positive) {
    this.rootView = rootView;
    this.negative = negative;
    this.pickerHour = pickerHour;
    this.pickerMinute = pickerMinute;
    this.positive = positive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogExtensiveTimePickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogExtensiveTimePickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater, so bind always
    // receives the layout root; a null parent with attachToParent true throws.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_extensive_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningDialogExtensiveTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only way to reach the throw below; a full set of views
    // returns from inside it.
    missingId: {
      id = ResourceIds.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ResourceIds.picker_hour;
      // The lookup is generic, so the NumberPickerView type here drives an implicit cast; a view
      // with this ID of another class fails with ClassCastException, not with the missing-view
      // message.
      NumberPickerView pickerHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerHour == null) {
        break missingId;
      }

      id = ResourceIds.picker_minute;
      NumberPickerView pickerMinute = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinute == null) {
        break missingId;
      }

      id = ResourceIds.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      return new BizListenLearningDialogExtensiveTimePickerBinding((LinearLayout) rootView,
          negative, pickerHour, pickerMinute, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
