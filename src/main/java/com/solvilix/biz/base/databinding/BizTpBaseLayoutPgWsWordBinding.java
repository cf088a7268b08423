/*
 * Gives typed access to the views of the biz_tp_base_layout_pg_ws_word layout: ten required
 * children under a LinearLayout root, one of them an included definition layout held as its own
 * binding. Control runs from inflate to bind to the private constructor. bind checks every id in a
 * fixed order and stops at the first one absent, so a returned binding has every field filled. It
 * uses the same ids and the same included definition binding as the pg_ws_new binding. In place of
 * the three favorite texts and the word-frequency include, it has a collect toggle image and a
 * pull-up text.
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

public final class BizTpBaseLayoutPgWsWordBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as LinearLayout, matching the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pgWsAllTag;

  @NonNull
  public final ImageView pgWsIvAudio;

  @NonNull
  public final ImageView pgWsIvCollectToggle;

  @NonNull
  public final LinearLayout pgWsLayoutAllDef;

  @NonNull
  public final FlexboxLayout pgWsLayoutLabel;

  /**
   * Wraps the included layout's root; the inner views are reached through this binding's own
   * fields.
   */
  @NonNull
  public final BizTpBaseLayoutPgWsItemDefintionBinding pgWsLayoutPreciseDef;

  /**
   * bind requires this id to resolve to a TextView, whatever its name suggests.
   */
  @NonNull
  public final TextView pgWsLayoutPullUp;

  @NonNull
  public final TextView pgWsPreciseTag;

  @NonNull
  public final TextView pgWsTvPron;

  @NonNull
  public final TextView pgWsTvWord;

  /**
   * Only bind calls this, after every argument has been found, so no field can hold null.
   */
  private BizTpBaseLayoutPgWsWordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pgWsAllTag, @NonNull ImageView pgWsIvAudio,
      @NonNull ImageView pgWsIvCollectToggle, @NonNull LinearLayout pgWsLayoutAllDef,
      @NonNull FlexboxLayout pgWsLayoutLabel,
      @NonNull BizTpBaseLayoutPgWsItemDefintionBinding pgWsLayoutPreciseDef,
      @NonNull TextView pgWsLayoutPullUp, @NonNull TextView pgWsPreciseTag,
      @NonNull TextView pgWsTvPron, @NonNull TextView pgWsTvWord) {
    this.rootView = rootView;
    this.pgWsAllTag = pgWsAllTag;
    this.pgWsIvAudio = pgWsIvAudio;
    this.pgWsIvCollectToggle = pgWsIvCollectToggle;
    this.pgWsLayoutAllDef = pgWsLayoutAllDef;
    this.pgWsLayoutLabel = pgWsLayoutLabel;
    this.pgWsLayoutPreciseDef = pgWsLayoutPreciseDef;
    this.pgWsLayoutPullUp = pgWsLayoutPullUp;
    this.pgWsPreciseTag = pgWsPreciseTag;
    this.pgWsTvPron = pgWsTvPron;
    this.pgWsTvWord = pgWsTvWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseLayoutPgWsWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which bind
    // needs. The parent still supplies layout parameters, and attaching happens by hand below.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_layout_pg_ws_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseLayoutPgWsWordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so at the break it names the view that was not found. The
    // order below decides which id is reported when more than one is absent.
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

      id = ResourceIds.pg_ws_iv_collect_toggle;
      ImageView pgWsIvCollectToggle = ViewBindings.findChildViewById(rootView, id);
      if (pgWsIvCollectToggle == null) {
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
      // Fetched as a plain View and then bound as its own layout. A missing child inside that
      // include throws from the nested bind before pg_ws_layout_pull_up and the later ids are
      // checked.
      View pgWsLayoutPreciseDef = ViewBindings.findChildViewById(rootView, id);
      if (pgWsLayoutPreciseDef == null) {
        break missingId;
      }
      BizTpBaseLayoutPgWsItemDefintionBinding binding_pgWsLayoutPreciseDef = BizTpBaseLayoutPgWsItemDefintionBinding.bind(pgWsLayoutPreciseDef);

      id = ResourceIds.pg_ws_layout_pull_up;
      TextView pgWsLayoutPullUp = ViewBindings.findChildViewById(rootView, id);
      if (pgWsLayoutPullUp == null) {
        break missingId;
      }

      id = ResourceIds.pg_ws_precise_tag;
      TextView pgWsPreciseTag = ViewBindings.findChildViewById(rootView, id);
      if (pgWsPreciseTag == null) {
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

      // Needed because bind accepts any View; it throws ClassCastException if the root is not a
      // LinearLayout.
      return new BizTpBaseLayoutPgWsWordBinding((LinearLayout) rootView, pgWsAllTag, pgWsIvAudio,
          pgWsIvCollectToggle, pgWsLayoutAllDef, pgWsLayoutLabel, binding_pgWsLayoutPreciseDef,
          pgWsLayoutPullUp, pgWsPreciseTag, pgWsTvPron, pgWsTvWord);
    }
    // Converts the numeric id left in id to its resource name for the message. This line is only
    // reached via a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
