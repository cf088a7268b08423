/*
 * Binds a RelativeLayout item layout that holds text, image and container children, so an adapter
 * or screen can fill them without searching the view tree. inflate inflates the layout resource,
 * optionally attaches it to a parent, and passes the root to bind. bind resolves thirteen children
 * by id in a fixed order and throws on the first absent one. It also stores the root itself twice,
 * once as the private root and once as the public rlRoot. A returned binding therefore exposes
 * fourteen public view fields, all non-null.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Holds references only; getRoot and the public rlRoot field return the same RelativeLayout
 * instance.
 */
public final class ItemGrammyMicBarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkinDay;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView length;

  @NonNull
  public final ImageView like;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  /**
   * Uses the imported custom ImageView type, while like and play use the platform ImageView, so
   * each id must map to a view of the matching class.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView photo;

  @NonNull
  public final ImageView play;

  @NonNull
  public final RelativeLayout rlAudio;

  /**
   * The same object as the root view, not a child; it is exposed publicly while rootView stays
   * private.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemGrammyMicBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView checkinDay, @NonNull TextView delete, @NonNull LinearLayout info,
      @NonNull TextView length, @NonNull ImageView like, @NonNull LinearLayout llAudio,
      @NonNull TextView name, @NonNull TextView num,
      @NonNull com.solvilix.ui.cview.iv.ImageView photo, @NonNull ImageView play,
      @NonNull RelativeLayout rlAudio, @NonNull RelativeLayout rlRoot, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checkinDay = checkinDay;
    this.delete = delete;
    this.info = info;
    this.length = length;
    this.like = like;
    this.llAudio = llAudio;
    this.name = name;
    this.num = num;
    this.photo = photo;
    this.play = play;
    this.rlAudio = rlAudio;
    this.rlRoot = rlRoot;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyMicBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyMicBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is done separately, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.item_grammy_mic_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyMicBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing;
      // for example, if both name and time are absent, only name is named.
      id = ViewIds.checkin_day;
      TextView checkinDay = ViewBindings.findChildViewById(rootView, id);
      if (checkinDay == null) {
        break missingId;
      }

      id = ViewIds.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = ViewIds.length;
      TextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = ViewIds.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = ViewIds.ll_audio;
      LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = ViewIds.photo;
      com.solvilix.ui.cview.iv.ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ViewIds.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = ViewIds.rl_audio;
      RelativeLayout rlAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlAudio == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's children, not the root itself, so the
      // root's own field comes from a cast. id is not updated here, so a failure after this point
      // still reports the id of the next lookup.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rlRoot. A root element that is not a
      // RelativeLayout already fails at the earlier cast with ClassCastException.
      return new ItemGrammyMicBarBinding((RelativeLayout) rootView, checkinDay, delete, info,
          length, like, llAudio, name, num, photo, play, rlAudio, rlRoot, time, title);
    }
    // Reached only through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
