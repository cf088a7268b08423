/*
 * Holds typed references to the eight required child views of one inflated layout, plus its
 * LinearLayout root. An instance comes from inflate, which inflates the layout and passes the new
 * root to bind, or from bind called directly on a tree inflated elsewhere. bind searches for each
 * child in turn and calls the private constructor only when all eight are found, so a built
 * instance never carries a null field.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizLayoutWordDetailStateBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout only after every child is found, so a
   * root of another type throws ClassCastException at that last step.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvSucceed;

  @NonNull
  public final LinearLayout idLayoutForgetContainer;

  @NonNull
  public final LinearLayout idLayoutStorageContainer;

  @NonNull
  public final TextView idTvAlready;

  @NonNull
  public final TextView idTvExist;

  @NonNull
  public final TextView idTvForget;

  @NonNull
  public final TextView idTvWordAdd;

  @NonNull
  public final TextView idTvWordBook;

  private BizLayoutWordDetailStateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idIvSucceed, @NonNull LinearLayout idLayoutForgetContainer,
      @NonNull LinearLayout idLayoutStorageContainer, @NonNull TextView idTvAlready,
      @NonNull TextView idTvExist, @NonNull TextView idTvForget, @NonNull TextView idTvWordAdd,
      @NonNull TextView idTvWordBook) {
    this.rootView = rootView;
    this.idIvSucceed = idIvSucceed;
    this.idLayoutForgetContainer = idLayoutForgetContainer;
    this.idLayoutStorageContainer = idLayoutStorageContainer;
    this.idTvAlready = idTvAlready;
    this.idTvExist = idTvExist;
    this.idTvForget = idTvForget;
    this.idTvWordAdd = idTvWordAdd;
    this.idTvWordBook = idTvWordBook;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static BizLayoutWordDetailStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so layout params can be built from it. Attaching is
   * always left to the explicit addView, which runs when attachToParent is true and then needs a
   * non-null parent.
   */
  @NonNull
  public static BizLayoutWordDetailStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_word_detail_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutWordDetailStateBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.id_iv_succeed;
      // Lookups run in field order and stop at the first miss: if id_tv_exist is absent, the three
      // lookups after it never run and the exception names id_tv_exist.
      ImageView idIvSucceed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idIvSucceed == null) {
        break missingId;
      }

      id = ViewIds.id_layout_forget_container;
      LinearLayout idLayoutForgetContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (idLayoutForgetContainer == null) {
        break missingId;
      }

      id = ViewIds.id_layout_storage_container;
      LinearLayout idLayoutStorageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (idLayoutStorageContainer == null) {
        break missingId;
      }

      id = ViewIds.id_tv_already;
      TextView idTvAlready = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvAlready == null) {
        break missingId;
      }

      id = ViewIds.id_tv_exist;
      TextView idTvExist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvExist == null) {
        break missingId;
      }

      id = ViewIds.id_tv_forget;
      TextView idTvForget = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvForget == null) {
        break missingId;
      }

      id = ViewIds.id_tv_word_add;
      TextView idTvWordAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvWordAdd == null) {
        break missingId;
      }

      id = ViewIds.id_tv_word_book;
      TextView idTvWordBook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvWordBook == null) {
        break missingId;
      }

      return new BizLayoutWordDetailStateBinding((LinearLayout) rootView, idIvSucceed,
          idLayoutForgetContainer, idLayoutStorageContainer, idTvAlready, idTvExist, idTvForget,
          idTvWordAdd, idTvWordBook);
    }
    // Converts the numeric id into its resource name so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
