/*
 * Holds typed references to the views of a rating-style evaluation dialog: a rating bar, a commit
 * button, a title, a choice description, a divider and a text input, all under a LinearLayout
 * root. Both inflate methods inflate the layout and pass the result to bind, and bind can also be
 * called on a view that is already inflated. bind looks up each child by id and calls the private
 * constructor only once every one is found. All fields are final and set once, so a binding never
 * changes which views it points at.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.base.cview.PrettyRatingBar;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutCommonEvaluationDialogBinding {
  /**
   * Kept private and reached through getRoot or getRootLayout, which return this same object typed
   * as View or as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrettyRatingBar commonEvaluationRatingBar;

  @NonNull
  public final Button evaluationDialogBtnCommit;

  @NonNull
  public final TextView evaluationDialogChoiceDescription;

  @NonNull
  public final View evaluationDialogDivider;

  @NonNull
  public final TextView evaluationDialogTvTitle;

  @NonNull
  public final EditText evaluationUserInput;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private BizTpBaseLayoutCommonEvaluationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrettyRatingBar commonEvaluationRatingBar, @NonNull Button evaluationDialogBtnCommit,
      @NonNull TextView evaluationDialogChoiceDescription, @NonNull View evaluationDialogDivider,
      @NonNull TextView evaluationDialogTvTitle, @NonNull EditText evaluationUserInput) {
    this.rootView = rootView;
    this.commonEvaluationRatingBar = commonEvaluationRatingBar;
    this.evaluationDialogBtnCommit = evaluationDialogBtnCommit;
    this.evaluationDialogChoiceDescription = evaluationDialogChoiceDescription;
    this.evaluationDialogDivider = evaluationDialogDivider;
    this.evaluationDialogTvTitle = evaluationDialogTvTitle;
    this.evaluationUserInput = evaluationUserInput;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static BizTpBaseLayoutCommonEvaluationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutCommonEvaluationDialogBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so a non-null parent only supplies the
    // root's layout params and the view is then added by hand below; attachToParent true needs a
    // non-null parent for that addView call.
    View view = inflater.inflate(LayoutIdRes.biz_tp_base_layout_common_evaluation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BizTpBaseLayoutCommonEvaluationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves that id in place; for example,
    // if the rating bar is found but the commit button is not, id is evaluation_dialog_btn_commit
    // when control reaches the throw.
    missingId: {
      id = ResourceIds.common_evaluation_rating_bar;
      // findChildViewById is generic, so a view of the wrong class under this id fails with
      // ClassCastException at this assignment rather than giving null.
      PrettyRatingBar commonEvaluationRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (commonEvaluationRatingBar == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_dialog_btn_commit;
      Button evaluationDialogBtnCommit = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogBtnCommit == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_dialog_choice_description;
      TextView evaluationDialogChoiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogChoiceDescription == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_dialog_divider;
      View evaluationDialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogDivider == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_dialog_tv_title;
      TextView evaluationDialogTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogTvTitle == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_user_input;
      EditText evaluationUserInput = ViewBindings.findChildViewById(rootView, id);
      if (evaluationUserInput == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new BizTpBaseLayoutCommonEvaluationDialogBinding((LinearLayout) rootView,
          commonEvaluationRatingBar, evaluationDialogBtnCommit, evaluationDialogChoiceDescription,
          evaluationDialogDivider, evaluationDialogTvTitle, evaluationUserInput);
    }
    // Turns the numeric id into its package:type/entry resource name so the message names the view
    // as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
