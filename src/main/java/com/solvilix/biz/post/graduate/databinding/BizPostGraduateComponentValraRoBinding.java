/*
 * Binds a RelativeLayout-rooted layout with one required ImageView, held in the field valraRoIv.
 * inflate uses the layout biz_post_graduate_component_share_cover, and bind looks the image up
 * under the id share_cover_iv. If the id is absent, bind throws a NullPointerException naming it.
 * Otherwise it returns the binding, whose getRoot gives back the RelativeLayout.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resid.ResourceIds;
import app.resid.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class BizPostGraduateComponentValraRoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView valraRoIv;

  private BizPostGraduateComponentValraRoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView valraRoIv) {
    this.rootView = rootView;
    this.valraRoIv = valraRoIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateComponentValraRoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateComponentValraRoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately so the view bound
    // below is the layout root.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_component_share_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateComponentValraRoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The field valraRoIv is filled from this id. A break here can only leave id as
      // share_cover_iv.
      id = ResourceIds.share_cover_iv;
      ImageView valraRoIv = ViewBindings.findChildViewById(rootView, id);
      if (valraRoIv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the image is found.
      return new BizPostGraduateComponentValraRoBinding((RelativeLayout) rootView,
          valraRoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
