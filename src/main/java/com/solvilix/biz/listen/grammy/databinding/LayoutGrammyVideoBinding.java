/*
 * Gives typed access to a video layout rooted in a FrameLayout that holds a curtain view, a
 * subtitle view and a video view from the media widget package. inflate builds the tree and passes
 * it to bind; bind also accepts an existing tree. bind finds the three children in the order
 * curtain, subtitle, video. It either returns a binding with all of them set or throws naming the
 * first one it could not find.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;

public final class LayoutGrammyVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CurtainView curtainView;

  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so bind is the only caller, and it only calls it after all three lookups return
   * non-null.
   */
  private LayoutGrammyVideoBinding(@NonNull FrameLayout rootView,
      @NonNull CurtainView curtainView, @NonNull SubtitleView subtitleView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.curtainView = curtainView;
    this.subtitleView = subtitleView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrammyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrammyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; any parent only supplies layout params. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResIds.layout_grammy_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrammyVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.curtain_view;
      // findChildViewById returns its result typed to the assigned variable. A view with this ID
      // but of another class fails with ClassCastException here, not with the missing-view
      // message.
      CurtainView curtainView = ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = ViewIds.subtitle_view;
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // If curtain and subtitle are found but video is not, id holds ViewIds.video_view when the
      // block is left.
      id = ViewIds.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a wrong root type surfaces only
      // once all lookups pass.
      return new LayoutGrammyVideoBinding((FrameLayout) rootView, curtainView, subtitleView,
          videoView);
    }
    // Only reached by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
