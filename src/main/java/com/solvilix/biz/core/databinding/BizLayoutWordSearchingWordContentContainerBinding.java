/*
 * Binds a layout whose root LinearLayout also serves as the bizLayoutWordContainer field and which
 * has twelve further required descendants of type ImageView, TextView and LinearLayout. inflate
 * inflates the layout and hands the root to bind. bind casts the root first, then searches for
 * each child in a fixed order and constructs the instance only when all twelve are found. A failed
 * search ends in a NullPointerException naming the missing id.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizLayoutWordSearchingWordContentContainerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final LinearLayout bizLayoutWordContainer;

  @NonNull
  public final ImageView btnSound;

  @NonNull
  public final TextView checkCollins;

  @NonNull
  public final TextView cnDefinition;

  @NonNull
  public final LinearLayout cnDefinitionContainer;

  @NonNull
  public final ImageView collinsArrow;

  @NonNull
  public final LinearLayout collinsDefinitionContainer;

  @NonNull
  public final TextView collinsDefinitionTop;

  @NonNull
  public final LinearLayout collinsSignContainer;

  @NonNull
  public final TextView collinsStatus;

  @NonNull
  public final TextView itemReviewContent;

  @NonNull
  public final LinearLayout otherCollinsDefinitionsContainer;

  @NonNull
  public final TextView pron;

  /**
   * The first two parameters receive the same root view, so rootView and bizLayoutWordContainer
   * never differ.
   */
  private BizLayoutWordSearchingWordContentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bizLayoutWordContainer, @NonNull ImageView btnSound,
      @NonNull TextView checkCollins, @NonNull TextView cnDefinition,
      @NonNull LinearLayout cnDefinitionContainer, @NonNull ImageView collinsArrow,
      @NonNull LinearLayout collinsDefinitionContainer, @NonNull TextView collinsDefinitionTop,
      @NonNull LinearLayout collinsSignContainer, @NonNull TextView collinsStatus,
      @NonNull TextView itemReviewContent,
      @NonNull LinearLayout otherCollinsDefinitionsContainer, @NonNull TextView pron) {
    this.rootView = rootView;
    this.bizLayoutWordContainer = bizLayoutWordContainer;
    this.btnSound = btnSound;
    this.checkCollins = checkCollins;
    this.cnDefinition = cnDefinition;
    this.cnDefinitionContainer = cnDefinitionContainer;
    this.collinsArrow = collinsArrow;
    this.collinsDefinitionContainer = collinsDefinitionContainer;
    this.collinsDefinitionTop = collinsDefinitionTop;
    this.collinsSignContainer = collinsSignContainer;
    this.collinsStatus = collinsStatus;
    this.itemReviewContent = itemReviewContent;
    this.otherCollinsDefinitionsContainer = otherCollinsDefinitionsContainer;
    this.pron = pron;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent-derived layout params.
   */
  @NonNull
  public static BizLayoutWordSearchingWordContentContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutWordSearchingWordContentContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so passing true with
    // a null parent throws.
    View root = inflater.inflate(LayoutIds.biz_layout_word_searching_word_content_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutWordSearchingWordContentContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is taken from the root itself, not searched for, because findChildViewById
      // skips the view it starts from. This cast runs before any lookup, so a root that is not a
      // LinearLayout throws ClassCastException at once, before any missing child is reported.
      LinearLayout bizLayoutWordContainer = (LinearLayout) rootView;

      // From here each lookup sets id first, so a break leaves id naming the failed search. With
      // twelve lookups in order, a missing pron is reported only once the eleven before it have
      // been found.
      id = ViewIds.btn_sound;
      ImageView btnSound = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = ViewIds.check_collins;
      TextView checkCollins = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkCollins == null) {
        break missingId;
      }

      id = ViewIds.cn_definition;
      TextView cnDefinition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cnDefinition == null) {
        break missingId;
      }

      id = ViewIds.cn_definition_container;
      LinearLayout cnDefinitionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cnDefinitionContainer == null) {
        break missingId;
      }

      id = ViewIds.collins_arrow;
      ImageView collinsArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collinsArrow == null) {
        break missingId;
      }

      id = ViewIds.collins_definition_container;
      LinearLayout collinsDefinitionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (collinsDefinitionContainer == null) {
        break missingId;
      }

      id = ViewIds.collins_definition_top;
      TextView collinsDefinitionTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collinsDefinitionTop == null) {
        break missingId;
      }

      id = ViewIds.collins_sign_container;
      LinearLayout collinsSignContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (collinsSignContainer == null) {
        break missingId;
      }

      id = ViewIds.collins_status;
      TextView collinsStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collinsStatus == null) {
        break missingId;
      }

      id = ViewIds.item_review_content;
      TextView itemReviewContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemReviewContent == null) {
        break missingId;
      }

      id = ViewIds.other_collins_definitions_container;
      LinearLayout otherCollinsDefinitionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherCollinsDefinitionsContainer == null) {
        break missingId;
      }

      id = ViewIds.pron;
      TextView pron = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      // Both rootView and bizLayoutWordContainer get the root. This second cast cannot fail
      // because the same cast already passed at the top of the block.
      return new BizLayoutWordSearchingWordContentContainerBinding((LinearLayout) rootView,
          bizLayoutWordContainer, btnSound, checkCollins, cnDefinition, cnDefinitionContainer,
          collinsArrow, collinsDefinitionContainer, collinsDefinitionTop, collinsSignContainer,
          collinsStatus, itemReviewContent, otherCollinsDefinitionsContainer, pron);
    }
    // Reached only by a break, with id holding the missing child's id; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
