/*
 * Binds the word frequency layout, a LinearLayout root holding one PrettyRatingBar. Inflating goes
 * through bind, which finds the rating bar by id. If the rating bar is absent, bind throws a
 * NullPointerException naming the id.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.base.cview.PrettyRatingBar;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutPgWordFrequencyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrettyRatingBar pgWordFrequencyTip;

  private BizTpBaseLayoutPgWordFrequencyBinding(@NonNull LinearLayout rootView,
      @NonNull PrettyRatingBar pgWordFrequencyTip) {
    this.rootView = rootView;
    this.pgWordFrequencyTip = pgWordFrequencyTip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPgWordFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPgWordFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind runs on the layout's own root rather than on
    // the parent. When attaching is requested, the root is added afterwards, which needs parent to
    // be non-null.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_word_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPgWordFrequencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.pg_word_frequency_tip;
      // The cast throws ClassCastException if the view under this id is not a PrettyRatingBar. A
      // null result skips the constructor and reaches the throw below.
      PrettyRatingBar pgWordFrequencyTip = (PrettyRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (pgWordFrequencyTip == null) {
        break missingId;
      }

      return new BizTpBaseLayoutPgWordFrequencyBinding((LinearLayout) rootView,
          pgWordFrequencyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
