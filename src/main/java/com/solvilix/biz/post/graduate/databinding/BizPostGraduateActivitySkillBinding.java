/*
 * Binds the skill-course layout, whose root is an IndicatorWrapper, to typed references for its
 * toolbar, containers, images and text views. Both inflate overloads inflate the layout and pass
 * its root to bind, the single place instances are made. bind casts the root, then looks up nine
 * required children by id in a fixed order, stopping at the first one missing. The thrown message
 * names only that first missing id. On success all eleven fields are set once and never
 * reassigned.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ResourceIds;

import com.solvilix.biz.common.cview.IndicatorWrapper;

/**
 * Only bind creates instances, so every field is non-null after construction.
 */
public final class BizPostGraduateActivitySkillBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Same object as rootView, taken from the same cast of the root.
   */
  @NonNull
  public final IndicatorWrapper indicatorWrapper;

  @NonNull
  public final Toolbar pgToolbarSkill;

  @NonNull
  public final LinearLayout skillCourseContainerParts;

  @NonNull
  public final ImageView skillCourseIvCourseIcon;

  @NonNull
  public final ImageView skillCourseIvPdfDownload;

  @NonNull
  public final LinearLayout skillCourseLayoutPaperWords;

  /**
   * A FrameLayout found by id under the root; despite its name it is not the binding's root view.
   */
  @NonNull
  public final FrameLayout skillCourseLayoutViewRoot;

  @NonNull
  public final TextView skillCourseTvFinishedAll;

  @NonNull
  public final TextView skillCourseTvPaperWords;

  @NonNull
  public final TextView skillCourseTvTitle;

  private BizPostGraduateActivitySkillBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicatorWrapper, @NonNull Toolbar pgToolbarSkill,
      @NonNull LinearLayout skillCourseContainerParts,
      @NonNull ImageView skillCourseIvCourseIcon, @NonNull ImageView skillCourseIvPdfDownload,
      @NonNull LinearLayout skillCourseLayoutPaperWords,
      @NonNull FrameLayout skillCourseLayoutViewRoot,
      @NonNull TextView skillCourseTvFinishedAll,
      @NonNull TextView skillCourseTvPaperWords, @NonNull TextView skillCourseTvTitle) {
    this.rootView = rootView;
    this.indicatorWrapper = indicatorWrapper;
    this.pgToolbarSkill = pgToolbarSkill;
    this.skillCourseContainerParts = skillCourseContainerParts;
    this.skillCourseIvCourseIcon = skillCourseIvCourseIcon;
    this.skillCourseIvPdfDownload = skillCourseIvPdfDownload;
    this.skillCourseLayoutPaperWords = skillCourseLayoutPaperWords;
    this.skillCourseLayoutViewRoot = skillCourseLayoutViewRoot;
    this.skillCourseTvFinishedAll = skillCourseTvFinishedAll;
    this.skillCourseTvPaperWords = skillCourseTvPaperWords;
    this.skillCourseTvTitle = skillCourseTvTitle;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateActivitySkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateActivitySkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params and the layout root comes
    // back for bind.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_activity_skill, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is used here without a
      // null check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateActivitySkillBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block with id left at the id just searched,
    // and the code after the block turns it into the error message.
    missingId: {
      // The root cast runs before any lookup, so a root of the wrong type throws
      // ClassCastException even when children are missing too.
      IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;
      // Lookup order is the toolbar, parts container, course icon, pdf download icon, paper-words
      // layout, view-root frame, finished-all text, paper-words text, title text. The first null
      // in that order decides the reported id.
      id = ResourceIds.pg_toolbar_skill;
      Toolbar pgToolbarSkill = ViewBindings.findChildViewById(rootView, id);
      if (pgToolbarSkill == null) {
        break missingId;
      }

      id = ResourceIds.skill_course_container_parts;
      LinearLayout skillCourseContainerParts = ViewBindings.findChildViewById(rootView, id);
      if (skillCourseContainerParts == null) {
        break missingId;
      }

      id = ResourceIds.skill_course_iv_course_icon;
      ImageView skillCourseIvCourseIcon = ViewBindings.findChildViewById(rootView, id);
      if (skillCourseIvCourseIcon == null) {
        break missingId;
      }

      id = ResourceIds.skill_course_iv_pdf_download;
      ImageView skillCourseIvPdfDownload = ViewBindings.findChildViewById(rootView, id);
      if (skillCourseIvPdfDownload == null) {
        break missingId;
      }

      // For example, if the paper-words layout and the title are both missing, the break happens
      // here with id at skill_course_layout_paper_words. That is the only name reported, and the
      // title is never searched.
      id = ResourceIds.skill_course_layout_paper_words;
      LinearLayout skillCourseLayoutPaperWords = ViewBindings.findChildViewById(rootView, id);
      if (skillCourseLayoutPaperWords == null) {
        break missingId;
      }

      id = ResourceIds.skill_course_layout_view_root;
      FrameLayout skillCourseLayoutViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (skillCourseLayoutViewRoot == null) {
        break missingId;
      }

      id = ResourceIds.skill_course_tv_finished_all;
      TextView skillCourseTvFinishedAll = ViewBindings.findChildViewById(rootView, id);
      if (skillCourseTvFinishedAll == null) {
        break missingId;
      }

      id = ResourceIds.skill_course_tv_paper_words;
      TextView skillCourseTvPaperWords = ViewBindings.findChildViewById(rootView, id);
      if (skillCourseTvPaperWords == null) {
        break missingId;
      }

      id = ResourceIds.skill_course_tv_title;
      TextView skillCourseTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (skillCourseTvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views. The constructor takes them in
      // the field order shown above, so adding a view means changing the field list, the
      // constructor and this call together.
      return new BizPostGraduateActivitySkillBinding((IndicatorWrapper) rootView, indicatorWrapper,
          pgToolbarSkill, skillCourseContainerParts, skillCourseIvCourseIcon,
          skillCourseIvPdfDownload, skillCourseLayoutPaperWords, skillCourseLayoutViewRoot,
          skillCourseTvFinishedAll, skillCourseTvPaperWords, skillCourseTvTitle);
    }
    // getResourceName converts the failed numeric id into its package:type/name text for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
