/*
 * Holds typed references to the views of one replay-paragraph list item inflated from a layout
 * resource. Both inflate overloads lead into bind, which looks up each required child by id in a
 * fixed order and throws with the resource name of the first one it cannot find. A binding object
 * is therefore only built when every view is present, and the root itself doubles as the item-root
 * field.
 */
package com.solvilix.biz.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import app.ids2.ViewIds;
import app.ids2.LayoutIds;

public final class BizBroadcastLayoutItemReplayParagraphBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView replayParagraphIconPlay;

  @NonNull
  public final TextView replayParagraphItemName;

  @NonNull
  public final ConstraintLayout replayParagraphItemRoot;

  @NonNull
  public final TextView replayParagraphItemTime;

  @NonNull
  public final TextView replayParagraphUnite;

  private BizBroadcastLayoutItemReplayParagraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView replayParagraphIconPlay, @NonNull TextView replayParagraphItemName,
      @NonNull ConstraintLayout replayParagraphItemRoot,
      @NonNull TextView replayParagraphItemTime, @NonNull TextView replayParagraphUnite) {
    this.rootView = rootView;
    this.replayParagraphIconPlay = replayParagraphIconPlay;
    this.replayParagraphItemName = replayParagraphItemName;
    this.replayParagraphItemRoot = replayParagraphItemRoot;
    this.replayParagraphItemTime = replayParagraphItemTime;
    this.replayParagraphUnite = replayParagraphUnite;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizBroadcastLayoutItemReplayParagraphBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizBroadcastLayoutItemReplayParagraphBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the view by hand; parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(LayoutIds.biz_broadcast_layout_item_replay_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizBroadcastLayoutItemReplayParagraphBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the missing view; for example,
    // a null time view leaves id at replay_paragraph_item_time.
    int id;
    missingId: {
      id = ViewIds.replay_paragraph_icon_play;
      ImageView replayParagraphIconPlay = ViewBindings.findChildViewById(rootView, id);
      if (replayParagraphIconPlay == null) {
        break missingId;
      }

      id = ViewIds.replay_paragraph_item_name;
      TextView replayParagraphItemName = ViewBindings.findChildViewById(rootView, id);
      if (replayParagraphItemName == null) {
        break missingId;
      }

      // The item root is not looked up; the root view is cast instead, so bind needs a
      // ConstraintLayout root or a ClassCastException follows.
      ConstraintLayout replayParagraphItemRoot = (ConstraintLayout) rootView;

      id = ViewIds.replay_paragraph_item_time;
      TextView replayParagraphItemTime = ViewBindings.findChildViewById(rootView, id);
      if (replayParagraphItemTime == null) {
        break missingId;
      }

      id = ViewIds.replay_paragraph_unite;
      TextView replayParagraphUnite = ViewBindings.findChildViewById(rootView, id);
      if (replayParagraphUnite == null) {
        break missingId;
      }

      return new BizBroadcastLayoutItemReplayParagraphBinding((ConstraintLayout) rootView,
          replayParagraphIconPlay, replayParagraphItemName, replayParagraphItemRoot,
          replayParagraphItemTime, replayParagraphUnite);
    }
    // Reached only through a break; the exception message carries the full resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
