/*
 * Holds typed references into the search-panel layout: a LinearLayout root and one EditText. Both
 * inflate overloads load the layout and end in bind. bind can also be called directly on a view
 * that was inflated elsewhere, such as the root of an included sub-layout.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LayoutWsListenWordPanelSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmptyPanelSearchContent;

  private LayoutWsListenWordPanelSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEmptyPanelSearchContent) {
    this.rootView = rootView;
    this.etEmptyPanelSearchContent = etEmptyPanelSearchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordPanelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false resolves the root's layout parameters against
    // parent without adding it. The addView below attaches the root only when asked.
    View root = inflater.inflate(LayoutResIds.layout_ws_listen_word_panel_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWsListenWordPanelSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.et_empty_panel_search_content;
      EditText etEmptyPanelSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etEmptyPanelSearchContent == null) {
        break missingId;
      }

      return new LayoutWsListenWordPanelSearchBinding((LinearLayout) rootView,
          etEmptyPanelSearchContent);
    }
    // id still holds the lookup that failed, so its resource name goes into the exception message.
    // A root that is not a LinearLayout passes the lookup and fails at the cast with a
    // ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
