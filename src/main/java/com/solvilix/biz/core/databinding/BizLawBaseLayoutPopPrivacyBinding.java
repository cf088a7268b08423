/*
 * Gives typed access to the FrameLayout root and ten child views of the
 * biz_law_base_layout_pop_privacy layout. inflate builds the tree and hands its root to bind. bind
 * resolves each child by id in declaration order and only then calls the private constructor, so
 * every field of a returned holder is non-null. The first child that cannot be found ends bind
 * with a NullPointerException carrying its resource name, and no holder is created.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import app.res3.LayoutIds;

/**
 * All fields are final and the constructor is private, so an instance comes only from bind and
 * keeps the same views for its lifetime.
 */
public final class BizLawBaseLayoutPopPrivacyBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind checks the four buttons first, in the order btnAgree, btnQuitApp, btnRefuse,
   * btnShowAgain, and the error message names whichever missing one comes first in that order.
   */
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnQuitApp;

  @NonNull
  public final Button btnRefuse;

  @NonNull
  public final Button btnShowAgain;

  /**
   * Typed CardView, so the layout must declare this id on a CardView or a subclass; otherwise the
   * assignment from findChildViewById in bind fails with a ClassCastException.
   */
  @NonNull
  public final CardView layoutNormal;

  @NonNull
  public final LinearLayout layoutRefused;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPrivacyLink;

  @NonNull
  public final TextView tvStep2Content;

  /**
   * Only assigns the arguments; bind has already made sure none of them is null.
   */
  private BizLawBaseLayoutPopPrivacyBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAgree, @NonNull Button btnQuitApp, @NonNull Button btnRefuse,
      @NonNull Button btnShowAgain, @NonNull CardView layoutNormal,
      @NonNull LinearLayout layoutRefused, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvPrivacyLink,
      @NonNull TextView tvStep2Content) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnQuitApp = btnQuitApp;
    this.btnRefuse = btnRefuse;
    this.btnShowAgain = btnShowAgain;
    this.layoutNormal = layoutNormal;
    this.layoutRefused = layoutRefused;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPrivacyLink = tvPrivacyLink;
    this.tvStep2Content = tvStep2Content;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLawBaseLayoutPopPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the inflater returns the root itself, then adds it to parent by
   * hand when asked; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static BizLawBaseLayoutPopPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_law_base_layout_pop_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs ten lookups of the same shape. Example: if only tv_privacy_link is missing, the first
   * eight succeed, id is left at tv_privacy_link, tv_step2_content is never looked up, and the
   * throw reports tv_privacy_link.
   */
  @NonNull
  public static BizLawBaseLayoutPopPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ResourceIds.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = ResourceIds.btn_quit_app;
      Button btnQuitApp = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitApp == null) {
        break missingId;
      }

      id = ResourceIds.btn_refuse;
      Button btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = ResourceIds.btn_show_again;
      Button btnShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAgain == null) {
        break missingId;
      }

      id = ResourceIds.layout_normal;
      CardView layoutNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormal == null) {
        break missingId;
      }

      id = ResourceIds.layout_refused;
      LinearLayout layoutRefused = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefused == null) {
        break missingId;
      }

      id = ResourceIds.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_privacy_link;
      TextView tvPrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyLink == null) {
        break missingId;
      }

      id = ResourceIds.tv_step2_content;
      TextView tvStep2Content = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Content == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // given to bind is not a FrameLayout.
      return new BizLawBaseLayoutPopPrivacyBinding((FrameLayout) rootView, btnAgree, btnQuitApp,
          btnRefuse, btnShowAgain, layoutNormal, layoutRefused, tvDialogContent, tvDialogTitle,
          tvPrivacyLink, tvStep2Content);
    }
    // The id still holds the lookup that failed, and getResourceName turns it into a readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
