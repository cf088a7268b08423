/*
 * Binds a layout whose root is an AnswerInputLayout to its one required child, an
 * ExtensiveAnswerView found by ID. Both inflate overloads end in bind. bind throws a
 * NullPointerException naming that ID when the child is absent, and otherwise returns a binding
 * whose getRoot yields the root view.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.listen.learning.common.content.AnswerInputLayout;
import com.solvilix.biz.listen.learning.common.content.ExtensiveAnswerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;
import resources.LayoutIds;

public final class BizListenLearningItemExtensiveAnswerViewBinding implements ViewBinding {
  @NonNull
  private final AnswerInputLayout rootView;

  @NonNull
  public final ExtensiveAnswerView content;

  private BizListenLearningItemExtensiveAnswerViewBinding(@NonNull AnswerInputLayout rootView,
      @NonNull ExtensiveAnswerView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public AnswerInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveAnswerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveAnswerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens separately, and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_answer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveAnswerViewBinding bind(@NonNull View rootView) {
    // With a single required child, a plain if-check stands in for the labeled block used in the
    // multi-view bindings.
    int id = ResourceIds.content;
    ExtensiveAnswerView content = (ExtensiveAnswerView) ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The unchecked cast means a root of any other type throws ClassCastException here.
    return new BizListenLearningItemExtensiveAnswerViewBinding((AnswerInputLayout) rootView, content);
  }
}
