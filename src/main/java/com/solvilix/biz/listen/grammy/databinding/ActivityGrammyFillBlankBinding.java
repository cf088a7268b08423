/*
 * Binds the activity_grammy_fill_blank layout, rooted at a LinearLayout, to typed references. The
 * inflate overloads produce the root and pass it to bind, which looks up twelve views by ID in a
 * fixed order. Two of those views, grammy_fake_toolbar and next_step, are wrapped in their own
 * binding classes through those classes' bind methods before the lookups continue. When any
 * looked-up ID is absent, bind throws, naming the first absent one, instead of returning a partial
 * binding.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.misc.cview.SimpleFlowLayout;

public final class ActivityGrammyFillBlankBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout because bind casts the root to that class; exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final SimpleFlowLayout blank;

  @NonNull
  public final TextView explain;

  @NonNull
  public final FrameLayout flHead;

  /**
   * Holds a nested binding rather than a view, so the toolbar's children are reached through this
   * object and its own root through grammyFakeToolbar.getRoot().
   */
  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final View line;

  /**
   * Also a nested binding; the next-step view itself is its getRoot().
   */
  @NonNull
  public final LayoutGrammyNextStepBinding nextStep;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView speaker;

  @NonNull
  public final TextView title;

  @NonNull
  public final SimpleFlowLayout wordChoice;

  private ActivityGrammyFillBlankBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView background, @NonNull SimpleFlowLayout blank, @NonNull TextView explain,
      @NonNull FrameLayout flHead, @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar,
      @NonNull View line, @NonNull LayoutGrammyNextStepBinding nextStep,
      @NonNull RelativeLayout rlContent, @NonNull ScrollView scrollView,
      @NonNull ImageView speaker, @NonNull TextView title, @NonNull SimpleFlowLayout wordChoice) {
    this.rootView = rootView;
    this.background = background;
    this.blank = blank;
    this.explain = explain;
    this.flHead = flHead;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.line = line;
    this.nextStep = nextStep;
    this.rlContent = rlContent;
    this.scrollView = scrollView;
    this.speaker = speaker;
    this.title = title;
    this.wordChoice = wordChoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyFillBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyFillBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutResIds.activity_grammy_fill_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyFillBlankBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to the missing view's ID. For example, with
    // background and blank present but explain absent, control leaves the block holding
    // ViewIds.explain.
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
      // Fetched as a plain View because only its presence is checked here; its typed children come
      // from the nested binding created next.
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything the nested bind raises surfaces ahead of
      // the checks for line and the views after it.
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.next_step;
      View nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }
      // Same pattern as the toolbar: the found view is wrapped at once, and scanning resumes with
      // rl_content only after this bind returns.
      LayoutGrammyNextStepBinding binding_nextStep = LayoutGrammyNextStepBinding.bind(nextStep);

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

      id = ViewIds.word_choice;
      SimpleFlowLayout wordChoice = ViewBindings.findChildViewById(rootView, id);
      if (wordChoice == null) {
        break missingId;
      }

      // The constructor receives the two nested bindings in place of their raw views, and the root
      // cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityGrammyFillBlankBinding((LinearLayout) rootView, background, blank,
          explain, flHead, binding_grammyFakeToolbar, line, binding_nextStep, rlContent,
          scrollView, speaker, title, wordChoice);
    }
    // Names only the first absent view in lookup order, even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
