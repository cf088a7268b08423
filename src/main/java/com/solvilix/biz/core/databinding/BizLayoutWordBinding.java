/*
 * Gives typed access to a LinearLayout root whose fourteen descendant views become public fields:
 * text views, layouts, an ImageButton, an ImageView and a ToggleButton. Both inflate overloads
 * create the tree and call bind. bind looks up each child by id in a fixed order, casts it to its
 * field type, and builds the binding only when all fourteen are found. The first absent child
 * stops the lookups, and its resource name goes into the thrown NullPointerException.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizLayoutWordBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind finds every public field's view among its
   * descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSoundInWord;

  @NonNull
  public final RelativeLayout cnDefinitionContainer;

  @NonNull
  public final ImageView collinsArrow;

  @NonNull
  public final TextView collinsCnDefinitionTop;

  @NonNull
  public final TextView collinsDefinitionTop;

  @NonNull
  public final LinearLayout colloinsDefinitionContainer;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView definition;

  @NonNull
  public final LinearLayout enDefinitionContainer;

  @NonNull
  public final LinearLayout otherColloinsDefinitionContainer;

  @NonNull
  public final TextView pron;

  @NonNull
  public final ToggleButton toggleEn;

  @NonNull
  public final LinearLayout wordContentContainer;

  @NonNull
  public final RelativeLayout wordLayout;

  /**
   * Private, so instances come only from bind; the arguments follow the order of the lookups in
   * bind.
   */
  private BizLayoutWordBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnSoundInWord,
      @NonNull RelativeLayout cnDefinitionContainer, @NonNull ImageView collinsArrow,
      @NonNull TextView collinsCnDefinitionTop, @NonNull TextView collinsDefinitionTop,
      @NonNull LinearLayout colloinsDefinitionContainer, @NonNull TextView content,
      @NonNull TextView definition, @NonNull LinearLayout enDefinitionContainer,
      @NonNull LinearLayout otherColloinsDefinitionContainer, @NonNull TextView pron,
      @NonNull ToggleButton toggleEn, @NonNull LinearLayout wordContentContainer,
      @NonNull RelativeLayout wordLayout) {
    this.rootView = rootView;
    this.btnSoundInWord = btnSoundInWord;
    this.cnDefinitionContainer = cnDefinitionContainer;
    this.collinsArrow = collinsArrow;
    this.collinsCnDefinitionTop = collinsCnDefinitionTop;
    this.collinsDefinitionTop = collinsDefinitionTop;
    this.colloinsDefinitionContainer = colloinsDefinitionContainer;
    this.content = content;
    this.definition = definition;
    this.enDefinitionContainer = enDefinitionContainer;
    this.otherColloinsDefinitionContainer = otherColloinsDefinitionContainer;
    this.pron = pron;
    this.toggleEn = toggleEn;
    this.wordContentContainer = wordContentContainer;
    this.wordLayout = wordLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutWordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater makes no layout params for the root, and nothing attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLayoutWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by addView
    // instead, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_layout_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutWordBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.btn_sound_in_word;
      // findChildViewById looks only below the root, so a child must not be the root itself; a
      // view of another class with this id gives ClassCastException rather than the missing-view
      // error.
      ImageButton btnSoundInWord = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSoundInWord == null) {
        break missingId;
      }

      id = ViewIds.cn_definition_container;
      // cnDefinitionContainer is cast to RelativeLayout while the other containers are
      // LinearLayouts, so each container's cast depends on the class of the view behind its own
      // id.
      RelativeLayout cnDefinitionContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cnDefinitionContainer == null) {
        break missingId;
      }

      id = ViewIds.collins_arrow;
      ImageView collinsArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collinsArrow == null) {
        break missingId;
      }

      id = ViewIds.collins_cn_definition_top;
      TextView collinsCnDefinitionTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collinsCnDefinitionTop == null) {
        break missingId;
      }

      id = ViewIds.collins_definition_top;
      TextView collinsDefinitionTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collinsDefinitionTop == null) {
        break missingId;
      }

      id = ViewIds.colloins_definition_container;
      LinearLayout colloinsDefinitionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colloinsDefinitionContainer == null) {
        break missingId;
      }

      id = ViewIds.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.definition;
      TextView definition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = ViewIds.en_definition_container;
      LinearLayout enDefinitionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (enDefinitionContainer == null) {
        break missingId;
      }

      id = ViewIds.other_colloins_definition_container;
      LinearLayout otherColloinsDefinitionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherColloinsDefinitionContainer == null) {
        break missingId;
      }

      id = ViewIds.pron;
      TextView pron = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      id = ViewIds.toggle_en;
      // The binding only hands this view out and never reads or sets its checked state.
      ToggleButton toggleEn = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggleEn == null) {
        break missingId;
      }

      id = ViewIds.word_content_container;
      LinearLayout wordContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wordContentContainer == null) {
        break missingId;
      }

      // Lookups stop at the first failure, so this id is searched only after all thirteen lookups
      // before it succeeded.
      id = ViewIds.word_layout;
      RelativeLayout wordLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wordLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root cast requires a
      // LinearLayout at the top of the layout.
      return new BizLayoutWordBinding((LinearLayout) rootView, btnSoundInWord, cnDefinitionContainer,
          collinsArrow, collinsCnDefinitionTop, collinsDefinitionTop, colloinsDefinitionContainer,
          content, definition, enDefinitionContainer, otherColloinsDefinitionContainer, pron,
          toggleEn, wordContentContainer, wordLayout);
    }
    // id then holds the first absent child, e.g. pron if the ten lookups before it succeeded, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
