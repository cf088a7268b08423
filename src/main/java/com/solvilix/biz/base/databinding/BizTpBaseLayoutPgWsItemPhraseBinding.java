/*
 * Binds a phrase item layout: a LinearLayout root with a title TextView and a content TextView.
 * bind looks up the content view first, then the title, and throws a NullPointerException naming
 * whichever is first missing. On success it builds an instance holding the root and both views.
 * The inflate overloads create the layout and delegate to bind.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutPgWsItemPhraseBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPhraseTvContent;

  @NonNull
  public final TextView itemPhraseTvTitle;

  private BizTpBaseLayoutPgWsItemPhraseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemPhraseTvContent, @NonNull TextView itemPhraseTvTitle) {
    this.rootView = rootView;
    this.itemPhraseTvContent = itemPhraseTvContent;
    this.itemPhraseTvTitle = itemPhraseTvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPgWsItemPhraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsItemPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent here only supplies layout params. A true attachToParent adds the root after inflation
    // and needs a non-null parent.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_ws_item_phrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsItemPhraseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Content is resolved before title, so if both are absent the message names
      // item_phrase_tv_content.
      id = ResourceIds.item_phrase_tv_content;
      TextView itemPhraseTvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPhraseTvContent == null) {
        break missingId;
      }

      id = ResourceIds.item_phrase_tv_title;
      TextView itemPhraseTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPhraseTvTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type only shows up as ClassCastException after
      // both children were found.
      return new BizTpBaseLayoutPgWsItemPhraseBinding((LinearLayout) rootView, itemPhraseTvContent,
          itemPhraseTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
