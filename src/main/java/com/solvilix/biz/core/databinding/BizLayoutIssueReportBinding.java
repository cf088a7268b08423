/*
 * Binds the issue report form layout to typed fields: a LinearLayout root with a form container,
 * indicator image, title container, a cancelable radio group and five cancelable radio buttons.
 * Both inflate overloads inflate without attaching, optionally add the root to a parent, then pass
 * it to bind. bind resolves each required view in a fixed order and throws on the first absent
 * one, naming it by resource name, so a returned instance never has a null field. Unlike the
 * example-issue form, this layout has no nested input-area binding.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.misc.issue.CancelableRadioButton;
import com.solvilix.biz.misc.issue.CancelableRadioGroup;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizLayoutIssueReportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final CancelableRadioButton illegal;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final CancelableRadioButton minor;

  @NonNull
  public final CancelableRadioButton other;

  @NonNull
  public final CancelableRadioGroup radioGroup;

  @NonNull
  public final CancelableRadioButton spam;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final CancelableRadioButton vioAndPorn;

  /**
   * Private, so construction happens only in bind once all nine child views are found.
   */
  private BizLayoutIssueReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formContainer, @NonNull CancelableRadioButton illegal,
      @NonNull ImageView indicator, @NonNull CancelableRadioButton minor,
      @NonNull CancelableRadioButton other, @NonNull CancelableRadioGroup radioGroup,
      @NonNull CancelableRadioButton spam, @NonNull FrameLayout titleContainer,
      @NonNull CancelableRadioButton vioAndPorn) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.illegal = illegal;
    this.indicator = indicator;
    this.minor = minor;
    this.other = other;
    this.radioGroup = radioGroup;
    this.spam = spam;
    this.titleContainer = titleContainer;
    this.vioAndPorn = vioAndPorn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutIssueReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutIssueReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters at inflation; if attachToParent is true it
    // must be non-null for addView.
    View root = inflater.inflate(LayoutIds.biz_layout_issue_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutIssueReportBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id on the missing view: if every view up to
    // radio_group is found but spam is not, the message ends with the resource name of spam and
    // the remaining lookups are skipped.
    missingId: {
      id = ViewIds.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = ViewIds.illegal;
      CancelableRadioButton illegal = ViewBindings.findChildViewById(rootView, id);
      if (illegal == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.minor;
      CancelableRadioButton minor = ViewBindings.findChildViewById(rootView, id);
      if (minor == null) {
        break missingId;
      }

      id = ViewIds.other;
      CancelableRadioButton other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = ViewIds.radio_group;
      CancelableRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ViewIds.spam;
      CancelableRadioButton spam = ViewBindings.findChildViewById(rootView, id);
      if (spam == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.vio_and_porn;
      CancelableRadioButton vioAndPorn = ViewBindings.findChildViewById(rootView, id);
      if (vioAndPorn == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the bound root is another view type.
      return new BizLayoutIssueReportBinding((LinearLayout) rootView, formContainer, illegal,
          indicator, minor, other, radioGroup, spam, titleContainer, vioAndPorn);
    }
    // This path runs only after a break, turning the numeric ID into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
