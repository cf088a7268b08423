/*
 * Binds one share channel item: a LinearLayout root holding a text view and an image view that are
 * found by id. Inflate creates the layout and hands its root to bind, which looks up the text and
 * then the image, throws naming the first missing id, and otherwise builds the binding. The root
 * is exposed twice, through getRoot and as wechatMomentsContainer.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizSharingLayoutSolvilixShareDialogItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chanelText;

  @NonNull
  public final ImageView channelImg;

  /**
   * Same object as rootView; bind assigns it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout wechatMomentsContainer;

  private BizSharingLayoutSolvilixShareDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chanelText, @NonNull ImageView channelImg,
      @NonNull LinearLayout wechatMomentsContainer) {
    this.rootView = rootView;
    this.chanelText = chanelText;
    this.channelImg = channelImg;
    this.wechatMomentsContainer = wechatMomentsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizSharingLayoutSolvilixShareDialogItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizSharingLayoutSolvilixShareDialogItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view stays the item root; a parent, if
    // given, only provides layout params until addView attaches the root.
    View root = inflater.inflate(LayoutIds.biz_sharing_layout_solvilix_share_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizSharingLayoutSolvilixShareDialogItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.chanel_text;
      TextView chanelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chanelText == null) {
        break missingId;
      }

      id = ViewIds.channel_img;
      ImageView channelImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelImg == null) {
        break missingId;
      }

      // No lookup is needed for this field because it is the root; the cast throws
      // ClassCastException if rootView is not a LinearLayout, before the constructor runs.
      LinearLayout wechatMomentsContainer = (LinearLayout) rootView;

      return new BizSharingLayoutSolvilixShareDialogItemBinding((LinearLayout) rootView, chanelText,
          channelImg, wechatMomentsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
