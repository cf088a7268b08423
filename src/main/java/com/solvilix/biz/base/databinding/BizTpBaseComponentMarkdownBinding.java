/*
 * Binds the markdown component layout, a FrameLayout root containing a single MarkdownView under
 * the id component_web_view. inflate creates the tree and calls bind. bind returns the binding
 * once that one child is found and otherwise throws a NullPointerException naming the id.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.base.markdown.MarkdownView;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseComponentMarkdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MarkdownView componentWebView;

  private BizTpBaseComponentMarkdownBinding(@NonNull FrameLayout rootView,
      @NonNull MarkdownView componentWebView) {
    this.rootView = rootView;
    this.componentWebView = componentWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseComponentMarkdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseComponentMarkdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false keeps bind working on the inflated root
    // while still letting the parent shape its layout params.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_component_markdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseComponentMarkdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.component_web_view;
      // Despite the id's name, the view must be a MarkdownView; another type under this id fails
      // the cast.
      MarkdownView componentWebView = (MarkdownView) ViewBindings.findChildViewById(rootView, id);
      if (componentWebView == null) {
        break missingId;
      }

      return new BizTpBaseComponentMarkdownBinding((FrameLayout) rootView, componentWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
