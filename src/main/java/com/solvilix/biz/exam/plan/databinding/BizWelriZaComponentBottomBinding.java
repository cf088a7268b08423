/*
 * Binds the bottom component layout, rooted in a LinearLayout, to a button, a frame layout and a
 * text view looked up by ID. inflate builds the tree and delegates to bind. bind finds the three
 * children in a fixed order and throws a NullPointerException naming the first one missing, so a
 * returned binding never holds nulls.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import app.res4.ViewIds;

public final class BizWelriZaComponentBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button detailBtnAudioNext;

  @NonNull
  public final FrameLayout detailLayoutAudioNext;

  @NonNull
  public final TextView detailTvSectionOriginalText;

  private BizWelriZaComponentBottomBinding(@NonNull LinearLayout rootView,
      @NonNull Button detailBtnAudioNext, @NonNull FrameLayout detailLayoutAudioNext,
      @NonNull TextView detailTvSectionOriginalText) {
    this.rootView = rootView;
    this.detailBtnAudioNext = detailBtnAudioNext;
    this.detailLayoutAudioNext = detailLayoutAudioNext;
    this.detailTvSectionOriginalText = detailTvSectionOriginalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaComponentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaComponentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.biz_exam_plan_component_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaComponentBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries the failing ID out of the block. If
    // detail_layout_audio_next is absent, the button has already been found, the text view is
    // never looked up, and the message names detail_layout_audio_next.
    missingId: {
      id = ViewIds.detail_btn_audio_next;
      Button detailBtnAudioNext = ViewBindings.findChildViewById(rootView, id);
      if (detailBtnAudioNext == null) {
        break missingId;
      }

      id = ViewIds.detail_layout_audio_next;
      FrameLayout detailLayoutAudioNext = ViewBindings.findChildViewById(rootView, id);
      if (detailLayoutAudioNext == null) {
        break missingId;
      }

      id = ViewIds.detail_tv_section_original_text;
      TextView detailTvSectionOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (detailTvSectionOriginalText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new BizWelriZaComponentBottomBinding((LinearLayout) rootView, detailBtnAudioNext,
          detailLayoutAudioNext, detailTvSectionOriginalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
