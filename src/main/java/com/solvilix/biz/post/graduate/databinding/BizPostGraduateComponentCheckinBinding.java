/*
 * Binds the check-in component layout, whose one required child is a ProgressBayWebView, to the
 * typed field checkInWebView. The inflate overloads create the view tree and delegate to bind.
 * bind either returns the binding or throws a NullPointerException naming check_in_web_view.
 */
package com.solvilix.biz.post.graduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resid.ResourceIds;
import app.resid.LayoutIds;

import com.solvilix.lib.webview.ProgressBayWebView;

import androidx.viewbinding.ViewBindings;

public final class BizPostGraduateComponentCheckinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBayWebView checkInWebView;

  private BizPostGraduateComponentCheckinBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBayWebView checkInWebView) {
    this.rootView = rootView;
    this.checkInWebView = checkInWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizPostGraduateComponentCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizPostGraduateComponentCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so the view passed to bind is always the layout
    // root and never the parent.
    View root = inflater.inflate(LayoutIds.biz_post_graduate_component_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizPostGraduateComponentCheckinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With a single lookup, a break can only leave id as check_in_web_view.
      id = ResourceIds.check_in_web_view;
      ProgressBayWebView checkInWebView = ViewBindings.findChildViewById(rootView, id);
      if (checkInWebView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the web view is found, so a root of another
      // type with the child present fails here with ClassCastException.
      return new BizPostGraduateComponentCheckinBinding((LinearLayout) rootView, checkInWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
