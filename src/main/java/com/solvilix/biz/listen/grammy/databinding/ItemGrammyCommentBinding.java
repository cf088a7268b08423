/*
 * Holds references to the views of one comment item whose root is a ConstraintLayout. One child is
 * an included layout, which gets a nested binding of its own. inflate creates the item and passes
 * it to bind. bind walks the required IDs in order and builds the object only when all are found.
 * Otherwise it throws, naming the first absent ID. A caller reaches the included layout's views
 * through layoutUgcInAuditTip rather than through fields here.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.ui.cview.ExpandableTextView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemGrammyCommentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the project's ImageView class, while more uses the platform one. Each must match what the
   * layout creates under its ID.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ExpandableTextView content;

  /**
   * A nested binding over the included layout, not a view. bind builds it from the view found
   * under layout_ugc_in_audit_tip.
   */
  @NonNull
  public final ItemUgcInAuditTipBinding layoutUgcInAuditTip;

  @NonNull
  public final TextView like;

  @NonNull
  public final android.widget.ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private ItemGrammyCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ExpandableTextView content, @NonNull ItemUgcInAuditTipBinding layoutUgcInAuditTip,
      @NonNull TextView like, @NonNull android.widget.ImageView more, @NonNull TextView name,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.layoutUgcInAuditTip = layoutUgcInAuditTip;
    this.like = like;
    this.more = more;
    this.name = name;
    this.time = time;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so bind gets the item root. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.item_grammy_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammyCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.content;
      // Assigned as ExpandableTextView, so the view under this ID must be that class or a
      // subclass, or a ClassCastException is thrown.
      ExpandableTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.layout_ugc_in_audit_tip;
      // Looked up as a plain View, since only its presence is checked here. Its children are
      // resolved by the nested bind below.
      View layoutUgcInAuditTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutUgcInAuditTip == null) {
        break missingId;
      }
      // Runs only after the included view was found. Any error about views inside it comes from
      // that nested bind, not from the message below.
      ItemUgcInAuditTipBinding binding_layoutUgcInAuditTip = ItemUgcInAuditTipBinding.bind(layoutUgcInAuditTip);

      id = ViewIds.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = ViewIds.more;
      android.widget.ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // A root of another class throws a ClassCastException here after every lookup has succeeded.
      return new ItemGrammyCommentBinding((ConstraintLayout) rootView, avatar, content,
          binding_layoutUgcInAuditTip, like, more, name, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
