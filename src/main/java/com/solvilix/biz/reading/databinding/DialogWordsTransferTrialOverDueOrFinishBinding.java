/*
 * Holds typed references to the views of a layout with two buttons, a ConstraintLayout content
 * area, two image views and two text views, all under a FrameLayout root. The constructor is
 * private, so an instance comes only from inflate or bind. inflate builds the view tree and passes
 * it to bind. bind looks up each child by id in a fixed order and either returns a fully populated
 * binding or throws. Every field is final and set once, so the references stay tied to the tree
 * that was passed to bind.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pi.ViewIds;
import pi.LayoutIds;

public final class DialogWordsTransferTrialOverDueOrFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAbandon;

  @NonNull
  public final Button btnOpenVip;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivShow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogWordsTransferTrialOverDueOrFinishBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAbandon, @NonNull Button btnOpenVip, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivShow,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAbandon = btnAbandon;
    this.btnOpenVip = btnOpenVip;
    this.content = content;
    this.ivClose = ivClose;
    this.ivShow = ivShow;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWordsTransferTrialOverDueOrFinishBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no layout parameters from any container;
    // the caller is left to add the returned root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordsTransferTrialOverDueOrFinishBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it; attaching is
    // always false here, so the addView below is the single place the root can join the parent.
    View root = inflater.inflate(LayoutIds.dialog_words_transfer_trial_over_due_or_finish, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordsTransferTrialOverDueOrFinishBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names exactly the view
    // that was not found.
    int id;
    // Each null lookup breaks out of this labelled block; the block's last statement returns, so
    // the code after it runs only on a failed lookup.
    missingId: {
      id = ViewIds.btn_abandon;
      Button btnAbandon = ViewBindings.findChildViewById(rootView, id);
      if (btnAbandon == null) {
        break missingId;
      }

      id = ViewIds.btn_open_vip;
      Button btnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_show;
      AppCompatImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a FrameLayout.
      return new DialogWordsTransferTrialOverDueOrFinishBinding((FrameLayout) rootView, btnAbandon,
          btnOpenVip, content, ivClose, ivShow, tvContent, tvTitle);
    }
    // Converts the failing numeric id into its resource name for the message. For example, if
    // btn_abandon is found but btn_open_vip is not, the exception names btn_open_vip and no later
    // ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
