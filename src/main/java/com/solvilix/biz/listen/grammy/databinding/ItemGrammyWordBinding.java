/*
 * Holds the ten child views of a word row rooted in a ConstraintLayout, among them an add label, a
 * play image, a symbol and example texts. Construction goes through bind, either directly on an
 * existing view or via inflate, which loads the row layout, optionally attaches it to a parent and
 * then binds. bind fetches the children one by one in a fixed order and stops at the first one
 * absent, so a returned binding has all ten references set and a broken layout fails at creation
 * rather than at later use.
 */
package com.solvilix.biz.listen.grammy.databinding;

import app.res.LayoutResIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemGrammyWordBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView exampleTitle;

  @NonNull
  public final View icon;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView playAudio;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView transition;

  @NonNull
  public final TextView tvExampleCn;

  @NonNull
  public final TextView tvExampleEn;

  @NonNull
  public final TextView word;

  private ItemGrammyWordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add,
      @NonNull TextView exampleTitle, @NonNull View icon, @NonNull View line,
      @NonNull ImageView playAudio, @NonNull TextView symbol, @NonNull TextView transition,
      @NonNull TextView tvExampleCn, @NonNull TextView tvExampleEn, @NonNull TextView word) {
    this.rootView = rootView;
    this.add = add;
    this.exampleTitle = exampleTitle;
    this.icon = icon;
    this.line = line;
    this.playAudio = playAudio;
    this.symbol = symbol;
    this.transition = transition;
    this.tvExampleCn = tvExampleCn;
    this.tvExampleEn = tvExampleEn;
    this.word = word;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public ConstraintLayout getTypedRoot() {
    return rootView;
  }

  /**
   * Works on any view whose subtree has the ten ids; the root must be a ConstraintLayout or the
   * cast on return fails after all lookups have passed.
   */
  @NonNull
  public static ItemGrammyWordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The reported id follows check order, not layout order: with symbol and word both missing,
    // the block breaks at symbol, the sixth check, and the exception names symbol; word is never
    // looked up.
    missingId: {
      id = ViewIds.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = ViewIds.example_title;
      TextView exampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (exampleTitle == null) {
        break missingId;
      }

      id = ViewIds.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.play_audio;
      ImageView playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      id = ViewIds.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = ViewIds.transition;
      TextView transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      id = ViewIds.tv_example_cn;
      TextView tvExampleCn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleCn == null) {
        break missingId;
      }

      id = ViewIds.tv_example_en;
      TextView tvExampleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleEn == null) {
        break missingId;
      }

      id = ViewIds.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      return new ItemGrammyWordBinding((ConstraintLayout) rootView, add, exampleTitle, icon, line,
          playAudio, symbol, transition, tvExampleCn, tvExampleEn, word);
    }
    // The message is built only on failure, from the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGrammyWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammyWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the inflater can create layout params for the root; attaching
    // is left to the next step.
    View root = inflater.inflate(LayoutResIds.item_grammy_word, parent, false);
    if (attachToParent) {
      // When attachToParent is true the row is added to parent before bind runs, so parent must be
      // non-null.
      parent.addView(root);
    }
    return bind(root);
  }
}
