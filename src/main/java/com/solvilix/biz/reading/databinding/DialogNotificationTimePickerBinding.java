/*
 * Gives typed access to the two WheelPicker views and the save TextView of the
 * dialog_notification_time_picker layout, whose root must be a LinearLayout. inflate builds the
 * tree, and bind resolves the three children by id. bind throws with the resource name of the
 * first missing id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.setting.notification.view.WheelPicker;

import res.IdRes;
import res.LayoutIds;

public final class DialogNotificationTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelPicker hour;

  @NonNull
  public final WheelPicker minute;

  @NonNull
  public final TextView save;

  private DialogNotificationTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull WheelPicker hour, @NonNull WheelPicker minute, @NonNull TextView save) {
    this.rootView = rootView;
    this.hour = hour;
    this.minute = minute;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationTimePickerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      // hour is checked before minute and save, so if several are absent only hour is named. A
      // view with this id that is not a WheelPicker throws ClassCastException instead.
      id = IdRes.hour;
      WheelPicker hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = IdRes.minute;
      WheelPicker minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = IdRes.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new DialogNotificationTimePickerBinding((LinearLayout) rootView, hour, minute, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogNotificationTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout's own root, which bind needs. If
    // attachment to the parent is asked for, it follows through addView.
    View root = inflater.inflate(LayoutIds.dialog_notification_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
