/*
 * Gives typed access to a thinking-page view tree whose root is a FrameLayout, with five child
 * views found by id. inflate inflates the layout and passes it to bind. bind either returns an
 * object with every field set or throws, naming the first missing id. Unlike the page-template and
 * translation bindings, this layout's page container is a child LinearLayout looked up by id, not
 * the root itself.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.resource.ids.ViewIds;
import app.resource.ids.LayoutIds;

public final class BizPgLorvoDexLayoutPageThinkingBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout pageThinkingLayout;

  @NonNull
  public final Button thinkingBtnTranslationNext;

  @NonNull
  public final LinearLayout thinkingLayoutSentences;

  @NonNull
  public final TextView thinkingTvSentenceCn;

  @NonNull
  public final TextView thinkingTvTips;

  private BizPgLorvoDexLayoutPageThinkingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout pageThinkingLayout, @NonNull Button thinkingBtnTranslationNext,
      @NonNull LinearLayout thinkingLayoutSentences, @NonNull TextView thinkingTvSentenceCn,
      @NonNull TextView thinkingTvTips) {
    this.rootView = rootView;
    this.pageThinkingLayout = pageThinkingLayout;
    this.thinkingBtnTranslationNext = thinkingBtnTranslationNext;
    this.thinkingLayoutSentences = thinkingLayoutSentences;
    this.thinkingTvSentenceCn = thinkingTvSentenceCn;
    this.thinkingTvTips = thinkingTvTips;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageThinkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root manually when attachToParent is true, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static BizPgLorvoDexLayoutPageThinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_page_thinking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexLayoutPageThinkingBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path can report exactly which id was missing.
    int id;
    missingId: {
      id = ViewIds.page_thinking_layout;
      LinearLayout pageThinkingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageThinkingLayout == null) {
        break missingId;
      }

      id = ViewIds.thinking_btn_translation_next;
      Button thinkingBtnTranslationNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (thinkingBtnTranslationNext == null) {
        break missingId;
      }

      id = ViewIds.thinking_layout_sentences;
      LinearLayout thinkingLayoutSentences = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thinkingLayoutSentences == null) {
        break missingId;
      }

      id = ViewIds.thinking_tv_sentence_cn;
      TextView thinkingTvSentenceCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thinkingTvSentenceCn == null) {
        break missingId;
      }

      id = ViewIds.thinking_tv_tips;
      TextView thinkingTvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thinkingTvTips == null) {
        break missingId;
      }

      return new BizPgLorvoDexLayoutPageThinkingBinding((FrameLayout) rootView, pageThinkingLayout,
          thinkingBtnTranslationNext, thinkingLayoutSentences, thinkingTvSentenceCn, thinkingTvTips);
    }
    // Runs only after a break and turns the failing id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
