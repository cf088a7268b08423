/*
 * Binds one inflated, ConstraintLayout-rooted layout that nests two answer sub-layouts beside four
 * image views. bind resolves question_1 and question_2 first and wraps each in its own
 * BizTpBaseLayoutAnswerVerticalBinding. It then looks up the four image views and builds the
 * binding only if every view is found. The inflate overloads create the tree from the layout
 * resource and route it through the same bind, so both entry points share one check and one
 * failure message.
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

public final class BizTpBaseLayoutInteractiveQuestionTwoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BizTpBaseLayoutAnswerVerticalBinding question1;

  @NonNull
  public final BizTpBaseLayoutAnswerVerticalBinding question2;

  @NonNull
  public final ImageView questionContinueButton;

  @NonNull
  public final ImageView questionLeftDecorateIcon;

  @NonNull
  public final ImageView questionRightDecorateIcon;

  @NonNull
  public final ImageView questionTypeText;

  private BizTpBaseLayoutInteractiveQuestionTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BizTpBaseLayoutAnswerVerticalBinding question1,
      @NonNull BizTpBaseLayoutAnswerVerticalBinding question2,
      @NonNull ImageView questionContinueButton, @NonNull ImageView questionLeftDecorateIcon,
      @NonNull ImageView questionRightDecorateIcon, @NonNull ImageView questionTypeText) {
    this.rootView = rootView;
    this.question1 = question1;
    this.question2 = question2;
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
  public static BizTpBaseLayoutInteractiveQuestionTwoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The two nested containers are checked before the image views, so a layout lacking both
    // question_2 and the continue button reports question_2.
    missingId: {
      id = ResourceIds.question_1;
      View question1 = ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break missingId;
      }
      // The nested binding is built before question_2 is looked up, so any exception raised while
      // binding the first sub-layout escapes here, ahead of the checks for the remaining ids.
      BizTpBaseLayoutAnswerVerticalBinding binding_question1 = BizTpBaseLayoutAnswerVerticalBinding.bind(question1);

      id = ResourceIds.question_2;
      View question2 = ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break missingId;
      }
      // The same delegation as for question_1; each sub-binding wraps its own subtree.
      BizTpBaseLayoutAnswerVerticalBinding binding_question2 = BizTpBaseLayoutAnswerVerticalBinding.bind(question2);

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

      // Reached only with all six references found; the root cast throws ClassCastException if the
      // view is not a ConstraintLayout.
      return new BizTpBaseLayoutInteractiveQuestionTwoBinding((ConstraintLayout) rootView,
          binding_question1, binding_question2, questionContinueButton, questionLeftDecorateIcon,
          questionRightDecorateIcon, questionTypeText);
    }
    // id holds whichever lookup broke out of the block, and the thrown exception carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizTpBaseLayoutInteractiveQuestionTwoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutInteractiveQuestionTwoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater derive the root's layout
    // params from it. Attaching then happens on the next lines, and that needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_interactive_question_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
