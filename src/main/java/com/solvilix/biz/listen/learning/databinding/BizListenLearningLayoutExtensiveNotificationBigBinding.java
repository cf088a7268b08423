/*
 * Binds the larger notification layout, rooted at a RelativeLayout, to seven typed views. Five are
 * ImageViews for close, cover, media switch and lesson navigation; the others are a LinearLayout
 * content container and a title TextView. Both inflate overloads end in bind, which looks up each
 * child in a fixed order and either builds the holder or throws naming the first missing ID.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningLayoutExtensiveNotificationBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView mediaSwitch;

  @NonNull
  public final ImageView nextLesson;

  @NonNull
  public final ImageView prevLesson;

  @NonNull
  public final TextView title;

  /**
   * Private; all arguments come from bind, which has already rejected any null lookup.
   */
  private BizListenLearningLayoutExtensiveNotificationBigBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull LinearLayout content, @NonNull ImageView cover,
      @NonNull ImageView mediaSwitch, @NonNull ImageView nextLesson, @NonNull ImageView prevLesson,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.cover = cover;
    this.mediaSwitch = mediaSwitch;
    this.nextLesson = nextLesson;
    this.prevLesson = prevLesson;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root is built without layout parameters from
   * any parent.
   */
  @NonNull
  public static BizListenLearningLayoutExtensiveNotificationBigBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveNotificationBigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; attachToParent is honoured
    // by the addView call below instead.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_layout_extensive_notification_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningLayoutExtensiveNotificationBigBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this labelled block and skips the return, so the throw below
    // is reached only after a failed lookup.
    missingId: {
      id = ResourceIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.media_switch;
      ImageView mediaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitch == null) {
        break missingId;
      }

      id = ResourceIds.next_lesson;
      ImageView nextLesson = ViewBindings.findChildViewById(rootView, id);
      if (nextLesson == null) {
        break missingId;
      }

      id = ResourceIds.prev_lesson;
      ImageView prevLesson = ViewBindings.findChildViewById(rootView, id);
      if (prevLesson == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all seven lookups have passed.
      return new BizListenLearningLayoutExtensiveNotificationBigBinding((RelativeLayout) rootView,
          close, content, cover, mediaSwitch, nextLesson, prevLesson, title);
    }
    // Example: if next_lesson is absent, close, content, cover and media_switch have passed, id
    // still holds next_lesson, and prev_lesson and title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
