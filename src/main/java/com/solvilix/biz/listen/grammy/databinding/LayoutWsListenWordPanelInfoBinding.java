/*
 * Binds a layout rooted in a RelativeLayout, exposing an ImageView, two TextViews and a
 * RelativeLayout field that is the root itself. inflate creates the tree and defers to bind, which
 * finds the three children by ID, takes the container by casting the root, and builds the binding
 * only when nothing is missing. A missing child makes bind throw a NullPointerException naming
 * that child's resource.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Wrapping the inflated layout with View-Binding
 * Layout: LayoutResIds.layout_ws_listen_word_panel_info
 */
public final class LayoutWsListenWordPanelInfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audio;

  /**
   * Refers to the same object as rootView and getRootLayout.
   */
  @NonNull
  public final RelativeLayout containerWordInfo;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView pron;

  private LayoutWsListenWordPanelInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audio, @NonNull RelativeLayout containerWordInfo,
      @NonNull TextView content, @NonNull TextView pron) {
    this.rootView = rootView;
    this.audio = audio;
    this.containerWordInfo = containerWordInfo;
    this.content = content;
    this.pron = pron;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutWsListenWordPanelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWsListenWordPanelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutResIds.layout_ws_listen_word_panel_info, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutWsListenWordPanelInfoBinding bind(@NonNull View rootView) {
    int id;

    // If this first lookup fails, id is ViewIds.audio and the container cast below has not yet
    // run.
    missingId: {
      id = ViewIds.audio;
      ImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      // The root layout itself serves as the word info container
      RelativeLayout containerWordInfo = (RelativeLayout) rootView;

      // The container above is not looked up because findChildViewById searches only the children
      // of rootView; lookups resume here with the content TextView.
      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.pron;
      TextView pron = ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      // This cast and the earlier one for the container both throw ClassCastException if the root
      // is not a RelativeLayout; the earlier one runs first.
      return new LayoutWsListenWordPanelInfoBinding((RelativeLayout) rootView, audio,
          containerWordInfo, content, pron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
