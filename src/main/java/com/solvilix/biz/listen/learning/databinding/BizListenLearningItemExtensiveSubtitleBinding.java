/*
 * Binds a subtitle item layout, whose root is a CueConstraintLayout, to eight required views: two
 * ImageViews, a FrameLayout, a plain View, an AppCompatImageView and two ParagraphViews. The
 * eighth is the root itself, exposed again as cueRoot. The inflate overloads inflate the layout
 * and call bind. bind finds each child by ID in declaration order, casts the root for cueRoot
 * between the lookups, and throws a NullPointerException naming the first absent ID. A returned
 * binding therefore has every field non-null, and cueRoot and getRoot refer to the same object.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.biz.listen.learning.extensive.review.adapter.subtitle.CueConstraintLayout;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;
import resources.LayoutIds;

public final class BizListenLearningItemExtensiveSubtitleBinding implements ViewBinding {
  @NonNull
  private final CueConstraintLayout rootView;

  @NonNull
  public final ImageView cbLike;

  @NonNull
  public final ImageView cbRange;

  @NonNull
  public final FrameLayout containerBtn;

  /**
   * Same object as the private rootView. bind fills it by casting the root view, not by an ID
   * lookup, so the layout needs no child with a cue_root ID.
   */
  @NonNull
  public final CueConstraintLayout cueRoot;

  @NonNull
  public final View dashLine;

  @NonNull
  public final AppCompatImageView ivVocabularyExplanation;

  @NonNull
  public final ParagraphView subtitleCn;

  @NonNull
  public final ParagraphView subtitleEn;

  /**
   * The parameter order must match the argument order at the construction call in bind. cueRoot
   * and rootView receive the same view there.
   */
  private BizListenLearningItemExtensiveSubtitleBinding(@NonNull CueConstraintLayout rootView,
      @NonNull ImageView cbLike, @NonNull ImageView cbRange, @NonNull FrameLayout containerBtn,
      @NonNull CueConstraintLayout cueRoot, @NonNull View dashLine,
      @NonNull AppCompatImageView ivVocabularyExplanation, @NonNull ParagraphView subtitleCn,
      @NonNull ParagraphView subtitleEn) {
    this.rootView = rootView;
    this.cbLike = cbLike;
    this.cbRange = cbRange;
    this.containerBtn = containerBtn;
    this.cueRoot = cueRoot;
    this.dashLine = dashLine;
    this.ivVocabularyExplanation = ivVocabularyExplanation;
    this.subtitleCn = subtitleCn;
    this.subtitleEn = subtitleEn;
  }

  @Override
  @NonNull
  public CueConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params, and the view is added by hand.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_item_extensive_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningItemExtensiveSubtitleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id set to the view just tried. For example, if cb_like,
    // cb_range and container_btn are found but dash_line is not, the error names dash_line, and
    // the last three lookups never run.
    missingId: {
      id = ResourceIds.cb_like;
      ImageView cbLike = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbLike == null) {
        break missingId;
      }

      id = ResourceIds.cb_range;
      ImageView cbRange = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbRange == null) {
        break missingId;
      }

      id = ResourceIds.container_btn;
      FrameLayout containerBtn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      // This cast sits between lookups and does not touch id. A root of the wrong type throws
      // ClassCastException here, not the missing-view exception, even though the later lookups
      // have not run yet.
      CueConstraintLayout cueRoot = (CueConstraintLayout) rootView;

      id = ResourceIds.dash_line;
      View dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      id = ResourceIds.iv_vocabulary_explanation;
      // The view under iv_vocabulary_explanation must be an AppCompatImageView, or this cast
      // throws ClassCastException.
      AppCompatImageView ivVocabularyExplanation = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVocabularyExplanation == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_cn;
      // Both subtitle views must be ParagraphViews under subtitle_cn and subtitle_en. Either one
      // missing aborts the whole bind.
      ParagraphView subtitleCn = (ParagraphView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleCn == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_en;
      ParagraphView subtitleEn = (ParagraphView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleEn == null) {
        break missingId;
      }

      // The root is cast once more for the private rootView. The earlier cast for cueRoot has
      // already succeeded by this point, so this one cannot fail.
      return new BizListenLearningItemExtensiveSubtitleBinding((CueConstraintLayout) rootView,
          cbLike, cbRange, containerBtn, cueRoot, dashLine, ivVocabularyExplanation, subtitleCn,
          subtitleEn);
    }
    // Only the break paths reach this line. id holds the first ID whose lookup returned null, and
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
