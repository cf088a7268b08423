/*
 * Binds the HTTP debug panel layout, rooted at a LinearLayout, to two EditText fields, a confirm
 * Button, an option container and a SwitchCompat. inflate creates the tree and passes its root to
 * bind. bind resolves the five ids in order and only then builds the instance, so no field of a
 * returned binding is null. The first missing id ends binding with a NullPointerException that
 * names it.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizHttpDebugViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText apiBaseUrl;

  @NonNull
  public final EditText apiv3BaseUrl;

  @NonNull
  public final Button httpConfirm;

  /**
   * Holds only the container view; the views inside it are not bound individually.
   */
  @NonNull
  public final LinearLayout httpDebugOptionContainer;

  @NonNull
  public final SwitchCompat httpDebugSwitch;

  /**
   * Private, so the only source of instances is bind once all five views were found.
   */
  private BizHttpDebugViewBinding(@NonNull LinearLayout rootView, @NonNull EditText apiBaseUrl,
      @NonNull EditText apiv3BaseUrl, @NonNull Button httpConfirm,
      @NonNull LinearLayout httpDebugOptionContainer, @NonNull SwitchCompat httpDebugSwitch) {
    this.rootView = rootView;
    this.apiBaseUrl = apiBaseUrl;
    this.apiv3BaseUrl = apiv3BaseUrl;
    this.httpConfirm = httpConfirm;
    this.httpDebugOptionContainer = httpDebugOptionContainer;
    this.httpDebugSwitch = httpDebugSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizHttpDebugViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizHttpDebugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root rather than the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.biz_http_debug_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizHttpDebugViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.api_base_url;
      EditText apiBaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (apiBaseUrl == null) {
        break missingId;
      }

      id = ViewIds.apiv3_base_url;
      EditText apiv3BaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (apiv3BaseUrl == null) {
        break missingId;
      }

      id = ViewIds.http_confirm;
      Button httpConfirm = ViewBindings.findChildViewById(rootView, id);
      if (httpConfirm == null) {
        break missingId;
      }

      id = ViewIds.http_debug_option_container;
      LinearLayout httpDebugOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (httpDebugOptionContainer == null) {
        break missingId;
      }

      id = ViewIds.http_debug_switch;
      // The view under this id must be a SwitchCompat or a subclass; a view of another class
      // throws ClassCastException at this assignment, not the missing-view exception.
      SwitchCompat httpDebugSwitch = ViewBindings.findChildViewById(rootView, id);
      if (httpDebugSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new BizHttpDebugViewBinding((LinearLayout) rootView, apiBaseUrl, apiv3BaseUrl,
          httpConfirm, httpDebugOptionContainer, httpDebugSwitch);
    }
    // For example, if http_confirm is absent, both base url fields had already resolved, id holds
    // ViewIds.http_confirm, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
