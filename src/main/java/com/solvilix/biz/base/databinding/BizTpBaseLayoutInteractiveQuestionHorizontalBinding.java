/*
 * Holds typed references to the four image views of one inflated layout whose top view is a
 * ConstraintLayout. The inflate overloads build the view tree from a layout resource and pass it
 * to bind. bind finds each child by id and returns a binding only when all four are present;
 * otherwise it throws, naming the first id it could not find. All fields are final, so a binding
 * stays tied to the view tree it was built from.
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

public final class BizTpBaseLayoutInteractiveQuestionHorizontalBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView questionContinueButton;

  @NonNull
  public final ImageView questionLeftDecorateIcon;

  @NonNull
  public final ImageView questionRightDecorateIcon;

  @NonNull
  public final ImageView questionTypeText;

  private BizTpBaseLayoutInteractiveQuestionHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView questionContinueButton, @NonNull ImageView questionLeftDecorateIcon,
      @NonNull ImageView questionRightDecorateIcon, @NonNull ImageView questionTypeText) {
    this.rootView = rootView;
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
  public static BizTpBaseLayoutInteractiveQuestionHorizontalBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, continue button first, so when several views are missing the
    // error names the earliest one in this sequence. Each ImageView cast throws ClassCastException
    // if the view with that id has another type.
    missingId: {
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

      // Reached only after all four lookups succeed; this cast requires the bound view to be a
      // ConstraintLayout.
      return new BizTpBaseLayoutInteractiveQuestionHorizontalBinding((ConstraintLayout) rootView,
          questionContinueButton, questionLeftDecorateIcon, questionRightDecorateIcon,
          questionTypeText);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizTpBaseLayoutInteractiveQuestionHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutInteractiveQuestionHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // root without adding it yet.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_interactive_question_horizontal, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true, a null parent makes
    // addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
