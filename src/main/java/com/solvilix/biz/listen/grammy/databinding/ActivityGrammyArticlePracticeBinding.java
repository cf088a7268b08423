/*
 * Binds the article practice screen, whose root is a custom IndicatorWrapper, and exposes its
 * blanks, choices, playback and navigation controls and finished panel as final fields. The
 * inflate overloads inflate the layout and hand the root to bind. bind checks sixteen children in
 * a fixed order and takes the seventeenth field, indicator, from the root itself. It either
 * returns a binding with every field set or throws with the resource name of the first child it
 * could not find.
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
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyArticlePracticeBinding {
  /**
   * Holds the same object as indicator, so getRoot and indicator give back one instance.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final SimpleFlowLayout blank;

  @NonNull
  public final SimpleFlowLayout choices;

  @NonNull
  public final RelativeLayout containerFinished;

  @NonNull
  public final FrameLayout finish;

  @NonNull
  public final ImageView finishPic;

  @NonNull
  public final IndicatorWrapper indicator;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ImageView nextSentence;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView prevSentence;

  /**
   * A child LinearLayout whose id is root, distinct from the binding's root view; getRoot returns
   * the IndicatorWrapper, not this.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView score;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space space;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView transition;

  /**
   * Private, so every instance comes from bind, and each argument has already passed its null
   * check there.
   */
  private ActivityGrammyArticlePracticeBinding(@NonNull IndicatorWrapper rootView,
      @NonNull SimpleFlowLayout blank, @NonNull SimpleFlowLayout choices,
      @NonNull RelativeLayout containerFinished, @NonNull FrameLayout finish,
      @NonNull ImageView finishPic, @NonNull IndicatorWrapper indicator,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llInfo, @NonNull ImageView nextSentence,
      @NonNull ImageView play, @NonNull TextView prevSentence, @NonNull LinearLayout root,
      @NonNull ImageView score, @NonNull ScrollView scrollView, @NonNull Space space,
      @NonNull Switch switchBtn, @NonNull TextView transition) {
    this.rootView = rootView;
    this.blank = blank;
    this.choices = choices;
    this.containerFinished = containerFinished;
    this.finish = finish;
    this.finishPic = finishPic;
    this.indicator = indicator;
    this.llAction = llAction;
    this.llInfo = llInfo;
    this.nextSentence = nextSentence;
    this.play = play;
    this.prevSentence = prevSentence;
    this.root = root;
    this.score = score;
    this.scrollView = scrollView;
    this.space = space;
    this.switchBtn = switchBtn;
    this.transition = transition;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyArticlePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to be read
    // against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters, while
    // attaching stays false. Attachment is done separately below, and a true attachToParent with a
    // null parent would fail at addView.
    View root = inflater.inflate(LayoutResIds.activity_grammy_article_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step records the id before its lookup so that a break leaves the failing id for the
    // message after the block.
    missingId: {
      id = ViewIds.blank;
      SimpleFlowLayout blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = ViewIds.choices;
      SimpleFlowLayout choices = ViewBindings.findChildViewById(rootView, id);
      if (choices == null) {
        break missingId;
      }

      id = ViewIds.container_finished;
      RelativeLayout containerFinished = ViewBindings.findChildViewById(rootView, id);
      if (containerFinished == null) {
        break missingId;
      }

      id = ViewIds.finish;
      FrameLayout finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = ViewIds.finish_pic;
      ImageView finishPic = ViewBindings.findChildViewById(rootView, id);
      if (finishPic == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because findChildViewById searches only the root's
      // children, so the root's own id would never match. A root that is not an IndicatorWrapper
      // fails here with a ClassCastException before the remaining lookups run.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = ViewIds.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = ViewIds.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = ViewIds.next_sentence;
      ImageView nextSentence = ViewBindings.findChildViewById(rootView, id);
      if (nextSentence == null) {
        break missingId;
      }

      id = ViewIds.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = ViewIds.prev_sentence;
      TextView prevSentence = ViewBindings.findChildViewById(rootView, id);
      if (prevSentence == null) {
        break missingId;
      }

      // This local is the child with id root, not the rootView parameter, which is also passed to
      // the constructor below.
      id = ViewIds.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = ViewIds.score;
      ImageView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.switch_btn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = ViewIds.transition;
      TextView transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once as the binding root and once inside
      // indicator, so both fields reference the same view.
      return new ActivityGrammyArticlePracticeBinding((IndicatorWrapper) rootView, blank, choices,
          containerFinished, finish, finishPic, indicator, llAction, llInfo, nextSentence, play,
          prevSentence, root, score, scrollView, space, switchBtn, transition);
    }
    // The message uses the full resource name in package:type/entry form, so the missing id can be
    // told apart even when several screens share short ids such as play or score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
