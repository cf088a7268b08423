/*
 * Inflates or wraps the sentence practice layout and collects its widgets into one object, so
 * callers reach each one through a typed final field instead of repeated lookups. Both inflate
 * overloads lead into bind, which finds thirteen child views and one included toolbar by id and
 * then calls the private constructor. bind either returns an instance with every field set or
 * throws, so no field is null once an instance exists. The root must be a RelativeLayout, since
 * bind casts it.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammySentencePracticeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView analysis;

  @NonNull
  public final ImageView analysisSpeaker;

  @NonNull
  public final TextView analysisTitle;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView explain;

  @NonNull
  public final TextView explainTitle;

  /**
   * Not a view but the binding of an included toolbar layout, built inside bind from the view
   * found under grammy_fake_toolbar; its own fields lead to the toolbar's widgets.
   */
  @NonNull
  public final LayoutGrammyTrainToolbarBinding grammyFakeToolbar;

  @NonNull
  public final RelativeLayout head;

  @NonNull
  public final TextView index;

  /**
   * Typed as plain View, so bind looks it up without a cast and any view class in the layout fits.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final ImageView speaker;

  @NonNull
  public final TextView tip;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivityGrammySentencePracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView analysis, @NonNull ImageView analysisSpeaker,
      @NonNull TextView analysisTitle, @NonNull ImageView background, @NonNull TextView content,
      @NonNull TextView explain, @NonNull TextView explainTitle,
      @NonNull LayoutGrammyTrainToolbarBinding grammyFakeToolbar, @NonNull RelativeLayout head,
      @NonNull TextView index, @NonNull View line, @NonNull TextView nextStep,
      @NonNull ImageView speaker, @NonNull TextView tip) {
    this.rootView = rootView;
    this.analysis = analysis;
    this.analysisSpeaker = analysisSpeaker;
    this.analysisTitle = analysisTitle;
    this.background = background;
    this.content = content;
    this.explain = explain;
    this.explainTitle = explainTitle;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.head = head;
    this.index = index;
    this.line = line;
    this.nextStep = nextStep;
    this.speaker = speaker;
    this.tip = tip;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammySentencePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build
    // LayoutParams from and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammySentencePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting LayoutParams for the root;
    // attaching is done by hand below, which means attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutResIds.activity_grammy_sentence_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammySentencePracticeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw with id still holding the id just searched.
    missingId: {
      id = ViewIds.analysis;
      // findChildViewById searches the root's descendants; a found view of another class makes the
      // cast throw ClassCastException rather than the missing-view error.
      TextView analysis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (analysis == null) {
        break missingId;
      }

      id = ViewIds.analysis_speaker;
      ImageView analysisSpeaker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (analysisSpeaker == null) {
        break missingId;
      }

      id = ViewIds.analysis_title;
      TextView analysisTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (analysisTitle == null) {
        break missingId;
      }

      id = ViewIds.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.explain;
      TextView explain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = ViewIds.explain_title;
      TextView explainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (explainTitle == null) {
        break missingId;
      }

      id = ViewIds.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // The included layout is found as a plain View and wrapped by its own binding, whose bind
      // can throw for its own missing children before the later ids here are searched.
      LayoutGrammyTrainToolbarBinding binding_grammyFakeToolbar = LayoutGrammyTrainToolbarBinding.bind(grammyFakeToolbar);

      id = ViewIds.head;
      RelativeLayout head = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = ViewIds.index;
      TextView index = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.next_step;
      TextView nextStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = ViewIds.speaker;
      ImageView speaker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TextView tip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new ActivityGrammySentencePracticeBinding((RelativeLayout) rootView, analysis,
          analysisSpeaker, analysisTitle, background, content, explain, explainTitle,
          binding_grammyFakeToolbar, head, index, line, nextStep, speaker, tip);
    }
    // For example, if next_step is absent the method stops there, id still equals
    // ViewIds.next_step, and the message carries that entry's full resource name; views after it
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
