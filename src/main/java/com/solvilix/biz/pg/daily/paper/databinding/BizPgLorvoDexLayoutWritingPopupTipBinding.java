/*
 * Gives typed access to a popup-tip view tree whose root is a LinearLayout, holding a single
 * TextView. inflate inflates the layout and passes it to bind, which returns an object only when
 * that TextView is present and otherwise throws naming its id.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.resource.ids.ViewIds;
import app.resource.ids.LayoutIds;

public final class BizPgLorvoDexLayoutWritingPopupTipBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popupTipText;

  private BizPgLorvoDexLayoutWritingPopupTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popupTipText) {
    this.rootView = rootView;
    this.popupTipText = popupTipText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutWritingPopupTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutWritingPopupTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_writing_popup_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexLayoutWritingPopupTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.popup_tip_text;
      TextView popupTipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popupTipText == null) {
        break missingId;
      }

      return new BizPgLorvoDexLayoutWritingPopupTipBinding((LinearLayout) rootView,
          popupTipText);
    }
    // Reached only when the lookup returned null; turns the id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
