/*
 * Gives typed access to a dialog layout whose LinearLayout root holds four RelativeLayouts, five
 * ImageViews and four TextViews. inflate turns the layout resource into views and passes the root
 * to bind. bind finds each of the thirteen children by ID and hands them to the private
 * constructor. bind either returns a holder with every field set or throws, so callers need no
 * null checks.
 */
package com.solvilix.biz.listen.learning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vd.ResourceIds;
import vd.LayoutIds;

public final class BizListenLearningDialogExtensiveSubtitleChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivChinese;

  @NonNull
  public final ImageView ivDialogOpenVip;

  @NonNull
  public final ImageView ivEnglish;

  @NonNull
  public final ImageView ivHideAll;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlChinese;

  @NonNull
  public final RelativeLayout rlEnglish;

  @NonNull
  public final RelativeLayout rlHideAll;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvChinese;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvHideAll;

  /**
   * Only bind calls this, and only after every lookup has returned a view, which is what makes the
   * non-null annotations on the fields hold.
   */
  private BizListenLearningDialogExtensiveSubtitleChangeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAll, @NonNull ImageView ivChinese, @NonNull ImageView ivDialogOpenVip,
      @NonNull ImageView ivEnglish, @NonNull ImageView ivHideAll, @NonNull RelativeLayout rlAll,
      @NonNull RelativeLayout rlChinese, @NonNull RelativeLayout rlEnglish,
      @NonNull RelativeLayout rlHideAll, @NonNull TextView tvAll, @NonNull TextView tvChinese,
      @NonNull TextView tvEnglish, @NonNull TextView tvHideAll) {
    this.rootView = rootView;
    this.ivAll = ivAll;
    this.ivChinese = ivChinese;
    this.ivDialogOpenVip = ivDialogOpenVip;
    this.ivEnglish = ivEnglish;
    this.ivHideAll = ivHideAll;
    this.rlAll = rlAll;
    this.rlChinese = rlChinese;
    this.rlEnglish = rlEnglish;
    this.rlHideAll = rlHideAll;
    this.tvAll = tvAll;
    this.tvChinese = tvChinese;
    this.tvEnglish = tvEnglish;
    this.tvHideAll = tvHideAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizListenLearningDialogExtensiveSubtitleChangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot create layout params for the root, so its layout_
    // attributes from the XML are dropped and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizListenLearningDialogExtensiveSubtitleChangeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it below, so bind always gets the layout root, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_listen_learning_dialog_extensive_subtitle_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizListenLearningDialogExtensiveSubtitleChangeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the code after it can still read the ID of the
    // lookup that failed.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both iv_chinese and
      // tv_all are absent, id still holds iv_chinese when the block is left and only that name
      // appears in the message.
      id = ResourceIds.iv_all;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = ResourceIds.iv_chinese;
      ImageView ivChinese = ViewBindings.findChildViewById(rootView, id);
      if (ivChinese == null) {
        break missingId;
      }

      id = ResourceIds.iv_dialog_open_vip;
      ImageView ivDialogOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogOpenVip == null) {
        break missingId;
      }

      id = ResourceIds.iv_english;
      ImageView ivEnglish = ViewBindings.findChildViewById(rootView, id);
      if (ivEnglish == null) {
        break missingId;
      }

      id = ResourceIds.iv_hide_all;
      ImageView ivHideAll = ViewBindings.findChildViewById(rootView, id);
      if (ivHideAll == null) {
        break missingId;
      }

      id = ResourceIds.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = ResourceIds.rl_chinese;
      RelativeLayout rlChinese = ViewBindings.findChildViewById(rootView, id);
      if (rlChinese == null) {
        break missingId;
      }

      id = ResourceIds.rl_english;
      RelativeLayout rlEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rlEnglish == null) {
        break missingId;
      }

      id = ResourceIds.rl_hide_all;
      RelativeLayout rlHideAll = ViewBindings.findChildViewById(rootView, id);
      if (rlHideAll == null) {
        break missingId;
      }

      id = ResourceIds.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = ResourceIds.tv_chinese;
      TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvChinese == null) {
        break missingId;
      }

      id = ResourceIds.tv_english;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = ResourceIds.tv_hide_all;
      TextView tvHideAll = ViewBindings.findChildViewById(rootView, id);
      if (tvHideAll == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a layout whose root is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new BizListenLearningDialogExtensiveSubtitleChangeBinding((LinearLayout) rootView,
          ivAll, ivChinese, ivDialogOpenVip, ivEnglish, ivHideAll, rlAll, rlChinese, rlEnglish,
          rlHideAll, tvAll, tvChinese, tvEnglish, tvHideAll);
    }
    // getResourceName turns the stored int back into a full name of the form package:type/entry,
    // so a missing iv_hide_all yields a message ending in id/iv_hide_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
