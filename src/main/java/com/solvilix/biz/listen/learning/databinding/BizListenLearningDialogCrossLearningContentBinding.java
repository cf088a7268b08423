/*
 * Binds a dialog content layout whose ConstraintLayout root holds three ViewStub placeholders
 * named for the expire, in-use and need-buy cases. inflate creates the layout and passes the root
 * to bind. bind requires all three stubs to be found before it builds the instance; otherwise it
 * throws with the first missing id. The stubs are not inflated here, so turning one into real
 * content is left to whoever holds the binding.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import res.LayoutIds;

public final class BizListenLearningDialogCrossLearningContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ViewStub removes itself from the tree when it is inflated, and it can be inflated only once.
   * After that, these fields still point at the detached stubs rather than at the inflated
   * content.
   */
  @NonNull
  public final ViewStub stubCrossLearningExpire;

  @NonNull
  public final ViewStub stubCrossLearningInUse;

  @NonNull
  public final ViewStub stubCrossLearningNeedBuy;

  /**
   * Only bind calls this, after all three stubs were found.
   */
  private BizListenLearningDialogCrossLearningContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub stubCrossLearningExpire, @NonNull ViewStub stubCrossLearningInUse,
      @NonNull ViewStub stubCrossLearningNeedBuy) {
    this.rootView = rootView;
    this.stubCrossLearningExpire = stubCrossLearningExpire;
    this.stubCrossLearningInUse = stubCrossLearningInUse;
    this.stubCrossLearningNeedBuy = stubCrossLearningNeedBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogCrossLearningContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogCrossLearningContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the root ConstraintLayout rather than
    // parent.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_cross_learning_content, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningDialogCrossLearningContentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each break skips the return and falls through to the throw, with id naming the stub that was
    // missing.
    missingId: {
      id = ResourceIds.stub_cross_learning_expire;
      ViewStub stubCrossLearningExpire = ViewBindings.findChildViewById(rootView, id);
      if (stubCrossLearningExpire == null) {
        break missingId;
      }

      id = ResourceIds.stub_cross_learning_in_use;
      ViewStub stubCrossLearningInUse = ViewBindings.findChildViewById(rootView, id);
      if (stubCrossLearningInUse == null) {
        break missingId;
      }

      id = ResourceIds.stub_cross_learning_need_buy;
      ViewStub stubCrossLearningNeedBuy = ViewBindings.findChildViewById(rootView, id);
      if (stubCrossLearningNeedBuy == null) {
        break missingId;
      }

      return new BizListenLearningDialogCrossLearningContentBinding((ConstraintLayout) rootView,
          stubCrossLearningExpire, stubCrossLearningInUse, stubCrossLearningNeedBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
