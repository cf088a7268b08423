/*
 * Binds a RelativeLayout item layout to seven typed children, so callers can set images, text and
 * the lock icon directly. It declares the same view ids and types as
 * ItemGrammyExperienceTopicListBinding but inflates a different layout resource, so each class
 * matches only its own layout. inflate builds the layout, optionally attaches it to a parent, and
 * passes it to bind. bind looks up bg, card, day, head, lock, tag and title in that order, and it
 * throws on the first missing view.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemGrammyTopicListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final FrameLayout card;

  @NonNull
  public final TextView day;

  @NonNull
  public final ImageView head;

  /**
   * A platform ImageView, while bg and head use the imported custom ImageView; each declared type
   * must match the class used in the layout.
   */
  @NonNull
  public final android.widget.ImageView lock;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  private ItemGrammyTopicListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull FrameLayout card, @NonNull TextView day, @NonNull ImageView head,
      @NonNull android.widget.ImageView lock, @NonNull TextView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.card = card;
    this.day = day;
    this.head = head;
    this.lock = lock;
    this.tag = tag;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so suitable layout params are built; the add happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.item_grammy_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyTopicListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.card;
      FrameLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = ViewIds.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = ViewIds.lock;
      android.widget.ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root element; any other root type throws
      // ClassCastException instead of a binding.
      return new ItemGrammyTopicListBinding((RelativeLayout) rootView, bg, card, day, head, lock,
          tag, title);
    }
    // getResourceName turns the id of the first failed lookup into its package:type/name form, so
    // the exception message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
