/*
 * Binds the activity_grammy_intensive_sentence layout, rooted at a ConstraintLayout, to typed
 * references. inflate produces the root and hands it to bind, which resolves fourteen views by ID
 * in a fixed order and then builds the binding. If any ID is absent, bind throws, naming the first
 * one it could not find. Only grammy_fake_toolbar is treated as an included layout and wrapped in
 * LayoutGrammyTrainToolbarBinding. next_step here is a plain FrameLayout, and its label is a
 * separate field, tvNextStep.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.misc.cview.SimpleFlowLayout;

public final class ActivityGrammyIntensiveSentenceBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the root to that class; callers use
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final SimpleFlowLayout blank;

  @NonNull
  public final TextView explain;

  @NonNull
  public final FrameLayout flHead;

  /**
   * A nested binding of the train toolbar layout, not a view; its root is
   * grammyFakeToolbar.getRoot().
   */
  @NonNull
  public final LayoutGrammyTrainToolbarBinding grammyFakeToolbar;

  @NonNull
  public final TextView index;

  @NonNull
  public final View line;

  /**
   * A plain FrameLayout, unlike the nested next-step binding in ActivityGrammyFillBlankBinding, so
   * its text is not reached through it but through tvNextStep.
   */
  @NonNull
  public final FrameLayout nextStep;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView speaker;

  @NonNull
  public final TextView title;

  /**
   * Looked up independently of nextStep, so it is required even though it presumably sits inside
   * that frame.
   */
  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final SimpleFlowLayout wordChoice;

  private ActivityGrammyIntensiveSentenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull SimpleFlowLayout blank, @NonNull TextView explain,
      @NonNull FrameLayout flHead, @NonNull LayoutGrammyTrainToolbarBinding grammyFakeToolbar,
      @NonNull TextView index, @NonNull View line, @NonNull FrameLayout nextStep,
      @NonNull RelativeLayout rlContent, @NonNull ScrollView scrollView,
      @NonNull ImageView speaker, @NonNull TextView title, @NonNull TextView tvNextStep,
      @NonNull SimpleFlowLayout wordChoice) {
    this.rootView = rootView;
    this.background = background;
    this.blank = blank;
    this.explain = explain;
    this.flHead = flHead;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.index = index;
    this.line = line;
    this.nextStep = nextStep;
    this.rlContent = rlContent;
    this.scrollView = scrollView;
    this.speaker = speaker;
    this.title = title;
    this.tvNextStep = tvNextStep;
    this.wordChoice = wordChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyIntensiveSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyIntensiveSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; the addView below attaches it instead, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResIds.activity_grammy_intensive_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyIntensiveSentenceBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the code after the block with id set to that view's ID. For
    // example, if the lookups through fl_head succeed and grammy_fake_toolbar is absent, the
    // exception names grammy_fake_toolbar.
    missingId: {
      id = ViewIds.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.blank;
      SimpleFlowLayout blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = ViewIds.explain;
      TextView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = ViewIds.fl_head;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = ViewIds.grammy_fake_toolbar;
      // Fetched as a plain View; only its presence is checked before it is wrapped.
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // The nested bind runs before index is looked up, so anything it raises comes ahead of the
      // checks for every later view.
      LayoutGrammyTrainToolbarBinding binding_grammyFakeToolbar = LayoutGrammyTrainToolbarBinding.bind(grammyFakeToolbar);

      id = ViewIds.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.next_step;
      // The generic lookup casts to FrameLayout, so a next_step of another class fails here with
      // ClassCastException rather than taking the missing-view path.
      FrameLayout nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = ViewIds.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = ViewIds.word_choice;
      SimpleFlowLayout wordChoice = ViewBindings.findChildViewById(rootView, id);
      if (wordChoice == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityGrammyIntensiveSentenceBinding((ConstraintLayout) rootView, background,
          blank, explain, flHead, binding_grammyFakeToolbar, index, line, nextStep, rlContent,
          scrollView, speaker, title, tvNextStep, wordChoice);
    }
    // Only the first absent ID in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
