/*
 * Binds the text engine component layout: a FrameLayout root wrapping one TextEngineView found
 * under the id component_web_view. inflate builds the tree and hands it to bind. bind returns the
 * binding if that child exists and otherwise throws, naming the id.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.base.text.TextEngineView;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseComponentTextEngineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextEngineView componentWebView;

  private BizTpBaseComponentTextEngineBinding(@NonNull FrameLayout rootView,
      @NonNull TextEngineView componentWebView) {
    this.rootView = rootView;
    this.componentWebView = componentWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseComponentTextEngineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseComponentTextEngineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent fails at the addView below, since inflation
    // itself never attaches.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_component_text_engine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseComponentTextEngineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.component_web_view;
      // The markdown binding uses the same id name for a MarkdownView. Here the view under it must
      // be a TextEngineView, or the cast throws ClassCastException.
      TextEngineView componentWebView = (TextEngineView) ViewBindings.findChildViewById(rootView, id);
      if (componentWebView == null) {
        break missingId;
      }

      return new BizTpBaseComponentTextEngineBinding((FrameLayout) rootView, componentWebView);
    }
    // Reached only through the break above, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
