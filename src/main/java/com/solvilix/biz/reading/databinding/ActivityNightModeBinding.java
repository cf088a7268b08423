/*
 * Holds the views of the night mode settings layout: the follow-system switch, the container used
 * when not following, and three option rows with their radio buttons. Instances come only from the
 * inflate methods, which inflate the layout and hand its root LinearLayout to the private
 * constructor, where each field is looked up by id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.school.R;

/**
 * View binding of activity_night_mode (the night mode settings), as the binding compiler writes it.
 */
public final class ActivityNightModeBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Switch swFollowSys;
  @NonNull public final LinearLayout containerNotFollowSys;
  @NonNull public final LinearLayout containerNormal;
  @NonNull public final LinearLayout containerEye;
  @NonNull public final LinearLayout containerNight;
  @NonNull public final RadioButton rbNormal;
  @NonNull public final RadioButton rbEye;
  @NonNull public final RadioButton rbNight;

  private ActivityNightModeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    swFollowSys = rootView.findViewById(R.id.sw_follow_sys);
    containerNotFollowSys = rootView.findViewById(R.id.container_not_follow_sys);
    containerNormal = rootView.findViewById(R.id.container_normal);
    containerEye = rootView.findViewById(R.id.container_eye);
    containerNight = rootView.findViewById(R.id.container_night);
    rbNormal = rootView.findViewById(R.id.rb_normal);
    rbEye = rootView.findViewById(R.id.rb_eye);
    rbNight = rootView.findViewById(R.id.rb_night);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller adds the root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_night_mode, parent, attachToParent);
    // With attachToParent true, inflate returns the parent, so the new root is taken as the
    // parent's last child, which needs a non-null parent; otherwise the inflated root is used.
    // Both paths cast, so the layout's root must be a LinearLayout.
    return new ActivityNightModeBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
