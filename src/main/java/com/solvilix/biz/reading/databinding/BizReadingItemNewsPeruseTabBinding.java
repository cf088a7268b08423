/*
 * Wraps the peruse-tab item layout, whose root is a single TextView, so the binding needs no child
 * lookups.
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

public final class BizReadingItemNewsPeruseTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; both this field and getRoot give the one TextView.
   */
  @NonNull
  public final TextView text;

  private BizReadingItemNewsPeruseTabBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemNewsPeruseTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingItemNewsPeruseTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_item_news_peruse_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemNewsPeruseTabBinding bind(@NonNull View rootView) {
    // Explicit guard despite the @NonNull annotation, so a null root fails here with the message
    // rootView instead of being cast and stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the passed view is not a TextView, for example a root
    // from a different layout.
    TextView text = (TextView) rootView;

    return new BizReadingItemNewsPeruseTabBinding((TextView) rootView, text);
  }
}
