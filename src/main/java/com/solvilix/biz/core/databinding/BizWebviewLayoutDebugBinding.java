/*
 * Binds a debug panel layout for web view settings: a LinearLayout root with three TextViews, an
 * EditText, a Button, a nested LinearLayout and a SwitchCompat. bind resolves all seven children
 * in declaration order and builds the holder only when every one is present, so callers may use
 * any field without null checks. Both inflate overloads produce the view and delegate to bind,
 * which can also be called on a view inflated elsewhere.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;

import app.res3.ViewIds;
import app.res3.LayoutIds;

public final class BizWebviewLayoutDebugBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView debugWebviewBridgeDoc;

  @NonNull
  public final TextView debugWebviewEntrance;

  @NonNull
  public final TextView debugWebviewProtocols;

  @NonNull
  public final EditText webBaseUrl;

  @NonNull
  public final Button wvConfirm;

  @NonNull
  public final LinearLayout wvDebugOptionContainer;

  @NonNull
  public final SwitchCompat wvDebugSwitch;

  private BizWebviewLayoutDebugBinding(@NonNull LinearLayout rootView,
      @NonNull TextView debugWebviewBridgeDoc, @NonNull TextView debugWebviewEntrance,
      @NonNull TextView debugWebviewProtocols, @NonNull EditText webBaseUrl,
      @NonNull Button wvConfirm, @NonNull LinearLayout wvDebugOptionContainer,
      @NonNull SwitchCompat wvDebugSwitch) {
    this.rootView = rootView;
    this.debugWebviewBridgeDoc = debugWebviewBridgeDoc;
    this.debugWebviewEntrance = debugWebviewEntrance;
    this.debugWebviewProtocols = debugWebviewProtocols;
    this.webBaseUrl = webBaseUrl;
    this.wvConfirm = wvConfirm;
    this.wvDebugOptionContainer = wvDebugOptionContainer;
    this.wvDebugSwitch = wvDebugSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizWebviewLayoutDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizWebviewLayoutDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, addView attaches the root
    // afterwards, and that path requires a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_webview_layout_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizWebviewLayoutDebugBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so at the shared exit below it holds the ID of the first
    // view not found. The seven checks run in field order, from debug_webview_bridge_doc to
    // wv_debug_switch.
    int id;
    missingId: {
      id = ViewIds.debug_webview_bridge_doc;
      TextView debugWebviewBridgeDoc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugWebviewBridgeDoc == null) {
        break missingId;
      }

      id = ViewIds.debug_webview_entrance;
      TextView debugWebviewEntrance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugWebviewEntrance == null) {
        break missingId;
      }

      id = ViewIds.debug_webview_protocols;
      TextView debugWebviewProtocols = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugWebviewProtocols == null) {
        break missingId;
      }

      id = ViewIds.web_base_url;
      EditText webBaseUrl = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (webBaseUrl == null) {
        break missingId;
      }

      id = ViewIds.wv_confirm;
      Button wvConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wvConfirm == null) {
        break missingId;
      }

      id = ViewIds.wv_debug_option_container;
      // wv_debug_option_container is found among the root's descendants, so it is a LinearLayout
      // distinct from the root LinearLayout returned by getRoot.
      LinearLayout wvDebugOptionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wvDebugOptionContainer == null) {
        break missingId;
      }

      id = ViewIds.wv_debug_switch;
      SwitchCompat wvDebugSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (wvDebugSwitch == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new BizWebviewLayoutDebugBinding((LinearLayout) rootView, debugWebviewBridgeDoc,
          debugWebviewEntrance, debugWebviewProtocols, webBaseUrl, wvConfirm,
          wvDebugOptionContainer, wvDebugSwitch);
    }
    // Only break statements reach here. If every view up to wv_confirm is found but
    // wv_debug_option_container is not, id holds that ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
