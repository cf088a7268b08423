/*
 * Binds a word info layout with a RelativeLayout root holding an audio image, content and pron
 * text views, and a ws_collect_toggle image. Inflate builds the layout and passes the root to
 * bind, which looks up these four children and throws a NullPointerException naming the first one
 * it cannot find. The root is exposed both by getRoot and as containerWordInfo.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutCetWordInfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audio;

  /**
   * Same object as rootView, taken from the root cast rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout containerWordInfo;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView pron;

  @NonNull
  public final ImageView wsCollectToggle;

  private BizTpBaseLayoutCetWordInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audio, @NonNull RelativeLayout containerWordInfo,
      @NonNull TextView content, @NonNull TextView pron, @NonNull ImageView wsCollectToggle) {
    this.rootView = rootView;
    this.audio = audio;
    this.containerWordInfo = containerWordInfo;
    this.content = content;
    this.pron = pron;
    this.wsCollectToggle = wsCollectToggle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutCetWordInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutCetWordInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so bind always receives the inflated root itself.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_cet_word_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutCetWordInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Id is set before each lookup so a break leaves the absent id in it; if pron is missing,
    // audio and content were found and ws_collect_toggle is never searched.
    missingId: {
      id = ResourceIds.audio;
      ImageView audio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      // This cast needs no id, so id still holds audio here; a root that is not a RelativeLayout
      // throws ClassCastException at this point.
      RelativeLayout containerWordInfo = (RelativeLayout) rootView;

      id = ResourceIds.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.pron;
      TextView pron = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      id = ResourceIds.ws_collect_toggle;
      ImageView wsCollectToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wsCollectToggle == null) {
        break missingId;
      }

      return new BizTpBaseLayoutCetWordInfoBinding((RelativeLayout) rootView, audio,
          containerWordInfo, content, pron, wsCollectToggle);
    }
    // Turns the id left at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
