/*
 * Holds typed references to two TextViews under a LinearLayout root. inflate builds the tree and
 * routes it through bind, which looks up both ids in order and throws, naming the first one that
 * is missing. The constructor is private and the fields are final, so the two text views always
 * belong to the root that was bound.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pi.ViewIds;
import pi.LayoutIds;

public final class LayoutAudioTypeSelectPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTypePodcast;

  @NonNull
  public final TextView tvTypeRaw;

  private LayoutAudioTypeSelectPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTypePodcast, @NonNull TextView tvTypeRaw) {
    this.rootView = rootView;
    this.tvTypePodcast = tvTypePodcast;
    this.tvTypeRaw = tvTypeRaw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioTypeSelectPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioTypeSelectPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_audio_type_select_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioTypeSelectPopupWindowBinding bind(@NonNull View rootView) {
    // Holds whichever id was looked up last, which is the one reported when a lookup fails.
    int id;
    missingId: {
      id = ViewIds.tv_type_podcast;
      TextView tvTypePodcast = ViewBindings.findChildViewById(rootView, id);
      if (tvTypePodcast == null) {
        break missingId;
      }

      id = ViewIds.tv_type_raw;
      TextView tvTypeRaw = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeRaw == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutAudioTypeSelectPopupWindowBinding((LinearLayout) rootView, tvTypePodcast,
          tvTypeRaw);
    }
    // For example, if tv_type_podcast exists but tv_type_raw does not, the message names
    // tv_type_raw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
