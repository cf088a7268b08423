/*
 * Gives typed, non-null references to the views of the activity_grammy_key_sentence layout so
 * callers never look up ids themselves. Both inflate overloads build the view tree and pass its
 * root to bind. bind then resolves each required child in a fixed order, and either returns a
 * fully populated instance or throws naming the first id it could not find. The layout includes
 * other layouts four times, so the cards, toolbar and next-step bar are stored as their own
 * binding objects rather than as raw views.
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
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyKeySentenceBinding {
  /**
   * Reached only through getRoot; because bind casts the root, the layout's top element has to be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * The first and second cards are two inclusions of the same item layout, each under its own id,
   * so each one gets a separate ItemGrammyKeySentenceBinding.
   */
  @NonNull
  public final ItemGrammyKeySentenceBinding firstCard;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final LayoutGrammyProgressToolbarBinding grammyFakeToolbar;

  @NonNull
  public final TextView keyCnSentence;

  @NonNull
  public final TextView keyEnSentence;

  @NonNull
  public final Space line;

  @NonNull
  public final LinearLayout llClick;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LayoutGrammyNextStepBinding nextStep;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ItemGrammyKeySentenceBinding secondCard;

  @NonNull
  public final ImageView speaker;

  /**
   * Private, so every instance comes from bind after all of its views have been found.
   */
  private ActivityGrammyKeySentenceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView background, @NonNull ItemGrammyKeySentenceBinding firstCard,
      @NonNull FrameLayout flHead, @NonNull LayoutGrammyProgressToolbarBinding grammyFakeToolbar,
      @NonNull TextView keyCnSentence, @NonNull TextView keyEnSentence, @NonNull Space line,
      @NonNull LinearLayout llClick, @NonNull LinearLayout llRoot,
      @NonNull LayoutGrammyNextStepBinding nextStep, @NonNull ScrollView scrollView,
      @NonNull ItemGrammyKeySentenceBinding secondCard, @NonNull ImageView speaker) {
    this.rootView = rootView;
    this.background = background;
    this.firstCard = firstCard;
    this.flHead = flHead;
    this.grammyFakeToolbar = grammyFakeToolbar;
    this.keyCnSentence = keyCnSentence;
    this.keyEnSentence = keyEnSentence;
    this.line = line;
    this.llClick = llClick;
    this.llRoot = llRoot;
    this.nextStep = nextStep;
    this.scrollView = scrollView;
    this.secondCard = secondCard;
    this.speaker = speaker;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyKeySentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller is
    // responsible for placing it on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyKeySentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root and not the
    // parent. The parent still shapes the root's layout params, and attaching happens just below
    // only when the caller asks for it.
    View root = inflater.inflate(LayoutResIds.activity_grammy_key_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyKeySentenceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The return at the end of this block is reached only if no lookup broke out, so any code
    // after the block runs just for the failure case.
    missingId: {
      id = ViewIds.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Included layouts are found by the id of their include tag; the views inside them are then
      // resolved by that layout's own binding class.
      id = ViewIds.first_card;
      View firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }
      ItemGrammyKeySentenceBinding binding_firstCard = ItemGrammyKeySentenceBinding.bind(firstCard);

      id = ViewIds.fl_head;
      FrameLayout flHead = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = ViewIds.grammy_fake_toolbar;
      View grammyFakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (grammyFakeToolbar == null) {
        break missingId;
      }
      LayoutGrammyProgressToolbarBinding binding_grammyFakeToolbar = LayoutGrammyProgressToolbarBinding.bind(grammyFakeToolbar);

      id = ViewIds.key_cn_sentence;
      TextView keyCnSentence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyCnSentence == null) {
        break missingId;
      }

      id = ViewIds.key_en_sentence;
      TextView keyEnSentence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyEnSentence == null) {
        break missingId;
      }

      id = ViewIds.line;
      Space line = (Space) ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.ll_click;
      LinearLayout llClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llClick == null) {
        break missingId;
      }

      id = ViewIds.ll_root;
      LinearLayout llRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = ViewIds.next_step;
      View nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }
      LayoutGrammyNextStepBinding binding_nextStep = LayoutGrammyNextStepBinding.bind(nextStep);

      id = ViewIds.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.second_card;
      View secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }
      // This reuses the card binding class on a different subtree, so the two cards never share
      // view references.
      ItemGrammyKeySentenceBinding binding_secondCard = ItemGrammyKeySentenceBinding.bind(secondCard);

      id = ViewIds.speaker;
      ImageView speaker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      // The root is cast rather than searched for; ViewBindings.findChildViewById looks only below
      // the root.
      return new ActivityGrammyKeySentenceBinding((LinearLayout) rootView, background,
          binding_firstCard, flHead, binding_grammyFakeToolbar, keyCnSentence, keyEnSentence, line,
          llClick, llRoot, binding_nextStep, scrollView, binding_secondCard, speaker);
    }
    // id still holds the last id that was tried. For example, if background and first_card are
    // found but fl_head is not, the break skips every later lookup and the message carries
    // fl_head's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
