/*
 * Binds the peruse switch item, a ConstraintLayout root holding a SwitchButton and an
 * UnderlineTextView, to typed fields. inflate builds the layout and hands it to bind; bind finds
 * switch_peruse and then tv_peruse. It throws naming the first one that is absent, so both fields
 * are always set in a returned instance.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.cview.UnderlineTextView;
import com.solvilix.biz.reading.cview.imagezoom.SwitchButton;

import res.IdRes;
import res.LayoutIds;

public final class BizReadingItemPeruseSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton switchPeruse;

  @NonNull
  public final UnderlineTextView tvPeruse;

  private BizReadingItemPeruseSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton switchPeruse, @NonNull UnderlineTextView tvPeruse) {
    this.rootView = rootView;
    this.switchPeruse = switchPeruse;
    this.tvPeruse = tvPeruse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemPeruseSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingItemPeruseSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root params suited to parent while
    // returning the root itself; the manual addView below then attaches it and needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.biz_reading_item_peruse_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemPeruseSwitchBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // If switch_peruse is missing, bind stops at once without looking for tv_peruse, so only one
    // missing id is reported per call.
    missingId: {
      id = IdRes.switch_peruse;
      SwitchButton switchPeruse = ViewBindings.findChildViewById(rootView, id);
      if (switchPeruse == null) {
        break missingId;
      }

      id = IdRes.tv_peruse;
      UnderlineTextView tvPeruse = ViewBindings.findChildViewById(rootView, id);
      if (tvPeruse == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type shows up as
      // ClassCastException only when both children exist.
      return new BizReadingItemPeruseSwitchBinding((ConstraintLayout) rootView, switchPeruse,
          tvPeruse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
