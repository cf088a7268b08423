/*
 * Holds typed references to the views of the biz_tp_base_layout_pg_ws_new layout, so callers reach
 * them without repeated id lookups. Both inflate overloads end in bind. bind resolves each of the
 * twelve required children under the root, wraps the two included sub-layouts in their own binding
 * types, and hands everything to the private constructor. An instance therefore exists only when
 * every child was found. All fields are final and set once, so a binding stays tied to the view
 * tree it was built from.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseLayoutPgWsNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pgWsAllTag;

  @NonNull
  public final ImageView pgWsIvAudio;

  @NonNull
  public final LinearLayout pgWsLayoutAllDef;

  @NonNull
  public final FlexboxLayout pgWsLayoutLabel;

  /**
   * A nested binding rather than a view: the included layout's own children are reached through
   * its fields, and its root view through its getRoot.
   */
  @NonNull
  public final BizTpBaseLayoutPgWsItemDefintionBinding pgWsLayoutPreciseDef;

  @NonNull
  public final BizTpBaseLayoutPgWordFrequencyBinding pgWsLayoutWordFrequency;

  @NonNull
  public final TextView pgWsPreciseTag;

  @NonNull
  public final TextView pgWsTvAlreadyFavorite;

  @NonNull
  public final TextView pgWsTvFavorite;

  @NonNull
  public final TextView pgWsTvFavoriteAgain;

  @NonNull
  public final TextView pgWsTvPron;

  @NonNull
  public final TextView pgWsTvWord;

  /**
   * Private so that instances come only from bind, which passes nothing here until every lookup
   * has succeeded.
   */
  private BizTpBaseLayoutPgWsNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pgWsAllTag, @NonNull ImageView pgWsIvAudio,
      @NonNull LinearLayout pgWsLayoutAllDef, @NonNull FlexboxLayout pgWsLayoutLabel,
      @NonNull BizTpBaseLayoutPgWsItemDefintionBinding pgWsLayoutPreciseDef,
      @NonNull BizTpBaseLayoutPgWordFrequencyBinding pgWsLayoutWordFrequency,
      @NonNull TextView pgWsPreciseTag, @NonNull TextView pgWsTvAlreadyFavorite,
      @NonNull TextView pgWsTvFavorite, @NonNull TextView pgWsTvFavoriteAgain,
      @NonNull TextView pgWsTvPron, @NonNull TextView pgWsTvWord) {
    this.rootView = rootView;
    this.pgWsAllTag = pgWsAllTag;
    this.pgWsIvAudio = pgWsIvAudio;
    this.pgWsLayoutAllDef = pgWsLayoutAllDef;
    this.pgWsLayoutLabel = pgWsLayoutLabel;
    this.pgWsLayoutPreciseDef = pgWsLayoutPreciseDef;
    this.pgWsLayoutWordFrequency = pgWsLayoutWordFrequency;
    this.pgWsPreciseTag = pgWsPreciseTag;
    this.pgWsTvAlreadyFavorite = pgWsTvAlreadyFavorite;
    this.pgWsTvFavorite = pgWsTvFavorite;
    this.pgWsTvFavoriteAgain = pgWsTvFavoriteAgain;
    this.pgWsTvPron = pgWsTvPron;
    this.pgWsTvWord = pgWsTvWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPgWsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for the root from;
    // use the three-argument form when the future parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot is false and attaching is done below by hand, so the returned view is always
    // the layout root that bind expects, not the parent. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_ws_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the break leaves id
    // holding exactly that id for the message below. Lookups run in this fixed order, so if
    // several views are absent only the first in this sequence is reported.
    missingId: {
      id = ResourceIds.pg_ws_all_tag;
      TextView pgWsAllTag = ViewBindings.findChildViewById(rootView, id);
      if (pgWsAllTag == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_iv_audio;
      ImageView pgWsIvAudio = ViewBindings.findChildViewById(rootView, id);
      if (pgWsIvAudio == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_layout_all_def;
      LinearLayout pgWsLayoutAllDef = ViewBindings.findChildViewById(rootView, id);
      if (pgWsLayoutAllDef == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_layout_label;
      FlexboxLayout pgWsLayoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (pgWsLayoutLabel == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_layout_precise_def;
      // Looked up as a plain View because it is the root of an included layout. Its own binding's
      // bind then checks that layout's children, and a failure there throws from inside that call
      // before the remaining ids here are checked.
      View pgWsLayoutPreciseDef = ViewBindings.findChildViewById(rootView, id);
      if (pgWsLayoutPreciseDef == null) {
        break missingId;
      }
      BizTpBaseLayoutPgWsItemDefintionBinding binding_pgWsLayoutPreciseDef = BizTpBaseLayoutPgWsItemDefintionBinding.bind(pgWsLayoutPreciseDef);

      id = ResourceIds.pg_ws_layout_word_frequency;
      View pgWsLayoutWordFrequency = ViewBindings.findChildViewById(rootView, id);
      if (pgWsLayoutWordFrequency == null) {
        break missingId;
      }
      BizTpBaseLayoutPgWordFrequencyBinding binding_pgWsLayoutWordFrequency = BizTpBaseLayoutPgWordFrequencyBinding.bind(pgWsLayoutWordFrequency);

      id = ResourceIds.pg_ws_precise_tag;
      TextView pgWsPreciseTag = ViewBindings.findChildViewById(rootView, id);
      if (pgWsPreciseTag == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_tv_already_favorite;
      TextView pgWsTvAlreadyFavorite = ViewBindings.findChildViewById(rootView, id);
      if (pgWsTvAlreadyFavorite == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_tv_favorite;
      TextView pgWsTvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (pgWsTvFavorite == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_tv_favorite_again;
      TextView pgWsTvFavoriteAgain = ViewBindings.findChildViewById(rootView, id);
      if (pgWsTvFavoriteAgain == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_tv_pron;
      TextView pgWsTvPron = ViewBindings.findChildViewById(rootView, id);
      if (pgWsTvPron == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_tv_word;
      TextView pgWsTvWord = ViewBindings.findChildViewById(rootView, id);
      if (pgWsTvWord == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. A root of another type passed
      // to bind fails here with ClassCastException, even when all children exist.
      return new BizTpBaseLayoutPgWsNewBinding((LinearLayout) rootView, pgWsAllTag, pgWsIvAudio,
          pgWsLayoutAllDef, pgWsLayoutLabel, binding_pgWsLayoutPreciseDef,
          binding_pgWsLayoutWordFrequency, pgWsPreciseTag, pgWsTvAlreadyFavorite, pgWsTvFavorite,
          pgWsTvFavoriteAgain, pgWsTvPron, pgWsTvWord);
    }
    // Reached only through a break. The numeric id left in id is turned into its resource name, of
    // the form package:id/entry, so the exception names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
