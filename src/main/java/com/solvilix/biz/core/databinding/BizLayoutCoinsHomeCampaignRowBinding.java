/*
 * Binds the LinearLayout root of biz_layout_coins_home_campaign_row to its RecyclerView and two
 * TextView children. inflate builds the tree and passes its root to bind, which looks up the three
 * children by id in a fixed order and constructs the holder only if all exist. The first missing
 * id ends bind with a NullPointerException that names it.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;
import app.res3.LayoutIds;

public final class BizLayoutCoinsHomeCampaignRowBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed RecyclerView, so bind hands back the list container itself; this class sets no adapter
   * or layout manager on it.
   */
  @NonNull
  public final RecyclerView layoutCoinsHomeCampaignRowItems;

  @NonNull
  public final TextView tvCoinsHomeCampaignRowMore;

  @NonNull
  public final TextView tvCoinsHomeCampaignRowTitle;

  /**
   * Only assigns; bind has already rejected any missing child, so no field here is ever null.
   */
  private BizLayoutCoinsHomeCampaignRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView layoutCoinsHomeCampaignRowItems,
      @NonNull TextView tvCoinsHomeCampaignRowMore,
      @NonNull TextView tvCoinsHomeCampaignRowTitle) {
    this.rootView = rootView;
    this.layoutCoinsHomeCampaignRowItems = layoutCoinsHomeCampaignRowItems;
    this.tvCoinsHomeCampaignRowMore = tvCoinsHomeCampaignRowMore;
    this.tvCoinsHomeCampaignRowTitle = tvCoinsHomeCampaignRowTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLayoutCoinsHomeCampaignRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then attaches by hand when attachToParent is true, which needs a non-null
   * parent; the returned root is the inflated layout, not parent.
   */
  @NonNull
  public static BizLayoutCoinsHomeCampaignRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_layout_coins_home_campaign_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the RecyclerView first, then the more text, then the title. Example: if only
   * tv_coins_home_campaign_row_more is missing, id stays at that id and the title lookup never
   * runs.
   */
  @NonNull
  public static BizLayoutCoinsHomeCampaignRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ResourceIds.layout_coins_home_campaign_row_items;
      RecyclerView layoutCoinsHomeCampaignRowItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinsHomeCampaignRowItems == null) {
        break missingId;
      }

      id = ResourceIds.tv_coins_home_campaign_row_more;
      TextView tvCoinsHomeCampaignRowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsHomeCampaignRowMore == null) {
        break missingId;
      }

      id = ResourceIds.tv_coins_home_campaign_row_title;
      TextView tvCoinsHomeCampaignRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsHomeCampaignRowTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a LinearLayout.
      return new BizLayoutCoinsHomeCampaignRowBinding((LinearLayout) rootView,
          layoutCoinsHomeCampaignRowItems, tvCoinsHomeCampaignRowMore, tvCoinsHomeCampaignRowTitle);
    }
    // Converts the id of the failed lookup into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
