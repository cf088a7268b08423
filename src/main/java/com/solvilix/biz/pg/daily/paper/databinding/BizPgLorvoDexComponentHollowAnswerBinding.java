/*
 * Binds the hollow-answer component layout, a LinearLayout root with a flexbox stem area, a
 * tip-button image and a sentence text view, to typed fields. inflate builds the tree, and bind
 * resolves each child by ID. bind returns a binding only when all three are present and otherwise
 * throws a NullPointerException naming the missing ID. Unlike the writing-training and banner
 * bindings, the root is kept only as rootView, not as a public field.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.solvilix.biz.pg.daily.paper.R;

public final class BizPgLorvoDexComponentHollowAnswerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout hollowAnswerLayoutStem;

  @NonNull
  public final ImageView hollowAnswerTipBtn;

  @NonNull
  public final TextView questionTvSentenceCn;

  private BizPgLorvoDexComponentHollowAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout hollowAnswerLayoutStem, @NonNull ImageView hollowAnswerTipBtn,
      @NonNull TextView questionTvSentenceCn) {
    this.rootView = rootView;
    this.hollowAnswerLayoutStem = hollowAnswerLayoutStem;
    this.hollowAnswerTipBtn = hollowAnswerTipBtn;
    this.questionTvSentenceCn = questionTvSentenceCn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexComponentHollowAnswerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexComponentHollowAnswerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root pick up the parent's layout
    // parameters. The optional addView follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.biz_pg_daily_paper_component_hollow_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexComponentHollowAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup breaks here with id still set to that view's ID. For example, if only
    // question_tv_sentence_cn is absent, the two earlier lookups succeed and that ID is reported.
    missingId: {
      id = R.id.hollow_answer_layout_stem;
      FlexboxLayout hollowAnswerLayoutStem = ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerLayoutStem == null) {
        break missingId;
      }

      id = R.id.hollow_answer_tip_btn;
      ImageView hollowAnswerTipBtn = ViewBindings.findChildViewById(rootView, id);
      if (hollowAnswerTipBtn == null) {
        break missingId;
      }

      id = R.id.question_tv_sentence_cn;
      TextView questionTvSentenceCn = ViewBindings.findChildViewById(rootView, id);
      if (questionTvSentenceCn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all the children have been
      // found.
      return new BizPgLorvoDexComponentHollowAnswerBinding((LinearLayout) rootView,
          hollowAnswerLayoutStem, hollowAnswerTipBtn, questionTvSentenceCn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
