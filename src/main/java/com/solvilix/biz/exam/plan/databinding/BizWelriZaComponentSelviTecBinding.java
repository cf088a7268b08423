/*
 * Binds the layout inflated from Layouts.biz_exam_plan_component_paper_home, rooted in a
 * LinearLayout, to one nested LinearLayout and five text views. The fields use the selviTec prefix
 * while the IDs they are found by use paper_home; each field takes the ID at the same position in
 * bind. inflate builds the tree and passes it to bind. bind looks up the six children in a fixed
 * order and throws on the first one missing, so a returned binding holds no null views.
 */
package com.solvilix.biz.exam.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import app.res4.ViewIds;

public final class BizWelriZaComponentSelviTecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container found by the paper_home_layout_level_intro ID; the separate selviTecTvLevelIntro
   * text view is looked up by its own ID.
   */
  @NonNull
  public final LinearLayout selviTecLayoutLevelIntro;

  @NonNull
  public final TextView selviTecTvGuideVideo;

  @NonNull
  public final TextView selviTecTvLevelIntro;

  @NonNull
  public final TextView selviTecTvPaperCheckGrade;

  @NonNull
  public final TextView selviTecTvPaperNum;

  @NonNull
  public final TextView selviTecTvPaperVideoAnalysis;

  private BizWelriZaComponentSelviTecBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout selviTecLayoutLevelIntro, @NonNull TextView selviTecTvGuideVideo,
      @NonNull TextView selviTecTvLevelIntro, @NonNull TextView selviTecTvPaperCheckGrade,
      @NonNull TextView selviTecTvPaperNum, @NonNull TextView selviTecTvPaperVideoAnalysis) {
    this.rootView = rootView;
    this.selviTecLayoutLevelIntro = selviTecLayoutLevelIntro;
    this.selviTecTvGuideVideo = selviTecTvGuideVideo;
    this.selviTecTvLevelIntro = selviTecTvLevelIntro;
    this.selviTecTvPaperCheckGrade = selviTecTvPaperCheckGrade;
    this.selviTecTvPaperNum = selviTecTvPaperNum;
    this.selviTecTvPaperVideoAnalysis = selviTecTvPaperVideoAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWelriZaComponentSelviTecBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWelriZaComponentSelviTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching, if requested, is done with
    // addView afterwards.
    View root = inflater.inflate(Layouts.biz_exam_plan_component_paper_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWelriZaComponentSelviTecBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves the failing ID in id. For example,
    // if the first five children exist but paper_home_tv_paper_video_analysis does not, the
    // exception names that last ID.
    missingId: {
      id = ViewIds.paper_home_layout_level_intro;
      LinearLayout selviTecLayoutLevelIntro = ViewBindings.findChildViewById(rootView, id);
      if (selviTecLayoutLevelIntro == null) {
        break missingId;
      }

      id = ViewIds.paper_home_tv_guide_video;
      TextView selviTecTvGuideVideo = ViewBindings.findChildViewById(rootView, id);
      if (selviTecTvGuideVideo == null) {
        break missingId;
      }

      id = ViewIds.paper_home_tv_level_intro;
      TextView selviTecTvLevelIntro = ViewBindings.findChildViewById(rootView, id);
      if (selviTecTvLevelIntro == null) {
        break missingId;
      }

      id = ViewIds.paper_home_tv_paper_check_grade;
      TextView selviTecTvPaperCheckGrade = ViewBindings.findChildViewById(rootView, id);
      if (selviTecTvPaperCheckGrade == null) {
        break missingId;
      }

      id = ViewIds.paper_home_tv_paper_num;
      TextView selviTecTvPaperNum = ViewBindings.findChildViewById(rootView, id);
      if (selviTecTvPaperNum == null) {
        break missingId;
      }

      id = ViewIds.paper_home_tv_paper_video_analysis;
      TextView selviTecTvPaperVideoAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (selviTecTvPaperVideoAnalysis == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; throws ClassCastException if the root is not a
      // LinearLayout.
      return new BizWelriZaComponentSelviTecBinding((LinearLayout) rootView,
          selviTecLayoutLevelIntro, selviTecTvGuideVideo, selviTecTvLevelIntro,
          selviTecTvPaperCheckGrade, selviTecTvPaperNum, selviTecTvPaperVideoAnalysis);
    }
    // Builds the message from the resource name of the ID that the break left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
