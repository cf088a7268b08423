/*
 * Binds the practice start layout, a FrameLayout root holding two ViewStubs. inflate builds the
 * tree unattached and bind resolves both stubs by id, throwing if either is missing. The stubs
 * stay uninflated here; expanding them is left to callers.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningLayoutListenPracticeStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the stub itself; once a ViewStub is inflated it removes itself from its parent, so
   * this field keeps pointing to the detached stub, not the inflated content.
   */
  @NonNull
  public final ViewStub stubExpStart;

  @NonNull
  public final ViewStub stubStart;

  private BizListenLearningLayoutListenPracticeStartBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub stubExpStart, @NonNull ViewStub stubStart) {
    this.rootView = rootView;
    this.stubExpStart = stubExpStart;
    this.stubStart = stubStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeStartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeStartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the FrameLayout; attachToParent true with a null parent
    // throws in addView.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_listen_practice_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutListenPracticeStartBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      // stub_exp_start is checked first, so with both stubs absent the message names it.
      id = ResourceIds.stub_exp_start;
      ViewStub stubExpStart = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (stubExpStart == null) {
        break missingId;
      }

      id = ResourceIds.stub_start;
      ViewStub stubStart = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (stubStart == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new BizListenLearningLayoutListenPracticeStartBinding((FrameLayout) rootView,
          stubExpStart, stubStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
