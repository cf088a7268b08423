/*
 * Binds a phone-binding screen layout with a LinearLayout root. inflate creates the view tree, and
 * bind looks up nine child views by id in a fixed order, calling the private constructor only when
 * every lookup succeeds. Callers then read the resolved views directly from the public final
 * fields. The first missing id aborts binding with a NullPointerException that names that
 * resource.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import res.ResourceIds;
import app.res3.LayoutIds;

public final class BizAccountUserActivityBayBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnSendSmsCode;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final Button enter;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final TextInputEditText etSmsCode;

  /**
   * This LinearLayout comes from its own id lookup rather than from the root, so bind fails if
   * that id is absent.
   */
  @NonNull
  public final LinearLayout layoutLoginSmsRoot;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView tvProtocol;

  private BizAccountUserActivityBayBindPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull Button btnSendSmsCode, @NonNull CheckBox cbProtocol,
      @NonNull Button enter, @NonNull TextInputEditText etPhoneNumber,
      @NonNull TextInputEditText etSmsCode, @NonNull LinearLayout layoutLoginSmsRoot,
      @NonNull TextView skip, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.back = back;
    this.btnSendSmsCode = btnSendSmsCode;
    this.cbProtocol = cbProtocol;
    this.enter = enter;
    this.etPhoneNumber = etPhoneNumber;
    this.etSmsCode = etSmsCode;
    this.layoutLoginSmsRoot = layoutLoginSmsRoot;
    this.skip = skip;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizAccountUserActivityBayBindPhoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent LayoutParams and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizAccountUserActivityBayBindPhoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps a single attach path, while
    // passing parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(LayoutIds.biz_account_user_activity_bay_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizAccountUserActivityBayBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id pointing at the first view
    // not found, and later lookups never run. For example, if back resolves but btn_send_sms_code
    // does not, the exception names btn_send_sms_code.
    missingId: {
      id = ResourceIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ResourceIds.btn_send_sms_code;
      Button btnSendSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSmsCode == null) {
        break missingId;
      }

      id = ResourceIds.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = ResourceIds.enter;
      Button enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = ResourceIds.et_phone_number;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = ResourceIds.et_sms_code;
      TextInputEditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = ResourceIds.layout_login_sms_root;
      LinearLayout layoutLoginSmsRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginSmsRoot == null) {
        break missingId;
      }

      id = ResourceIds.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = ResourceIds.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the cast to LinearLayout
      // throws ClassCastException if the inflated root is another type.
      return new BizAccountUserActivityBayBindPhoneBinding((LinearLayout) rootView, back,
          btnSendSmsCode, cbProtocol, enter, etPhoneNumber, etSmsCode, layoutLoginSmsRoot, skip,
          tvProtocol);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
