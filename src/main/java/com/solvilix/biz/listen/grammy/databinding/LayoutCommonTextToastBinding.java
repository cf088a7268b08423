/*
 * Binds a text layout with a FrameLayout root and one content child. inflate loads it, attaches it
 * to parent on request and calls bind, which returns the binding once content is found or throws
 * with the resource name of the missing id.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class LayoutCommonTextToastBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  private LayoutCommonTextToastBinding(@NonNull FrameLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public FrameLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTextToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single check the break always leaves id as ViewIds.content, so the message can only
    // name that view.
    missingId: {
      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a different root type passes the lookup and then fails on
      // this cast.
      return new LayoutCommonTextToastBinding((FrameLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCommonTextToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTextToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.layout_common_text_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned binding's root may already belong to parent.
    return bind(root);
  }
}
