/*
 * Wraps a layout whose root is itself a RecyclerView. bind does no ID lookup: it casts the root
 * and stores it as both the private root and the public lectureSheetsRv field.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import res.Layouts;

public final class BizWelriZaComponentLectureSheetsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as the root that getRoot returns.
   */
  @NonNull
  public final RecyclerView lectureSheetsRv;

  private BizWelriZaComponentLectureSheetsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView lectureSheetsRv) {
    this.rootView = rootView;
    this.lectureSheetsRv = lectureSheetsRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaComponentLectureSheetsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaComponentLectureSheetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.biz_exam_plan_component_lecture_sheets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaComponentLectureSheetsBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored without
    // error; here it fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RecyclerView.
    RecyclerView lectureSheetsRv = (RecyclerView) rootView;

    return new BizWelriZaComponentLectureSheetsBinding((RecyclerView) rootView, lectureSheetsRv);
  }
}
