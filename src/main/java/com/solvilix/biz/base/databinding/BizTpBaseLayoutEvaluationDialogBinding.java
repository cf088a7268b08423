/*
 * Holds the views of a choice-style evaluation dialog: a title and description, a RadioGroup with
 * three RadioButtons, a close image and a commit button, under a LinearLayout root. Both inflate
 * methods inflate the layout and pass it to bind, which looks up each of the eight children by id
 * in field order and only then calls the private constructor. The radio buttons are exposed
 * separately and through their group field; the binding sets no listeners and no checked state, so
 * reading the chosen answer and handling the buttons is left to the caller.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutEvaluationDialogBinding {
  /**
   * Private; getRoot and getRootLayout return this one object as View or as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button evaluationDialogBtnCommit;

  @NonNull
  public final ImageView evaluationDialogIvExit;

  /**
   * The three selection buttons are found by their own ids from the root, not through this group,
   * so each needs its own id in the layout.
   */
  @NonNull
  public final RadioGroup evaluationDialogRadioGroup;

  @NonNull
  public final RadioButton evaluationDialogRadioSelectionA;

  @NonNull
  public final RadioButton evaluationDialogRadioSelectionB;

  @NonNull
  public final RadioButton evaluationDialogRadioSelectionC;

  @NonNull
  public final TextView evaluationDialogTvDescription;

  @NonNull
  public final TextView evaluationDialogTvTitle;

  /**
   * Private so that a binding exists only after bind has found all eight views.
   */
  private BizTpBaseLayoutEvaluationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button evaluationDialogBtnCommit, @NonNull ImageView evaluationDialogIvExit,
      @NonNull RadioGroup evaluationDialogRadioGroup,
      @NonNull RadioButton evaluationDialogRadioSelectionA,
      @NonNull RadioButton evaluationDialogRadioSelectionB,
      @NonNull RadioButton evaluationDialogRadioSelectionC,
      @NonNull TextView evaluationDialogTvDescription, @NonNull TextView evaluationDialogTvTitle) {
    this.rootView = rootView;
    this.evaluationDialogBtnCommit = evaluationDialogBtnCommit;
    this.evaluationDialogIvExit = evaluationDialogIvExit;
    this.evaluationDialogRadioGroup = evaluationDialogRadioGroup;
    this.evaluationDialogRadioSelectionA = evaluationDialogRadioSelectionA;
    this.evaluationDialogRadioSelectionB = evaluationDialogRadioSelectionB;
    this.evaluationDialogRadioSelectionC = evaluationDialogRadioSelectionC;
    this.evaluationDialogTvDescription = evaluationDialogTvDescription;
    this.evaluationDialogTvTitle = evaluationDialogTvTitle;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutEvaluationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutEvaluationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is wanted, then adds the view by hand;
    // attachToParent true needs a non-null parent for addView.
    View view = inflater.inflate(LayoutIdRes.biz_tp_base_layout_evaluation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BizTpBaseLayoutEvaluationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id is set before each lookup, so a break carries out the id that failed; if only the
    // exit image is missing, id is evaluation_dialog_iv_exit here.
    missingId: {
      id = ResourceIds.evaluation_dialog_btn_commit;
      Button evaluationDialogBtnCommit = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogBtnCommit == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_dialog_iv_exit;
      ImageView evaluationDialogIvExit = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogIvExit == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_dialog_radio_group;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException at the assignment.
      RadioGroup evaluationDialogRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogRadioGroup == null) {
        break missingId;
      }

      // Buttons A, B and C are checked in that order; if B is missing, the exception names
      // evaluation_dialog_radio_selection_b even when C is missing too.
      id = ResourceIds.evaluation_dialog_radio_selection_a;
      RadioButton evaluationDialogRadioSelectionA = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogRadioSelectionA == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_dialog_radio_selection_b;
      RadioButton evaluationDialogRadioSelectionB = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogRadioSelectionB == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_dialog_radio_selection_c;
      RadioButton evaluationDialogRadioSelectionC = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogRadioSelectionC == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_dialog_tv_description;
      TextView evaluationDialogTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogTvDescription == null) {
        break missingId;
      }

      id = ResourceIds.evaluation_dialog_tv_title;
      TextView evaluationDialogTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDialogTvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new BizTpBaseLayoutEvaluationDialogBinding((LinearLayout) rootView,
          evaluationDialogBtnCommit, evaluationDialogIvExit, evaluationDialogRadioGroup,
          evaluationDialogRadioSelectionA, evaluationDialogRadioSelectionB,
          evaluationDialogRadioSelectionC, evaluationDialogTvDescription, evaluationDialogTvTitle);
    }
    // Converts the saved id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
