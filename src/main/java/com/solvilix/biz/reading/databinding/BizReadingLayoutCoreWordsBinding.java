/*
 * Wraps the core-words label layout, whose root is one TextView; besides being used directly, the
 * preview-new-words dialog binding builds one of these around its tv_label child.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class BizReadingLayoutCoreWordsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same TextView as rootView, exposed under the label name.
   */
  @NonNull
  public final TextView wsLabelCoreWord;

  private BizReadingLayoutCoreWordsBinding(@NonNull TextView rootView,
      @NonNull TextView wsLabelCoreWord) {
    this.rootView = rootView;
    this.wsLabelCoreWord = wsLabelCoreWord;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutCoreWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutCoreWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_layout_core_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutCoreWordsBinding bind(@NonNull View rootView) {
    // A null root fails immediately with the message rootView; without this check the cast below
    // would let null through and build a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView, including a tv_label child of another class, fails here
    // with ClassCastException.
    TextView wsLabelCoreWord = (TextView) rootView;

    return new BizReadingLayoutCoreWordsBinding((TextView) rootView, wsLabelCoreWord);
  }
}
