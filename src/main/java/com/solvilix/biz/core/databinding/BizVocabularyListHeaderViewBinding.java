/*
 * Binds the vocabulary list header layout, a RelativeLayout holding one TextView, so callers get
 * the header view without calling findViewById themselves. Both inflate overloads reduce to bind
 * on the inflated root.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizVocabularyListHeaderViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView header;

  private BizVocabularyListHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizVocabularyListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizVocabularyListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is used only for layout params, and the addView
    // below attaches the root, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_vocabulary_list_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizVocabularyListHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // With one required view the labelled block has a single early exit: a missing header breaks
    // out with id still holding header's ID for the message.
    missingId: {
      id = ViewIds.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new BizVocabularyListHeaderViewBinding((RelativeLayout) rootView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
