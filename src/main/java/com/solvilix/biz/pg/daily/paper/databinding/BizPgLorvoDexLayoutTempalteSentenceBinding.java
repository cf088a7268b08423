/*
 * Gives typed access to a template-sentence view tree whose root is a LinearLayout, holding a
 * label TextView and a content WordSelectionView. inflate inflates the layout and passes it to
 * bind. bind returns an object only when both children are present, and otherwise throws naming
 * the missing id.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.ws.WordSelectionView;

import androidx.viewbinding.ViewBindings;

import app.resource.ids.ViewIds;
import app.resource.ids.LayoutIds;

public final class BizPgLorvoDexLayoutTempalteSentenceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WordSelectionView templateSentenceContent;

  @NonNull
  public final TextView templateSentenceLabel;

  private BizPgLorvoDexLayoutTempalteSentenceBinding(@NonNull LinearLayout rootView,
      @NonNull WordSelectionView templateSentenceContent,
      @NonNull TextView templateSentenceLabel) {
    this.rootView = rootView;
    this.templateSentenceContent = templateSentenceContent;
    this.templateSentenceLabel = templateSentenceLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexLayoutTempalteSentenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexLayoutTempalteSentenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_pg_daily_paper_layout_tempalte_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexLayoutTempalteSentenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.template_sentence_content;
      WordSelectionView templateSentenceContent =
          (WordSelectionView) ViewBindings.findChildViewById(rootView, id);
      if (templateSentenceContent == null) {
        break missingId;
      }

      id = ViewIds.template_sentence_label;
      TextView templateSentenceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (templateSentenceLabel == null) {
        break missingId;
      }

      return new BizPgLorvoDexLayoutTempalteSentenceBinding((LinearLayout) rootView,
          templateSentenceContent, templateSentenceLabel);
    }
    // Reached only after a break; turns the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
