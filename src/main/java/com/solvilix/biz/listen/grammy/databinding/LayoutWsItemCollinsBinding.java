/*
 * Gives typed access to a LinearLayout list item holding two definition text views, collinsDefCn
 * and collinsDefEn. inflate builds the tree and passes it to bind, and bind also accepts an
 * existing tree. bind looks up collinsDefCn before collinsDefEn. It either returns a binding with
 * both set or throws naming the first one it cannot find.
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

public final class LayoutWsItemCollinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collinsDefCn;

  @NonNull
  public final TextView collinsDefEn;

  /**
   * Private, so only bind creates instances. Both parameters are TextViews, so argument order
   * alone keeps the two fields from being swapped.
   */
  private LayoutWsItemCollinsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collinsDefCn, @NonNull TextView collinsDefEn) {
    this.rootView = rootView;
    this.collinsDefCn = collinsDefCn;
    this.collinsDefEn = collinsDefEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsItemCollinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsItemCollinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; any parent only supplies layout params. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResIds.layout_ws_item_collins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsItemCollinsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.collins_def_cn;
      // findChildViewById returns its result typed to the assigned variable. A view with this ID
      // that is not a TextView fails with ClassCastException instead of the missing-view message.
      TextView collinsDefCn = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefCn == null) {
        break missingId;
      }

      // If collinsDefCn is found but collinsDefEn is not, id holds ViewIds.collins_def_en at the
      // break and the message names that view.
      id = ViewIds.collins_def_en;
      TextView collinsDefEn = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefEn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new LayoutWsItemCollinsBinding((LinearLayout) rootView, collinsDefCn, collinsDefEn);
    }
    // Only reached by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
