/*
 * Binds the extensive-learning settings screen's layout to typed, non-null references to its
 * views. inflate creates the layout and hands the root to bind, which looks up every required
 * child by resource id. bind constructs the binding only once all twenty-one children are found;
 * otherwise it throws, naming the first missing id. The result holds final view fields plus the
 * root LinearLayout returned by getRoot, with no state beyond those references.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.ResourceIds;
import resource.LayoutIds;

public final class BizListenLearningActivityExtensiveLearningsettingsBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed through getRoot; bind casts it to
   * LinearLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null because the constructor is private and bind calls it only
   * after every lookup has succeeded.
   */
  @NonNull
  public final RadioButton all;

  /**
   * The two RadioGroups and the four RadioButtons are bound as separate fields; this class does
   * not record which group each button belongs to.
   */
  @NonNull
  public final RadioGroup audioTypes;

  /**
   * Typed as the platform android.widget.Switch, so the view in the layout must be of that class.
   */
  @NonNull
  public final Switch collinsSwitch;

  @NonNull
  public final TextView collinsTitle;

  @NonNull
  public final Switch courseOrderPlaySwitch;

  @NonNull
  public final TextView definitionLabel;

  @NonNull
  public final RadioGroup definitionTypes;

  @NonNull
  public final RadioButton en;

  @NonNull
  public final TextView label;

  @NonNull
  public final Switch lessonAutoPlaySwitch;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * The field name mirrors the resource id timeingCloseTextView exactly as it stands.
   */
  @NonNull
  public final TextView timeingCloseTextView;

  @NonNull
  public final ConstraintLayout timingCloseContainerView;

  @NonNull
  public final ImageView timingCloseImageView;

  /**
   * The AppCompat Toolbar from androidx.appcompat, not the platform widget.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCourseOrderPlayer;

  @NonNull
  public final TextView tvCourseOrderPlayerHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RadioButton uk;

  @NonNull
  public final RadioButton us;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null;
   * the argument order must match the call in bind.
   */
  private BizListenLearningActivityExtensiveLearningsettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton all, @NonNull RadioGroup audioTypes, @NonNull Switch collinsSwitch,
      @NonNull TextView collinsTitle, @NonNull Switch courseOrderPlaySwitch,
      @NonNull TextView definitionLabel, @NonNull RadioGroup definitionTypes,
      @NonNull RadioButton en, @NonNull TextView label, @NonNull Switch lessonAutoPlaySwitch,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView timeingCloseTextView,
      @NonNull ConstraintLayout timingCloseContainerView, @NonNull ImageView timingCloseImageView,
      @NonNull Toolbar toolbar, @NonNull TextView tvCourseOrderPlayer,
      @NonNull TextView tvCourseOrderPlayerHint, @NonNull TextView tvTitle, @NonNull RadioButton uk,
      @NonNull RadioButton us) {
    this.rootView = rootView;
    this.all = all;
    this.audioTypes = audioTypes;
    this.collinsSwitch = collinsSwitch;
    this.collinsTitle = collinsTitle;
    this.courseOrderPlaySwitch = courseOrderPlaySwitch;
    this.definitionLabel = definitionLabel;
    this.definitionTypes = definitionTypes;
    this.en = en;
    this.label = label;
    this.lessonAutoPlaySwitch = lessonAutoPlaySwitch;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.timeingCloseTextView = timeingCloseTextView;
    this.timingCloseContainerView = timingCloseContainerView;
    this.timingCloseImageView = timingCloseImageView;
    this.toolbar = toolbar;
    this.tvCourseOrderPlayer = tvCourseOrderPlayer;
    this.tvCourseOrderPlayerHint = tvCourseOrderPlayerHint;
    this.tvTitle = tvTitle;
    this.uk = uk;
    this.us = us;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view given to bind, typed as LinearLayout through a covariant override
    // of the ViewBinding method.
    return rootView;
  }

  @NonNull
  public static BizListenLearningActivityExtensiveLearningsettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningActivityExtensiveLearningsettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand; parent still supplies
    // layout params during inflation. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_activity_extensive_learningsettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation alone is not enough; bind must run to resolve and check the child views.
    return bind(root);
  }

  @NonNull
  public static BizListenLearningActivityExtensiveLearningsettingsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first is reported:
    // if both collins_switch and toolbar are absent, the message names collins_switch.
    missingId: {
      id = ResourceIds.all;
      // findChildViewById searches the root's descendants for this id and returns null, rather
      // than throwing, when nothing matches.
      RadioButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = ResourceIds.audio_types;
      RadioGroup audioTypes = ViewBindings.findChildViewById(rootView, id);
      if (audioTypes == null) {
        break missingId;
      }

      id = ResourceIds.collins_switch;
      Switch collinsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (collinsSwitch == null) {
        break missingId;
      }

      id = ResourceIds.collins_title;
      TextView collinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (collinsTitle == null) {
        break missingId;
      }

      id = ResourceIds.courseOrderPlaySwitch;
      Switch courseOrderPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (courseOrderPlaySwitch == null) {
        break missingId;
      }

      id = ResourceIds.definition_label;
      TextView definitionLabel = ViewBindings.findChildViewById(rootView, id);
      if (definitionLabel == null) {
        break missingId;
      }

      id = ResourceIds.definition_types;
      RadioGroup definitionTypes = ViewBindings.findChildViewById(rootView, id);
      if (definitionTypes == null) {
        break missingId;
      }

      id = ResourceIds.en;
      RadioButton en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.lessonAutoPlaySwitch;
      Switch lessonAutoPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (lessonAutoPlaySwitch == null) {
        break missingId;
      }

      // Views such as textView7 and textView8 are required just like the named ones; removing them
      // from the layout makes bind throw.
      id = ResourceIds.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = ResourceIds.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = ResourceIds.timeingCloseTextView;
      TextView timeingCloseTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeingCloseTextView == null) {
        break missingId;
      }

      id = ResourceIds.timingCloseContainerView;
      ConstraintLayout timingCloseContainerView = ViewBindings.findChildViewById(rootView, id);
      if (timingCloseContainerView == null) {
        break missingId;
      }

      id = ResourceIds.timingCloseImageView;
      ImageView timingCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (timingCloseImageView == null) {
        break missingId;
      }

      // The toolbar is looked up like any other child; nothing here sets it as the action bar.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.tv_course_order_player;
      TextView tvCourseOrderPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseOrderPlayer == null) {
        break missingId;
      }

      id = ResourceIds.tv_course_order_player_hint;
      TextView tvCourseOrderPlayerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseOrderPlayerHint == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.uk;
      RadioButton uk = ViewBindings.findChildViewById(rootView, id);
      if (uk == null) {
        break missingId;
      }

      id = ResourceIds.us;
      RadioButton us = ViewBindings.findChildViewById(rootView, id);
      if (us == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the argument order must match the private
      // constructor's parameter order.
      return new BizListenLearningActivityExtensiveLearningsettingsBinding((LinearLayout) rootView,
          all, audioTypes, collinsSwitch, collinsTitle, courseOrderPlaySwitch, definitionLabel,
          definitionTypes, en, label, lessonAutoPlaySwitch, textView7, textView8,
          timeingCloseTextView, timingCloseContainerView, timingCloseImageView, toolbar,
          tvCourseOrderPlayer, tvCourseOrderPlayerHint, tvTitle, uk, us);
    }
    // id still holds the value set just before the failing lookup, so getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
