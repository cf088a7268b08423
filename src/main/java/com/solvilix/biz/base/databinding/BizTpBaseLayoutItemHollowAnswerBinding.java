/*
 * Binds a LinearLayout-rooted layout made of an EditText between two TextViews. The inflate
 * overloads build the tree from its layout resource and pass the root to bind. bind resolves the
 * three children by id and returns the binding only when all are present, otherwise throwing with
 * the first missing id's resource name.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutItemHollowAnswerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText hollowAnswerEdit;

  @NonNull
  public final TextView hollowAnswerTvEndSymbol;

  @NonNull
  public final TextView hollowAnswerTvStartSymbol;

  private BizTpBaseLayoutItemHollowAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText hollowAnswerEdit, @NonNull TextView hollowAnswerTvEndSymbol,
      @NonNull TextView hollowAnswerTvStartSymbol) {
    this.rootView = rootView;
    this.hollowAnswerEdit = hollowAnswerEdit;
    this.hollowAnswerTvEndSymbol = hollowAnswerTvEndSymbol;
    this.hollowAnswerTvStartSymbol = hollowAnswerTvStartSymbol;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutItemHollowAnswerBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The edit field is checked first, then the end symbol, then the start symbol. For example, if
    // both symbol views are missing, the error names the end symbol.
    missingId: {
      id = ResourceIds.hollow_answer_edit;
      EditText hollowAnswerEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerEdit == null) {
        break missingId;
      }

      id = ResourceIds.hollow_answer_tv_end_symbol;
      TextView hollowAnswerTvEndSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerTvEndSymbol == null) {
        break missingId;
      }

      id = ResourceIds.hollow_answer_tv_start_symbol;
      TextView hollowAnswerTvStartSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerTvStartSymbol == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root cast requires a LinearLayout.
      return new BizTpBaseLayoutItemHollowAnswerBinding((LinearLayout) rootView, hollowAnswerEdit,
          hollowAnswerTvEndSymbol, hollowAnswerTvStartSymbol);
    }
    // id keeps the value from the failed lookup, so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizTpBaseLayoutItemHollowAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is returned detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutItemHollowAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params; attaching is
    // explicit below.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_item_hollow_answer, parent, false);
    // With attachToParent true, the parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
