/*
 * Collects typed references to the LinearLayout root and nine child views of the
 * biz_layout_coins_home_campaign_item layout. Either inflate overload builds the tree and passes
 * its root to bind, which finds each child by id in declaration order and only then calls the
 * private constructor. The first id that cannot be found stops bind with a NullPointerException
 * naming it, so a returned holder never has a null field. The class only holds the views and sets
 * no content on them.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import app.res3.LayoutIds;

/**
 * Immutable: all fields are final and the private constructor is reached only from bind.
 */
public final class BizLayoutCoinsHomeCampaignItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first lookup in bind, so a missing cover image is reported ahead of any other missing
   * view.
   */
  @NonNull
  public final ImageView ivCoinsHomeCampaignItemCover;

  /**
   * bind assigns its lookup result to this exact type, so changing this container's type in the
   * layout without changing the field makes bind fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutCoinsHomeCampaignItemCoin;

  /**
   * Typed RelativeLayout, unlike the LinearLayout coin container; bind casts its lookup result to
   * this type, so the layout must keep a RelativeLayout or a subclass under this id.
   */
  @NonNull
  public final RelativeLayout layoutCoinsHomeCampaignItemRmb;

  @NonNull
  public final TextView tvCoinsHomeCampaignItemCoin;

  @NonNull
  public final TextView tvCoinsHomeCampaignItemHint;

  @NonNull
  public final TextView tvCoinsHomeCampaignItemName;

  @NonNull
  public final TextView tvCoinsHomeCampaignItemRmb;

  /**
   * Checked eighth, after tvCoinsHomeCampaignItemRmb and before tvCoinsHomeCampaignItemRmbOrigin,
   * so that origin view is reported only when all eight earlier views exist.
   */
  @NonNull
  public final TextView tvCoinsHomeCampaignItemRmbCoinsDeduction;

  @NonNull
  public final TextView tvCoinsHomeCampaignItemRmbOrigin;

  /**
   * Stores the nine already-checked children and the root; no validation happens here.
   */
  private BizLayoutCoinsHomeCampaignItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCoinsHomeCampaignItemCover,
      @NonNull LinearLayout layoutCoinsHomeCampaignItemCoin,
      @NonNull RelativeLayout layoutCoinsHomeCampaignItemRmb,
      @NonNull TextView tvCoinsHomeCampaignItemCoin,
      @NonNull TextView tvCoinsHomeCampaignItemHint, @NonNull TextView tvCoinsHomeCampaignItemName,
      @NonNull TextView tvCoinsHomeCampaignItemRmb,
      @NonNull TextView tvCoinsHomeCampaignItemRmbCoinsDeduction,
      @NonNull TextView tvCoinsHomeCampaignItemRmbOrigin) {
    this.rootView = rootView;
    this.ivCoinsHomeCampaignItemCover = ivCoinsHomeCampaignItemCover;
    this.layoutCoinsHomeCampaignItemCoin = layoutCoinsHomeCampaignItemCoin;
    this.layoutCoinsHomeCampaignItemRmb = layoutCoinsHomeCampaignItemRmb;
    this.tvCoinsHomeCampaignItemCoin = tvCoinsHomeCampaignItemCoin;
    this.tvCoinsHomeCampaignItemHint = tvCoinsHomeCampaignItemHint;
    this.tvCoinsHomeCampaignItemName = tvCoinsHomeCampaignItemName;
    this.tvCoinsHomeCampaignItemRmb = tvCoinsHomeCampaignItemRmb;
    this.tvCoinsHomeCampaignItemRmbCoinsDeduction = tvCoinsHomeCampaignItemRmbCoinsDeduction;
    this.tvCoinsHomeCampaignItemRmbOrigin = tvCoinsHomeCampaignItemRmbOrigin;
  }

  /**
   * Returns the view given to bind, not any parent passed to inflate.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no container layout params and is returned unattached.
   */
  @NonNull
  public static BizLayoutCoinsHomeCampaignItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the root itself and uses parent only
   * for layout params; addView then attaches it when asked. A true attachToParent requires a
   * non-null parent.
   */
  @NonNull
  public static BizLayoutCoinsHomeCampaignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_coins_home_campaign_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups in declaration order. Example: if tv_coins_home_campaign_item_name is absent, the
   * first five succeed, id stays at that name id, the last three are skipped and the throw reports
   * it.
   */
  @NonNull
  public static BizLayoutCoinsHomeCampaignItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ResourceIds.iv_coins_home_campaign_item_cover;
      ImageView ivCoinsHomeCampaignItemCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinsHomeCampaignItemCover == null) {
        break missingId;
      }

      id = ResourceIds.layout_coins_home_campaign_item_coin;
      LinearLayout layoutCoinsHomeCampaignItemCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinsHomeCampaignItemCoin == null) {
        break missingId;
      }

      id = ResourceIds.layout_coins_home_campaign_item_rmb;
      RelativeLayout layoutCoinsHomeCampaignItemRmb = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinsHomeCampaignItemRmb == null) {
        break missingId;
      }

      id = ResourceIds.tv_coins_home_campaign_item_coin;
      TextView tvCoinsHomeCampaignItemCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsHomeCampaignItemCoin == null) {
        break missingId;
      }

      id = ResourceIds.tv_coins_home_campaign_item_hint;
      TextView tvCoinsHomeCampaignItemHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsHomeCampaignItemHint == null) {
        break missingId;
      }

      id = ResourceIds.tv_coins_home_campaign_item_name;
      TextView tvCoinsHomeCampaignItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsHomeCampaignItemName == null) {
        break missingId;
      }

      id = ResourceIds.tv_coins_home_campaign_item_rmb;
      TextView tvCoinsHomeCampaignItemRmb = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsHomeCampaignItemRmb == null) {
        break missingId;
      }

      id = ResourceIds.tv_coins_home_campaign_item_rmb_coins_deduction;
      TextView tvCoinsHomeCampaignItemRmbCoinsDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsHomeCampaignItemRmbCoinsDeduction == null) {
        break missingId;
      }

      id = ResourceIds.tv_coins_home_campaign_item_rmb_origin;
      TextView tvCoinsHomeCampaignItemRmbOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsHomeCampaignItemRmbOrigin == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the cast throws ClassCastException when the
      // given root is not a LinearLayout.
      return new BizLayoutCoinsHomeCampaignItemBinding((LinearLayout) rootView,
          ivCoinsHomeCampaignItemCover, layoutCoinsHomeCampaignItemCoin,
          layoutCoinsHomeCampaignItemRmb, tvCoinsHomeCampaignItemCoin, tvCoinsHomeCampaignItemHint,
          tvCoinsHomeCampaignItemName, tvCoinsHomeCampaignItemRmb,
          tvCoinsHomeCampaignItemRmbCoinsDeduction, tvCoinsHomeCampaignItemRmbOrigin);
    }
    // getResourceName resolves the id of the failed lookup into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
