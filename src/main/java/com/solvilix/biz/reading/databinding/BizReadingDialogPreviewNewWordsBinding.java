/*
 * Binds the preview-new-words dialog layout to typed fields, so callers can reach its button, text
 * views, images, list and background views without doing their own lookups. Callers either go
 * through inflate, which hands the new root to bind, or pass a root they already inflated straight
 * to bind. bind looks up each required child by id in a fixed order, stops at the first one that
 * is absent and throws. A built instance therefore always holds every view. The tv_label child is
 * wrapped in its own BizReadingLayoutCoreWordsBinding instead of being held as a raw view.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutIds;

public final class BizReadingDialogPreviewNewWordsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it only by casting the passed
   * view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final AppCompatTextView btnNotShowDialog;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGuide;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Holds a nested binding, not a view: the child found under tv_label is itself the root TextView
   * of the core-words layout, reached through tvLabel.getRoot() or its wsLabelCoreWord field.
   */
  @NonNull
  public final BizReadingLayoutCoreWordsBinding tvLabel;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBg1;

  @NonNull
  public final AppCompatImageView viewBg2;

  @NonNull
  public final View viewBg3;

  private BizReadingDialogPreviewNewWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCommit, @NonNull AppCompatTextView btnNotShowDialog,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivGuide,
      @NonNull RecyclerView rvContent, @NonNull BizReadingLayoutCoreWordsBinding tvLabel,
      @NonNull AppCompatTextView tvTip, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewBg1, @NonNull AppCompatImageView viewBg2, @NonNull View viewBg3) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.btnNotShowDialog = btnNotShowDialog;
    this.ivClose = ivClose;
    this.ivGuide = ivGuide;
    this.rvContent = rvContent;
    this.tvLabel = tvLabel;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewBg1 = viewBg1;
    this.viewBg2 = viewBg2;
    this.viewBg3 = viewBg3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingDialogPreviewNewWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller must add the returned root
    // wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogPreviewNewWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false for attachToRoot lets the inflater give the root
    // layout params that fit parent, and keeps the returned view the layout root rather than
    // parent; attaching is then done by hand below.
    View root = inflater.inflate(LayoutIds.biz_reading_dialog_preview_new_words, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws
      // NullPointerException; the view is added before bind runs, so a later failure in bind
      // leaves it already attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingDialogPreviewNewWordsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and only when all eleven
    // children are found does control reach the return. Lookups run in field order, so when
    // several ids are missing the message names the first: with iv_close and tv_tip both absent it
    // reports iv_close.
    missingId: {
      id = IdRes.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = IdRes.btn_not_show_dialog;
      AppCompatTextView btnNotShowDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnNotShowDialog == null) {
        break missingId;
      }

      id = IdRes.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = IdRes.iv_guide;
      AppCompatImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = IdRes.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = IdRes.tv_label;
      View tvLabelView = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelView == null) {
        break missingId;
      }
      // The core-words binding is built as soon as tv_label is found, before the later ids are
      // checked; it casts that child to TextView and throws ClassCastException if the child is
      // another class.
      BizReadingLayoutCoreWordsBinding tvLabel = BizReadingLayoutCoreWordsBinding.bind(tvLabelView);

      id = IdRes.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = IdRes.view_bg1;
      View viewBg1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg1 == null) {
        break missingId;
      }

      id = IdRes.view_bg2;
      AppCompatImageView viewBg2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg2 == null) {
        break missingId;
      }

      id = IdRes.view_bg3;
      View viewBg3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg3 == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than with the missing-view error.
      return new BizReadingDialogPreviewNewWordsBinding((ConstraintLayout) rootView, btnCommit,
          btnNotShowDialog, ivClose, ivGuide, rvContent, tvLabel, tvTip, tvTitle, viewBg1, viewBg2,
          viewBg3);
    }
    // id is always assigned here, because every break follows an assignment; getResourceName turns
    // the number back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
