/*
 * Gives typed access to a header layout rooted in a FrameLayout that holds a background image, two
 * sentence text views and a speaker image. inflate builds the tree and hands it to bind; bind can
 * also be called on an existing tree. bind resolves the children in a fixed order and stops at the
 * first one that is absent. It then throws a NullPointerException carrying that view's resource
 * name, so a caller never receives a binding with an unset field.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutGrammyTypicalExpressionHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final TextView keyCnSentence;

  @NonNull
  public final TextView keyEnSentence;

  @NonNull
  public final ImageView speaker;

  /**
   * Private, so only bind creates instances. The two TextView and the two ImageView parameters
   * share types, so swapped arguments would compile but bind the wrong views.
   */
  private LayoutGrammyTypicalExpressionHeadBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView background, @NonNull FrameLayout flHead, @NonNull TextView keyCnSentence,
      @NonNull TextView keyEnSentence, @NonNull ImageView speaker) {
    this.rootView = rootView;
    this.background = background;
    this.flHead = flHead;
    this.keyCnSentence = keyCnSentence;
    this.keyEnSentence = keyEnSentence;
    this.speaker = speaker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent, if any, only supplies layout params,
    // and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.layout_grammy_typical_expression_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyTypicalExpressionHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // background is checked before the root is cast. So a root that is not a FrameLayout and
      // lacks background fails with the missing-view message rather than a ClassCastException.
      id = ViewIds.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // flHead is the root itself, not a looked-up child, so it is the same object that getRoot
      // returns.
      FrameLayout flHead = (FrameLayout) rootView;

      id = ViewIds.key_cn_sentence;
      TextView keyCnSentence = ViewBindings.findChildViewById(rootView, id);
      if (keyCnSentence == null) {
        break missingId;
      }

      id = ViewIds.key_en_sentence;
      TextView keyEnSentence = ViewBindings.findChildViewById(rootView, id);
      if (keyEnSentence == null) {
        break missingId;
      }

      // Last lookup. If only speaker is absent, id holds ViewIds.speaker at the break and the
      // message names it.
      id = ViewIds.speaker;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      return new LayoutGrammyTypicalExpressionHeadBinding((FrameLayout) rootView, background,
          flHead, keyCnSentence, keyEnSentence, speaker);
    }
    // Reached only by a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
