/*
 * Wraps an item whose whole layout is a single BayTagCustomTextView root, with no child
 * references. inflate loads the layout, attaches it to parent when asked, and binds; bind only
 * checks for null and casts.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.listen.grammy.view.BayTagCustomTextView;

public final class ItemUgcInAuditTipBinding {
  @NonNull
  private final BayTagCustomTextView rootView;

  private ItemUgcInAuditTipBinding(@NonNull BayTagCustomTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public BayTagCustomTextView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUgcInAuditTipBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps getRoot and getTypedRoot from returning null
    // despite their NonNull marks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type fails here with ClassCastException.
    return new ItemUgcInAuditTipBinding((BayTagCustomTextView) rootView);
  }

  @NonNull
  public static ItemUgcInAuditTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcInAuditTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.item_ugc_in_audit_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
