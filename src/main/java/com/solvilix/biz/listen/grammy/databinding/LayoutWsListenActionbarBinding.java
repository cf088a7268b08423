/*
 * Gives typed access to an action bar layout rooted in a FrameLayout. It holds a drag background
 * view, a drag image and a logo image. inflate builds the tree and passes it to bind; bind also
 * accepts an existing tree. bind finds bg_drag, iv_drag and iv_logo in that order. It returns a
 * binding with all three set or throws naming the first missing ID.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenActionbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View bgDrag;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Private, so bind is the only caller. The two ImageView parameters share a type, so their order
   * is what keeps ivDrag and ivLogo apart.
   */
  private LayoutWsListenActionbarBinding(@NonNull FrameLayout rootView, @NonNull View bgDrag,
      @NonNull ImageView ivDrag, @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.bgDrag = bgDrag;
    this.ivDrag = ivDrag;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; any parent only supplies layout params.
    // attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(LayoutResIds.layout_ws_listen_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenActionbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.bg_drag;
      // Assigned to View, so no class check happens here; only a missing ID stops the lookup.
      View bgDrag = ViewBindings.findChildViewById(rootView, id);
      if (bgDrag == null) {
        break missingId;
      }

      id = ViewIds.iv_drag;
      // Unlike bgDrag, this result is typed as ImageView, so a view of another class with this ID
      // fails with ClassCastException.
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = ViewIds.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three children are found.
      return new LayoutWsListenActionbarBinding((FrameLayout) rootView, bgDrag, ivDrag, ivLogo);
    }
    // Only reached by a break. If bg_drag and iv_drag exist but iv_logo does not, the message
    // names iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
