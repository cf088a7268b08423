/*
 * Binds the feedback dialog layout, rooted in a FrameLayout, to eighteen typed fields. They are a
 * commit TextView, an EditText, a header ImageView, a RadioGroup, eleven RadioButtons from score0
 * to score10, and the text and container views around them. inflate builds the view tree and
 * passes it to bind, which checks each id in turn. It either constructs the binding with every
 * view present or throws naming the first missing id. Callers read the public fields directly; the
 * class keeps no state beyond these final references.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGrammyFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView commit;

  @NonNull
  public final LinearLayout desc;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView header;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The eleven score buttons, score0 through score10, are held as separate fields. Nothing in this
   * class groups them or maps a button to its number.
   */
  @NonNull
  public final RadioButton score0;

  @NonNull
  public final RadioButton score1;

  @NonNull
  public final RadioButton score10;

  @NonNull
  public final RadioButton score2;

  @NonNull
  public final RadioButton score3;

  @NonNull
  public final RadioButton score4;

  @NonNull
  public final RadioButton score5;

  @NonNull
  public final RadioButton score6;

  @NonNull
  public final RadioButton score7;

  @NonNull
  public final RadioButton score8;

  @NonNull
  public final RadioButton score9;

  @NonNull
  public final TextView subtitle;

  /**
   * title and desc are LinearLayout containers here, unlike the TextView title in the other
   * dialogs. If the layout gives either id a different view type, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout title;

  /**
   * Score arguments come in the order score0, score1, score10, then score2 to score9, not numeric
   * order. The call in bind matches this order, and any added argument must be placed consistently
   * in both.
   */
  private DialogGrammyFeedbackBinding(@NonNull FrameLayout rootView, @NonNull TextView commit,
      @NonNull LinearLayout desc, @NonNull EditText editText, @NonNull ImageView header,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton score0, @NonNull RadioButton score1,
      @NonNull RadioButton score10, @NonNull RadioButton score2, @NonNull RadioButton score3,
      @NonNull RadioButton score4, @NonNull RadioButton score5, @NonNull RadioButton score6,
      @NonNull RadioButton score7, @NonNull RadioButton score8, @NonNull RadioButton score9,
      @NonNull TextView subtitle, @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.commit = commit;
    this.desc = desc;
    this.editText = editText;
    this.header = header;
    this.radioGroup = radioGroup;
    this.score0 = score0;
    this.score1 = score1;
    this.score10 = score10;
    this.score2 = score2;
    this.score3 = score3;
    this.score4 = score4;
    this.score5 = score5;
    this.score6 = score6;
    this.score7 = score7;
    this.score8 = score8;
    this.score9 = score9;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Checks eighteen ids in a fixed order, commit first and title last. For example, if score_3 is
   * absent, the block breaks after score_0, score_1, score_10 and score_2 have been found. id
   * still equals ViewIds.score_3, so the exception names that resource, and later views such as
   * subtitle are never looked up.
   */
  @NonNull
  public static DialogGrammyFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = ViewIds.desc;
      LinearLayout desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.edit_text;
      // The field editText corresponds to the id edit_text; ids use underscores while fields use
      // camel case.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ViewIds.score_0;
      RadioButton score0 = ViewBindings.findChildViewById(rootView, id);
      if (score0 == null) {
        break missingId;
      }

      id = ViewIds.score_1;
      RadioButton score1 = ViewBindings.findChildViewById(rootView, id);
      if (score1 == null) {
        break missingId;
      }

      // score_10 is looked up right after score_1, matching the constructor's argument order
      // rather than numeric order.
      id = ViewIds.score_10;
      RadioButton score10 = ViewBindings.findChildViewById(rootView, id);
      if (score10 == null) {
        break missingId;
      }

      id = ViewIds.score_2;
      RadioButton score2 = ViewBindings.findChildViewById(rootView, id);
      if (score2 == null) {
        break missingId;
      }

      id = ViewIds.score_3;
      RadioButton score3 = ViewBindings.findChildViewById(rootView, id);
      if (score3 == null) {
        break missingId;
      }

      id = ViewIds.score_4;
      RadioButton score4 = ViewBindings.findChildViewById(rootView, id);
      if (score4 == null) {
        break missingId;
      }

      id = ViewIds.score_5;
      RadioButton score5 = ViewBindings.findChildViewById(rootView, id);
      if (score5 == null) {
        break missingId;
      }

      id = ViewIds.score_6;
      RadioButton score6 = ViewBindings.findChildViewById(rootView, id);
      if (score6 == null) {
        break missingId;
      }

      id = ViewIds.score_7;
      RadioButton score7 = ViewBindings.findChildViewById(rootView, id);
      if (score7 == null) {
        break missingId;
      }

      id = ViewIds.score_8;
      RadioButton score8 = ViewBindings.findChildViewById(rootView, id);
      if (score8 == null) {
        break missingId;
      }

      id = ViewIds.score_9;
      RadioButton score9 = ViewBindings.findChildViewById(rootView, id);
      if (score9 == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the layout's root to be a FrameLayout; another root type
      // throws ClassCastException here instead of the missing-view error.
      return new DialogGrammyFeedbackBinding((FrameLayout) rootView, commit, desc, editText, header,
          radioGroup, score0, score1, score10, score2, score3, score4, score5, score6, score7,
          score8, score9, subtitle, title);
    }
    // Only reached via break, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates detached with no parent, so the root's own layout params from the layout are not
   * resolved against a container.
   */
  @NonNull
  public static DialogGrammyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrammyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params; attachment happens through addView
    // below. That step needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutResIds.dialog_grammy_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
