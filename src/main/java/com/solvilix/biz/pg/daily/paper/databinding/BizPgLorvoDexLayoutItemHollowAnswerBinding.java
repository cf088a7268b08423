/*
 * Binds one hollow-answer item, a LinearLayout root containing an editable answer field between a
 * start-symbol and an end-symbol text view, to typed fields. inflate builds the item, and bind
 * resolves the three children by ID, throwing with the resource name of the first one not found.
 * Because every field is final, a binding stays tied to the view tree it was created from.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.pg.daily.paper.R;

public final class BizPgLorvoDexLayoutItemHollowAnswerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText hollowAnswerEdit;

  @NonNull
  public final TextView hollowAnswerTvEndSymbol;

  @NonNull
  public final TextView hollowAnswerTvStartSymbol;

  private BizPgLorvoDexLayoutItemHollowAnswerBinding(@NonNull LinearLayout rootView,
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
  public static BizPgLorvoDexLayoutItemHollowAnswerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowAnswerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added at the end of parent, so parent must not be
    // null. With false, attaching is left to the caller.
    View root = inflater.inflate(R.layout.biz_pg_daily_paper_layout_item_hollow_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexLayoutItemHollowAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go edit field, then end symbol, then start symbol. If the end and start symbols are
    // both missing, only hollow_answer_tv_end_symbol is reported, since the first failure exits
    // the block.
    missingId: {
      id = R.id.hollow_answer_edit;
      EditText hollowAnswerEdit = ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerEdit == null) {
        break missingId;
      }

      id = R.id.hollow_answer_tv_end_symbol;
      TextView hollowAnswerTvEndSymbol = ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerTvEndSymbol == null) {
        break missingId;
      }

      id = R.id.hollow_answer_tv_start_symbol;
      TextView hollowAnswerTvStartSymbol = ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerTvStartSymbol == null) {
        break missingId;
      }

      return new BizPgLorvoDexLayoutItemHollowAnswerBinding((LinearLayout) rootView,
          hollowAnswerEdit, hollowAnswerTvEndSymbol, hollowAnswerTvStartSymbol);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
