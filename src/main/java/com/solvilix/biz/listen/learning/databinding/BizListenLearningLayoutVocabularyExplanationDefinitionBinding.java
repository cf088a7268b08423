/*
 * Binds the definition layout, whose root is a TableLayout that holds a tv_definition TextView and
 * a tv_pos TextView. It is used on its own through inflate and also as a nested binding: the
 * vocabulary-explanation binding calls bind on a view that is already inflated.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutVocabularyExplanationDefinitionBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView tvDefinition;

  @NonNull
  public final TextView tvPos;

  private BizListenLearningLayoutVocabularyExplanationDefinitionBinding(
      @NonNull TableLayout rootView, @NonNull TextView tvDefinition, @NonNull TextView tvPos) {
    this.rootView = rootView;
    this.tvDefinition = tvDefinition;
    this.tvPos = tvPos;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationDefinitionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationDefinitionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_vocabulary_explanation_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be this layout's TableLayout root. Any other view fails with the
   * missing-view error if the ids are not under it, or with a ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static BizListenLearningLayoutVocabularyExplanationDefinitionBinding bind(
      @NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // tv_definition is looked up before tv_pos, so it is the one reported when both are absent.
    missingId: {
      id = ResourceIds.tv_definition;
      TextView tvDefinition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDefinition == null) {
        break missingId;
      }

      id = ResourceIds.tv_pos;
      TextView tvPos = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      return new BizListenLearningLayoutVocabularyExplanationDefinitionBinding((TableLayout) rootView,
          tvDefinition, tvPos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
