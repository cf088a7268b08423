/*
 * Gives typed access to the share panel layout: four share-channel text views, an award image, an
 * award container and an award text. inflate creates the tree, detached or added to a given
 * parent, and hands the root to bind. bind looks up all seven ids in a fixed order and builds the
 * binding only when every one resolves. Otherwise it throws a NullPointerException that names the
 * first absent id. All fields are final and set once in the private constructor, so a binding
 * never holds a null view.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resid.ResourceIds;
import app.resid.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class BizPostGraduateComponentSharePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareChannelViewQzone;

  @NonNull
  public final TextView shareChannelViewWechat;

  @NonNull
  public final TextView shareChannelViewWechatMoment;

  @NonNull
  public final TextView shareChannelViewWeibo;

  @NonNull
  public final ImageView shareIvAward;

  /**
   * A LinearLayout found by id inside the root LinearLayout. It is a separate view from rootView,
   * even though both share the same type.
   */
  @NonNull
  public final LinearLayout shareLayoutAward;

  @NonNull
  public final TextView shareTvAward;

  private BizPostGraduateComponentSharePanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shareChannelViewQzone, @NonNull TextView shareChannelViewWechat,
      @NonNull TextView shareChannelViewWechatMoment, @NonNull TextView shareChannelViewWeibo,
      @NonNull ImageView shareIvAward, @NonNull LinearLayout shareLayoutAward,
      @NonNull TextView shareTvAward) {
    this.rootView = rootView;
    this.shareChannelViewQzone = shareChannelViewQzone;
    this.shareChannelViewWechat = shareChannelViewWechat;
    this.shareChannelViewWechatMoment = shareChannelViewWechatMoment;
    this.shareChannelViewWeibo = shareChannelViewWeibo;
    this.shareIvAward = shareIvAward;
    this.shareLayoutAward = shareLayoutAward;
    this.shareTvAward = shareTvAward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateComponentSharePanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateComponentSharePanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept false here and done by addView below. The inflater would otherwise return
    // the parent, and bind would search from the wrong view.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_component_share_panel, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateComponentSharePanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The four channel views are checked first, then the award image, award container and award
      // text. The first null breaks out with id still set, so a layout missing only share_tv_award
      // reports that id after six successful lookups.
      id = ResourceIds.share_channel_view_qzone;
      TextView shareChannelViewQzone = ViewBindings.findChildViewById(rootView, id);
      if (shareChannelViewQzone == null) {
        break missingId;
      }

      id = ResourceIds.share_channel_view_wechat;
      TextView shareChannelViewWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareChannelViewWechat == null) {
        break missingId;
      }

      id = ResourceIds.share_channel_view_wechat_moment;
      TextView shareChannelViewWechatMoment = ViewBindings.findChildViewById(rootView, id);
      if (shareChannelViewWechatMoment == null) {
        break missingId;
      }

      id = ResourceIds.share_channel_view_weibo;
      TextView shareChannelViewWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareChannelViewWeibo == null) {
        break missingId;
      }

      id = ResourceIds.share_iv_award;
      ImageView shareIvAward = ViewBindings.findChildViewById(rootView, id);
      if (shareIvAward == null) {
        break missingId;
      }

      // Looked up by id like any child. It is not assumed to be the parent of the award image or
      // text, so those two are searched from the root as well.
      id = ResourceIds.share_layout_award;
      LinearLayout shareLayoutAward = ViewBindings.findChildViewById(rootView, id);
      if (shareLayoutAward == null) {
        break missingId;
      }

      id = ResourceIds.share_tv_award;
      TextView shareTvAward = ViewBindings.findChildViewById(rootView, id);
      if (shareTvAward == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null. The root cast happens here, after
      // the checks.
      return new BizPostGraduateComponentSharePanelBinding((LinearLayout) rootView,
          shareChannelViewQzone, shareChannelViewWechat, shareChannelViewWechatMoment,
          shareChannelViewWeibo, shareIvAward, shareLayoutAward, shareTvAward);
    }
    // Converts the id into its resource name for the message, and runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
