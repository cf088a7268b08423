/*
 * Binds the hollow answer component layout. Its LinearLayout root contains an extra LinearLayout,
 * a FlexboxLayout stem, a Switch, a WordSelectionView for the translation and a TextView label for
 * it. bind resolves these five children in order and either returns a fully populated binding or
 * throws, naming the first id it could not find. inflate only creates the view tree and defers to
 * bind.
 */
package com.solvilix.biz.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.solvilix.biz.ws.WordSelectionView;

import app.resources.ResourceIds;
import app.resources.LayoutIdRes;

import androidx.viewbinding.ViewBindings;

public final class BizTpBaseComponentHollowAnswerBinding implements ViewBinding {
  /**
   * Unlike the other bindings alongside it, the root is typed LinearLayout, so getRoot returns a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hollowAnswerLayoutExtra;

  @NonNull
  public final FlexboxLayout hollowAnswerLayoutStem;

  @NonNull
  public final Switch hollowAnswerTvSwitch;

  @NonNull
  public final WordSelectionView hollowAnswerTvTranslation;

  @NonNull
  public final TextView hollowAnswerTvTranslationLabel;

  private BizTpBaseComponentHollowAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hollowAnswerLayoutExtra,
      @NonNull FlexboxLayout hollowAnswerLayoutStem, @NonNull Switch hollowAnswerTvSwitch,
      @NonNull WordSelectionView hollowAnswerTvTranslation,
      @NonNull TextView hollowAnswerTvTranslationLabel) {
    this.rootView = rootView;
    this.hollowAnswerLayoutExtra = hollowAnswerLayoutExtra;
    this.hollowAnswerLayoutStem = hollowAnswerLayoutStem;
    this.hollowAnswerTvSwitch = hollowAnswerTvSwitch;
    this.hollowAnswerTvTranslation = hollowAnswerTvTranslation;
    this.hollowAnswerTvTranslationLabel = hollowAnswerTvTranslationLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizTpBaseComponentHollowAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizTpBaseComponentHollowAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. With attachToParent true the root is added to it
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(LayoutIdRes.biz_tp_base_component_hollow_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizTpBaseComponentHollowAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves the failing id in place for the
    // error message.
    missingId: {
      id = ResourceIds.hollow_answer_layout_extra;
      LinearLayout hollowAnswerLayoutExtra = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerLayoutExtra == null) {
        break missingId;
      }

      id = ResourceIds.hollow_answer_layout_stem;
      FlexboxLayout hollowAnswerLayoutStem = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerLayoutStem == null) {
        break missingId;
      }

      id = ResourceIds.hollow_answer_tv_switch;
      Switch hollowAnswerTvSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerTvSwitch == null) {
        break missingId;
      }

      id = ResourceIds.hollow_answer_tv_translation;
      // The cast assumes the layout declares a WordSelectionView under this id. Another view type
      // there raises ClassCastException rather than the missing-view error.
      WordSelectionView hollowAnswerTvTranslation = (WordSelectionView) ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerTvTranslation == null) {
        break missingId;
      }

      id = ResourceIds.hollow_answer_tv_translation_label;
      TextView hollowAnswerTvTranslationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerTvTranslationLabel == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's top-level view is a LinearLayout.
      return new BizTpBaseComponentHollowAnswerBinding((LinearLayout) rootView,
          hollowAnswerLayoutExtra, hollowAnswerLayoutStem, hollowAnswerTvSwitch,
          hollowAnswerTvTranslation, hollowAnswerTvTranslationLabel);
    }
    // getResourceName resolves the failing id to its full resource name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
