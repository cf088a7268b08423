/*
 * Binds a ConstraintLayout-rooted layout holding one nested answer sub-layout and four image
 * views. bind first resolves question_1 and wraps it in a BizTpBaseLayoutAnswerVerticalBinding,
 * then looks up the image views in field order. It returns a binding only when every view is
 * present, and otherwise throws with the name of the first missing id. Both inflate overloads end
 * in the same bind, so inflated and existing views pass the same checks.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutInteractiveQuestionVerticalBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BizTpBaseLayoutAnswerVerticalBinding question1;

  @NonNull
  public final ImageView questionContinueButton;

  @NonNull
  public final ImageView questionLeftDecorateIcon;

  @NonNull
  public final ImageView questionRightDecorateIcon;

  @NonNull
  public final ImageView questionTypeText;

  private BizTpBaseLayoutInteractiveQuestionVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull BizTpBaseLayoutAnswerVerticalBinding question1,
      @NonNull ImageView questionContinueButton, @NonNull ImageView questionLeftDecorateIcon,
      @NonNull ImageView questionRightDecorateIcon, @NonNull ImageView questionTypeText) {
    this.rootView = rootView;
    this.question1 = question1;
    this.questionContinueButton = questionContinueButton;
    this.questionLeftDecorateIcon = questionLeftDecorateIcon;
    this.questionRightDecorateIcon = questionRightDecorateIcon;
    this.questionTypeText = questionTypeText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutInteractiveQuestionVerticalBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The nested container is checked first. For example, a layout missing both question_1 and the
    // type text reports question_1.
    missingId: {
      id = ResourceIds.question_1;
      View question1 = ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break missingId;
      }
      // The sub-layout is bound before any image view is looked up, so a failure inside that
      // nested bind escapes here before the other ids are checked.
      BizTpBaseLayoutAnswerVerticalBinding binding_question1 = BizTpBaseLayoutAnswerVerticalBinding.bind(question1);

      id = ResourceIds.question_continue_button;
      ImageView questionContinueButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (questionContinueButton == null) {
        break missingId;
      }

      id = ResourceIds.question_left_decorate_icon;
      ImageView questionLeftDecorateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (questionLeftDecorateIcon == null) {
        break missingId;
      }

      id = ResourceIds.question_right_decorate_icon;
      ImageView questionRightDecorateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (questionRightDecorateIcon == null) {
        break missingId;
      }

      id = ResourceIds.question_type_text;
      ImageView questionTypeText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (questionTypeText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; casting the root requires a ConstraintLayout,
      // or ClassCastException is thrown.
      return new BizTpBaseLayoutInteractiveQuestionVerticalBinding((ConstraintLayout) rootView,
          binding_question1, questionContinueButton, questionLeftDecorateIcon,
          questionRightDecorateIcon, questionTypeText);
    }
    // id was set just before the failed lookup, so the message names exactly the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizTpBaseLayoutInteractiveQuestionVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The single-argument form leaves the root unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutInteractiveQuestionVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here; attaching follows by hand.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_interactive_question_vertical, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
