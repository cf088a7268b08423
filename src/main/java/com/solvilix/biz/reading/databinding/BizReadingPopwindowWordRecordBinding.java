/*
 * Gives typed access to the views of the biz_reading_popwindow_word_record layout. Both inflate
 * overloads build the view tree and hand it to bind, which looks up each required child by id and
 * throws on the first one that is absent. bind can also be called on its own for a tree inflated
 * elsewhere.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutIds;

public final class BizReadingPopwindowWordRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBtn;

  @NonNull
  public final ConstraintLayout clBubble;

  @NonNull
  public final TextView tvDescripe;

  @NonNull
  public final TextView tvPopBtn;

  private BizReadingPopwindowWordRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBtn, @NonNull ConstraintLayout clBubble, @NonNull TextView tvDescripe,
      @NonNull TextView tvPopBtn) {
    this.rootView = rootView;
    this.bgBtn = bgBtn;
    this.clBubble = clBubble;
    this.tvDescripe = tvDescripe;
    this.tvPopBtn = tvPopBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingPopwindowWordRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      id = IdRes.bg_btn;
      View bgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bgBtn == null) {
        break missingId;
      }

      // clBubble is the root itself, not a child found by id. So it can never be reported missing,
      // and it is the same object getRoot() returns. The cast throws ClassCastException if the
      // root is any other type.
      ConstraintLayout clBubble = (ConstraintLayout) rootView;

      id = IdRes.tv_descripe;
      TextView tvDescripe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripe == null) {
        break missingId;
      }

      id = IdRes.tv_pop_btn;
      TextView tvPopBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPopBtn == null) {
        break missingId;
      }

      return new BizReadingPopwindowWordRecordBinding((ConstraintLayout) rootView, bgBtn, clBubble,
          tvDescripe, tvPopBtn);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so a missing tv_pop_btn
    // yields a message ending in id/tv_pop_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingPopwindowWordRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingPopwindowWordRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters, and the view is added by hand on the
    // next lines. So attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_reading_popwindow_word_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
