/*
 * Binds the views of one inflated item layout to typed fields, so callers can reach its children
 * without repeated id lookups. A binding comes either from inflate, which builds the layout from
 * its resource and can attach it to a parent, or from bind, which takes a root that is already
 * inflated; both paths end in bind. bind looks up seven required children in a fixed order and
 * throws on the first one that is absent. As a result, every constructed binding holds non-null
 * references to all seven views and to the RelativeLayout root.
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

/**
 * Only holds references to views that already exist; it creates no views of its own and registers
 * no listeners.
 */
public final class ItemGrammyExperienceTopicListBinding {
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
   * A platform ImageView, unlike bg and head, which use the imported custom ImageView; bind infers
   * the target type from this declaration, so the view in the layout must be of a compatible
   * class.
   */
  @NonNull
  public final android.widget.ImageView lock;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  private ItemGrammyExperienceTopicListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bg, @NonNull FrameLayout card, @NonNull TextView day,
      @NonNull ImageView head, @NonNull android.widget.ImageView lock, @NonNull TextView tag,
      @NonNull TextView title) {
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
  public static ItemGrammyExperienceTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the
    // layout_ attributes on the root element are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyExperienceTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that fit it. attachToRoot
    // stays false and the view is added manually below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutResIds.item_grammy_experience_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyExperienceTopicListBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // fails here with ClassCastException instead of the missing-view error.
      return new ItemGrammyExperienceTopicListBinding((RelativeLayout) rootView, bg, card, day,
          head, lock, tag, title);
    }
    // getResourceName gives the full package:type/name form of the id, for example ending in
    // id/tag when tag was the first lookup to fail; if several views are missing, only the
    // earliest in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
