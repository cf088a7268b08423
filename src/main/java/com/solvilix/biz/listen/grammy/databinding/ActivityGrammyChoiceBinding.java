/*
 * Binds the grammar choice exercise screen: a question, three answer items, the correct answer and
 * explanation texts, a scroll view, and two included bars for progress and the next step. The
 * inflate overloads inflate the layout and pass its root to bind. bind checks each required child
 * in a fixed order and wraps included sections in their own binding classes as it goes. A complete
 * tree yields one object with all references set, and the first absent child ends the call with an
 * exception naming its id.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyChoiceBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * choice1 to choice3 are three instances of the same item binding, each built from its own
   * included subtree, so their inner fields refer to different views.
   */
  @NonNull
  public final ItemGrammyChoiceBinding choice1;

  @NonNull
  public final ItemGrammyChoiceBinding choice2;

  @NonNull
  public final ItemGrammyChoiceBinding choice3;

  @NonNull
  public final TextView correctAnswer;

  @NonNull
  public final TextView explain;

  /**
   * Nested binding over the included progress bar section, found by the grammy_fake_toolbar id.
   */
  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final LayoutGrammyNextStepBinding nextStep;

  @NonNull
  public final TextView question;

  @NonNull
  public final ScrollView scrollView;

  private ActivityGrammyChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ItemGrammyChoiceBinding choice1, @NonNull ItemGrammyChoiceBinding choice2,
      @NonNull ItemGrammyChoiceBinding choice3, @NonNull TextView correctAnswer,
      @NonNull TextView explain, @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar,
      @NonNull LayoutGrammyNextStepBinding nextStep, @NonNull TextView question,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.choice1 = choice1;
    this.choice2 = choice2;
    this.choice3 = choice3;
    this.correctAnswer = correctAnswer;
    this.explain = explain;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.nextStep = nextStep;
    this.question = question;
    this.scrollView = scrollView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView below rather than by the inflater, so a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(LayoutResIds.activity_grammy_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.choice_1;
      // Found as a plain View because the item's inner views are bound by
      // ItemGrammyChoiceBinding.bind; this check covers only the include's root.
      View choice1 = ViewBindings.findChildViewById(rootView, id);
      if (choice1 == null) {
        break missingId;
      }
      // Created before the next lookup, so if choice_2 or any later child is missing, this nested
      // binding is built and then discarded when the method throws.
      ItemGrammyChoiceBinding choice1Binding = ItemGrammyChoiceBinding.bind(choice1);

      id = ViewIds.choice_2;
      View choice2 = ViewBindings.findChildViewById(rootView, id);
      if (choice2 == null) {
        break missingId;
      }
      ItemGrammyChoiceBinding choice2Binding = ItemGrammyChoiceBinding.bind(choice2);

      id = ViewIds.choice_3;
      View choice3 = ViewBindings.findChildViewById(rootView, id);
      if (choice3 == null) {
        break missingId;
      }
      ItemGrammyChoiceBinding choice3Binding = ItemGrammyChoiceBinding.bind(choice3);

      id = ViewIds.correct_answer;
      TextView correctAnswer = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswer == null) {
        break missingId;
      }

      id = ViewIds.explain;
      TextView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = ViewIds.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      // Same pattern as the choice items: the include root is null-checked here, and its contents
      // are left to the nested bind.
      LayoutGrammyProgressToolbarBinding grammyFakeToolbarBinding = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      id = ViewIds.next_step;
      View nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }
      LayoutGrammyNextStepBinding nextStepBinding = LayoutGrammyNextStepBinding.bind(nextStep);

      id = ViewIds.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Only the nested bindings reach the constructor, not the raw include views, so callers
      // reach those sections through the binding's fields.
      return new ActivityGrammyChoiceBinding((LinearLayout) rootView, choice1Binding, choice2Binding,
          choice3Binding, correctAnswer, explain, grammyFakeToolbarBinding, nextStepBinding,
          question, scrollView);
    }
    // The id left by the last assignment before the break identifies the failing child, turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
