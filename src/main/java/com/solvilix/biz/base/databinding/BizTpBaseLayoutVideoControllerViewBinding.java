/*
 * Inflates one layout resource and resolves its root plus six child views into final fields, so
 * callers get typed view references after a single lookup pass. Both inflate overloads end in
 * bind, which does every lookup. The private constructor is called only from bind, and only after
 * all six lookups succeed, so no field of a returned instance is null. The root is used twice: as
 * rootView behind getRoot and as the public toolsMediaExoControlRoot field, so both return the
 * same object.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.tools.media.widget.controller.GestureFrameLayout;
import com.solvilix.tools.media.widget.controller.TimelineIndicator;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

public final class BizTpBaseLayoutVideoControllerViewBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the one method the ViewBinding interface requires.
   */
  @NonNull
  private final GestureFrameLayout rootView;

  @NonNull
  public final FrameLayout toolsMediaExoControlContainer;

  /**
   * The same instance as rootView: bind takes it from a cast of the root, not from a search among
   * the children.
   */
  @NonNull
  public final GestureFrameLayout toolsMediaExoControlRoot;

  @NonNull
  public final CheckBox toolsMediaExoFullScreen;

  @NonNull
  public final ImageView toolsMediaExoPause;

  @NonNull
  public final AppCompatSeekBar toolsMediaExoProgress;

  @NonNull
  public final ImageView toolsMediaExoSpeed;

  @NonNull
  public final TimelineIndicator toolsMediaExoTimeline;

  private BizTpBaseLayoutVideoControllerViewBinding(@NonNull GestureFrameLayout rootView,
      @NonNull FrameLayout toolsMediaExoControlContainer,
      @NonNull GestureFrameLayout toolsMediaExoControlRoot,
      @NonNull CheckBox toolsMediaExoFullScreen, @NonNull ImageView toolsMediaExoPause,
      @NonNull AppCompatSeekBar toolsMediaExoProgress, @NonNull ImageView toolsMediaExoSpeed,
      @NonNull TimelineIndicator toolsMediaExoTimeline) {
    this.rootView = rootView;
    this.toolsMediaExoControlContainer = toolsMediaExoControlContainer;
    this.toolsMediaExoControlRoot = toolsMediaExoControlRoot;
    this.toolsMediaExoFullScreen = toolsMediaExoFullScreen;
    this.toolsMediaExoPause = toolsMediaExoPause;
    this.toolsMediaExoProgress = toolsMediaExoProgress;
    this.toolsMediaExoSpeed = toolsMediaExoSpeed;
    this.toolsMediaExoTimeline = toolsMediaExoTimeline;
  }

  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutVideoControllerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the root comes
    // back without any; whoever adds it somewhere must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutVideoControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, even when attaching. A non-null parent still lets it
    // build layout params that suit that parent, while the addView below does the actual
    // attaching. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_video_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutVideoControllerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its resource id into id before searching, so when a break leaves this
    // block, id names the view that came back null. Lookups run in a fixed order. For example,
    // with both pause and speed absent, the pause lookup fails first and the message names
    // tools_media_exo_pause.
    missingId: {
      id = ResourceIds.tools_media_exo_control_container;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null rather than throwing when nothing matches.
      FrameLayout toolsMediaExoControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoControlContainer == null) {
        break missingId;
      }

      // The root is cast, not searched for. A layout whose root is not a GestureFrameLayout fails
      // here with ClassCastException instead of the missing-view message.
      GestureFrameLayout toolsMediaExoControlRoot = (GestureFrameLayout) rootView;

      id = ResourceIds.tools_media_exo_full_screen;
      CheckBox toolsMediaExoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoFullScreen == null) {
        break missingId;
      }

      id = ResourceIds.tools_media_exo_pause;
      ImageView toolsMediaExoPause = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoPause == null) {
        break missingId;
      }

      id = ResourceIds.tools_media_exo_progress;
      AppCompatSeekBar toolsMediaExoProgress = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoProgress == null) {
        break missingId;
      }

      id = ResourceIds.tools_media_exo_speed;
      ImageView toolsMediaExoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoSpeed == null) {
        break missingId;
      }

      id = ResourceIds.tools_media_exo_timeline;
      TimelineIndicator toolsMediaExoTimeline = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoTimeline == null) {
        break missingId;
      }

      return new BizTpBaseLayoutVideoControllerViewBinding((GestureFrameLayout) rootView,
          toolsMediaExoControlContainer, toolsMediaExoControlRoot, toolsMediaExoFullScreen,
          toolsMediaExoPause, toolsMediaExoProgress, toolsMediaExoSpeed, toolsMediaExoTimeline);
    }
    // Reached only through a break. getResourceName turns the recorded id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
