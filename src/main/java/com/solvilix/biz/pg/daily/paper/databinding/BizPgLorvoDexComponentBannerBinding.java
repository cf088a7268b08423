/*
 * Binds the banner component layout, a FrameLayout root with a title image, a transparent toolbar
 * and a description text, to typed fields. inflate creates the view and passes it to bind. bind
 * finds the three children by ID in order and throws on the first one that is absent. The root
 * itself fills both rootView and bannerLayout.
 */
package com.solvilix.biz.pg.daily.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.pg.daily.paper.R;

public final class BizPgLorvoDexComponentBannerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bannerIvTitle;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final Toolbar bannerToolbarTransparent;

  @NonNull
  public final TextView bannerTvDes;

  private BizPgLorvoDexComponentBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bannerIvTitle, @NonNull FrameLayout bannerLayout,
      @NonNull Toolbar bannerToolbarTransparent, @NonNull TextView bannerTvDes) {
    this.rootView = rootView;
    this.bannerIvTitle = bannerIvTitle;
    this.bannerLayout = bannerLayout;
    this.bannerToolbarTransparent = bannerToolbarTransparent;
    this.bannerTvDes = bannerTvDes;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPgLorvoDexComponentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPgLorvoDexComponentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is applied by hand after inflating with attach turned off. A null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.biz_pg_daily_paper_component_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPgLorvoDexComponentBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, so if both the title image and the description are missing, only
    // the title image ID is reported.
    missingId: {
      id = R.id.banner_iv_title;
      ImageView bannerIvTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerIvTitle == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast to FrameLayout, which throws ClassCastException
      // if the layout root is some other type.
      FrameLayout bannerLayout = (FrameLayout) rootView;

      id = R.id.banner_toolbar_transparent;
      Toolbar bannerToolbarTransparent = ViewBindings.findChildViewById(rootView, id);
      if (bannerToolbarTransparent == null) {
        break missingId;
      }

      id = R.id.banner_tv_des;
      TextView bannerTvDes = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvDes == null) {
        break missingId;
      }

      return new BizPgLorvoDexComponentBannerBinding((FrameLayout) rootView, bannerIvTitle,
          bannerLayout, bannerToolbarTransparent, bannerTvDes);
    }
    // getResourceName turns the ID left in id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
