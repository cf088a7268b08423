/*
 * Binds the practice overview screen, an IndicatorWrapper root with a banner, close icon,
 * description, start and restart controls and five included intro sections. bind walks the
 * required children in a fixed order. Plain views are kept as found, while each of the five
 * include roots is passed to LayoutGrammyArticlePracticeIntroBinding.bind so its inner views are
 * reachable through a nested binding. Any absent child ends the walk with an exception naming it,
 * and the inflate overloads only inflate the layout and defer to bind.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import androidx.viewbinding.ViewBindings;

public final class ActivityGrammyArticlePracticeOverviewBinding {
  /**
   * Same instance as indicator; both come from the one root view passed to bind.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout containerStart;

  @NonNull
  public final TextView desc;

  @NonNull
  public final IndicatorWrapper indicator;

  /**
   * process, sentence, speed, time and word are separate instances of one binding class, each
   * built from a different included subtree, so the same inner field names refer to different
   * views.
   */
  @NonNull
  public final LayoutGrammyArticlePracticeIntroBinding process;

  @NonNull
  public final LayoutGrammyArticlePracticeIntroBinding sentence;

  @NonNull
  public final LayoutGrammyArticlePracticeIntroBinding speed;

  @NonNull
  public final FrameLayout start;

  @NonNull
  public final LayoutGrammyArticlePracticeIntroBinding time;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final LayoutGrammyArticlePracticeIntroBinding word;

  private ActivityGrammyArticlePracticeOverviewBinding(@NonNull IndicatorWrapper rootView,
      @NonNull ImageView banner, @NonNull ImageView close, @NonNull LinearLayout containerStart,
      @NonNull TextView desc, @NonNull IndicatorWrapper indicator,
      @NonNull LayoutGrammyArticlePracticeIntroBinding process,
      @NonNull LayoutGrammyArticlePracticeIntroBinding sentence,
      @NonNull LayoutGrammyArticlePracticeIntroBinding speed, @NonNull FrameLayout start,
      @NonNull LayoutGrammyArticlePracticeIntroBinding time, @NonNull TextView tip,
      @NonNull TextView tvRestart, @NonNull TextView tvStart,
      @NonNull LayoutGrammyArticlePracticeIntroBinding word) {
    this.rootView = rootView;
    this.banner = banner;
    this.close = close;
    this.containerStart = containerStart;
    this.desc = desc;
    this.indicator = indicator;
    this.process = process;
    this.sentence = sentence;
    this.speed = speed;
    this.start = start;
    this.time = time;
    this.tip = tip;
    this.tvRestart = tvRestart;
    this.tvStart = tvStart;
    this.word = word;
  }

  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrammyArticlePracticeOverviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and done by addView below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(LayoutResIds.activity_grammy_article_practice_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrammyArticlePracticeOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order of the steps decides which id the exception reports when more than one child is
    // absent.
    missingId: {
      id = ViewIds.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.container_start;
      LinearLayout containerStart = ViewBindings.findChildViewById(rootView, id);
      if (containerStart == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Cast rather than looked up, since the lookup only searches below the root; a root of
      // another type throws a ClassCastException here.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = ViewIds.process;
      // Found as a plain View because its contents belong to the included layout. This null check
      // covers only the include's root; the views inside are left to the nested bind call.
      View process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }
      // Built straight after its lookup, so nested bindings for earlier includes already exist
      // when a later lookup fails. In that case they are simply dropped along with the exception.
      LayoutGrammyArticlePracticeIntroBinding processBinding = LayoutGrammyArticlePracticeIntroBinding.bind(process);

      id = ViewIds.sentence;
      View sentence = ViewBindings.findChildViewById(rootView, id);
      if (sentence == null) {
        break missingId;
      }
      LayoutGrammyArticlePracticeIntroBinding sentenceBinding = LayoutGrammyArticlePracticeIntroBinding.bind(sentence);

      id = ViewIds.speed;
      View speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }
      LayoutGrammyArticlePracticeIntroBinding speedBinding = LayoutGrammyArticlePracticeIntroBinding.bind(speed);

      id = ViewIds.start;
      FrameLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = ViewIds.time;
      View time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }
      LayoutGrammyArticlePracticeIntroBinding timeBinding = LayoutGrammyArticlePracticeIntroBinding.bind(time);

      id = ViewIds.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ViewIds.tv_restart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      id = ViewIds.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = ViewIds.word;
      View word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }
      LayoutGrammyArticlePracticeIntroBinding wordBinding = LayoutGrammyArticlePracticeIntroBinding.bind(word);

      // The three plain-view lookups after speed (start, tip and the text views) sit between
      // nested binds, but the constructor takes them in declaration order, matching the fields
      // rather than the lookup order.
      return new ActivityGrammyArticlePracticeOverviewBinding((IndicatorWrapper) rootView, banner,
          close, containerStart, desc, indicator, processBinding, sentenceBinding, speedBinding,
          start, timeBinding, tip, tvRestart, tvStart, wordBinding);
    }
    // id here is whichever lookup broke out; e.g. if both tip and word are absent, tip is reported
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
