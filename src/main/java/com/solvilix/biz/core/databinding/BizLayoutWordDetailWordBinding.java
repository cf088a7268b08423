/*
 * Binds a LinearLayout-rooted layout to four required children: a DayNightImageView, an inner
 * LinearLayout and two TextViews. inflate inflates the layout and forwards the root to bind. bind
 * finds each child in order and builds the instance only when none is missing; otherwise it throws
 * with the missing id's name.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.DayNightImageView;

import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class BizLayoutWordDetailWordBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts the found view to DayNightImageView, so a layout declaring another view class under
   * id_iv_audio throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final DayNightImageView idIvAudio;

  @NonNull
  public final LinearLayout idLayoutWord;

  @NonNull
  public final TextView idTvPron;

  @NonNull
  public final TextView idTvWord;

  private BizLayoutWordDetailWordBinding(@NonNull LinearLayout rootView,
      @NonNull DayNightImageView idIvAudio, @NonNull LinearLayout idLayoutWord,
      @NonNull TextView idTvPron, @NonNull TextView idTvWord) {
    this.rootView = rootView;
    this.idIvAudio = idIvAudio;
    this.idLayoutWord = idLayoutWord;
    this.idTvPron = idTvPron;
    this.idTvWord = idTvWord;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutWordDetailWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent after inflation, so parent must then
   * be non-null. With false the root stays detached.
   */
  @NonNull
  public static BizLayoutWordDetailWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_word_detail_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLayoutWordDetailWordBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here to the shared error path, with id still holding the id
    // just searched. For example, a missing id_tv_pron means the id_tv_word lookup never runs.
    missingId: {
      id = ViewIds.id_iv_audio;
      DayNightImageView idIvAudio = (DayNightImageView) ViewBindings.findChildViewById(rootView, id);
      if (idIvAudio == null) {
        break missingId;
      }

      id = ViewIds.id_layout_word;
      LinearLayout idLayoutWord = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (idLayoutWord == null) {
        break missingId;
      }

      id = ViewIds.id_tv_pron;
      TextView idTvPron = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvPron == null) {
        break missingId;
      }

      id = ViewIds.id_tv_word;
      TextView idTvWord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvWord == null) {
        break missingId;
      }

      return new BizLayoutWordDetailWordBinding((LinearLayout) rootView, idIvAudio, idLayoutWord,
          idTvPron, idTvWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
