/*
 * Holds typed references into the word-record layout: a LinearLayout root with three container
 * LinearLayouts, seven TextViews and one more LinearLayout. Both inflate overloads load the layout
 * and hand the root to bind. bind looks up all eleven children in a fixed order and builds the
 * holder only if every one is found. The private constructor only stores the views, so bind is the
 * one path that creates an instance; callers then read the public final fields.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenWordRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idLayoutForgetContainer;

  @NonNull
  public final LinearLayout idLayoutReStorageContainer;

  @NonNull
  public final LinearLayout idLayoutStorageContainer;

  @NonNull
  public final TextView idTvAlready;

  @NonNull
  public final TextView idTvExist;

  @NonNull
  public final TextView idTvForget;

  @NonNull
  public final TextView idTvReAlready;

  @NonNull
  public final TextView idTvReWordBook;

  @NonNull
  public final TextView idTvWordAdd;

  @NonNull
  public final TextView idTvWordBook;

  @NonNull
  public final LinearLayout layoutWordAdd;

  private LayoutWsListenWordRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idLayoutForgetContainer,
      @NonNull LinearLayout idLayoutReStorageContainer,
      @NonNull LinearLayout idLayoutStorageContainer, @NonNull TextView idTvAlready,
      @NonNull TextView idTvExist, @NonNull TextView idTvForget, @NonNull TextView idTvReAlready,
      @NonNull TextView idTvReWordBook, @NonNull TextView idTvWordAdd,
      @NonNull TextView idTvWordBook, @NonNull LinearLayout layoutWordAdd) {
    this.rootView = rootView;
    this.idLayoutForgetContainer = idLayoutForgetContainer;
    this.idLayoutReStorageContainer = idLayoutReStorageContainer;
    this.idLayoutStorageContainer = idLayoutStorageContainer;
    this.idTvAlready = idTvAlready;
    this.idTvExist = idTvExist;
    this.idTvForget = idTvForget;
    this.idTvReAlready = idTvReAlready;
    this.idTvReWordBook = idTvReWordBook;
    this.idTvWordAdd = idTvWordAdd;
    this.idTvWordBook = idTvWordBook;
    this.layoutWordAdd = layoutWordAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attach, so the caller must add
    // getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false resolves the root's layout parameters against parent.
    // The addView below attaches it only when attachToParent is set, and the binding is built from
    // the same root either way.
    View root = inflater.inflate(LayoutResIds.layout_ws_listen_word_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordRecordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup. Each step first stores its id,
    // then breaks on null, so when control leaves the block, id names the view that was missing.
    missingId: {
      // Lookups run in declaration order and stop at the first absent view. If both the forget
      // container and a later TextView are missing, only the forget container is reported.
      id = ViewIds.id_layout_forget_container;
      LinearLayout idLayoutForgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutForgetContainer == null) {
        break missingId;
      }

      id = ViewIds.id_layout_re_storage_container;
      LinearLayout idLayoutReStorageContainer = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutReStorageContainer == null) {
        break missingId;
      }

      id = ViewIds.id_layout_storage_container;
      LinearLayout idLayoutStorageContainer = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutStorageContainer == null) {
        break missingId;
      }

      id = ViewIds.id_tv_already;
      TextView idTvAlready = ViewBindings.findChildViewById(rootView, id);
      if (idTvAlready == null) {
        break missingId;
      }

      id = ViewIds.id_tv_exist;
      TextView idTvExist = ViewBindings.findChildViewById(rootView, id);
      if (idTvExist == null) {
        break missingId;
      }

      id = ViewIds.id_tv_forget;
      TextView idTvForget = ViewBindings.findChildViewById(rootView, id);
      if (idTvForget == null) {
        break missingId;
      }

      id = ViewIds.id_tv_re_already;
      TextView idTvReAlready = ViewBindings.findChildViewById(rootView, id);
      if (idTvReAlready == null) {
        break missingId;
      }

      id = ViewIds.id_tv_re_word_book;
      TextView idTvReWordBook = ViewBindings.findChildViewById(rootView, id);
      if (idTvReWordBook == null) {
        break missingId;
      }

      id = ViewIds.id_tv_word_add;
      TextView idTvWordAdd = ViewBindings.findChildViewById(rootView, id);
      if (idTvWordAdd == null) {
        break missingId;
      }

      id = ViewIds.id_tv_word_book;
      TextView idTvWordBook = ViewBindings.findChildViewById(rootView, id);
      if (idTvWordBook == null) {
        break missingId;
      }

      id = ViewIds.layout_word_add;
      LinearLayout layoutWordAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutWordAdd == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The root cast assumes the layout's
      // top element is a LinearLayout and throws ClassCastException otherwise.
      return new LayoutWsListenWordRecordBinding((LinearLayout) rootView, idLayoutForgetContainer,
          idLayoutReStorageContainer, idLayoutStorageContainer, idTvAlready, idTvExist, idTvForget,
          idTvReAlready, idTvReWordBook, idTvWordAdd, idTvWordBook, layoutWordAdd);
    }
    // getResourceName turns the stored numeric id into its package:type/name form for the message.
    // The failure is thrown as a NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
