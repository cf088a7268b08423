/*
 * Binds a LinearLayout root and two of its children, a LinearLayout named container and an
 * ImageView named expand_switch. The binding is made either after inflating the layout or from an
 * existing root. bind checks container first, then expand_switch, and builds the object only when
 * both exist.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.LayoutIds;
import vd.ResourceIds;

public final class BizListenLearningItemExtensiveVocabExplanationExtExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a LinearLayout child distinct from the root; callers reach the root through getRoot
   * and this inner one through this field.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView expandSwitch;

  private BizListenLearningItemExtensiveVocabExplanationExtExampleBinding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView expandSwitch) {
    this.rootView = rootView;
    this.container = container;
    this.expandSwitch = expandSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationExtExampleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationExtExampleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_vocab_explanation_ext_example, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveVocabExplanationExtExampleBinding bind(
      @NonNull View rootView) {
    // The first missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = ResourceIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.expand_switch;
      ImageView expandSwitch = ViewBindings.findChildViewById(rootView, id);
      if (expandSwitch == null) {
        break missingId;
      }

      // Both children were found, but the cast still needs a LinearLayout root, and the same
      // requirement applies when this class binds the vocab explanation's container_ext_example
      // section.
      return new BizListenLearningItemExtensiveVocabExplanationExtExampleBinding(
          (LinearLayout) rootView, container, expandSwitch);
    }
    // If container is missing, the message names container even when expand_switch is missing too,
    // because the check breaks at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
