/*
 * Wraps a layout whose root view is itself a RecyclerView and gives typed access to it. Callers
 * either inflate the layout through one of the inflate overloads, which all end in bind, or pass
 * an existing view to bind directly. The rootView and paperListRv fields hold the same object.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;

public final class BizWelriZaComponentPaperListBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView paperListRv;

  private BizWelriZaComponentPaperListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView paperListRv) {
    this.rootView = rootView;
    this.paperListRv = paperListRv;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public RecyclerView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaComponentPaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaComponentPaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // happens below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_exam_plan_component_paper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaComponentPaperListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView paperListRv = (RecyclerView) rootView;

    return new BizWelriZaComponentPaperListBinding((RecyclerView) rootView, paperListRv);
  }
}
