/*
 * Binds an SMS-login layout rooted at a MaxContentWidthLinearLayout. inflate creates the tree, and
 * bind resolves seven child views by id in a fixed order before building the binding. The root is
 * exposed both by getRoot and as layoutLoginSmsRoot, which bind takes from a cast of the root
 * rather than an id lookup. Any absent child stops binding with a NullPointerException naming its
 * resource.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.solvilix.ui.cview.max.contentwidth.MaxContentWidthLinearLayout;

import res.ResourceIds;
import app.res3.LayoutIds;

public final class BizAccountUserActivityBayLoginQuickBinding implements ViewBinding {
  @NonNull
  private final MaxContentWidthLinearLayout rootView;

  @NonNull
  public final Button btnSendSmsCode;

  @NonNull
  public final Button btnSmsLogin;

  @NonNull
  public final CheckBox cbProtocol1;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final TextInputEditText etSmsCode;

  /**
   * Holds the same object as rootView and is not resolved by id.
   */
  @NonNull
  public final MaxContentWidthLinearLayout layoutLoginSmsRoot;

  @NonNull
  public final TextView tvProtocol1;

  @NonNull
  public final TextView tvSwitchLogin;

  private BizAccountUserActivityBayLoginQuickBinding(@NonNull MaxContentWidthLinearLayout rootView,
      @NonNull Button btnSendSmsCode, @NonNull Button btnSmsLogin, @NonNull CheckBox cbProtocol1,
      @NonNull TextInputEditText etPhoneNumber, @NonNull TextInputEditText etSmsCode,
      @NonNull MaxContentWidthLinearLayout layoutLoginSmsRoot, @NonNull TextView tvProtocol1,
      @NonNull TextView tvSwitchLogin) {
    this.rootView = rootView;
    this.btnSendSmsCode = btnSendSmsCode;
    this.btnSmsLogin = btnSmsLogin;
    this.cbProtocol1 = cbProtocol1;
    this.etPhoneNumber = etPhoneNumber;
    this.etSmsCode = etSmsCode;
    this.layoutLoginSmsRoot = layoutLoginSmsRoot;
    this.tvProtocol1 = tvProtocol1;
    this.tvSwitchLogin = tvSwitchLogin;
  }

  @Override
  @NonNull
  public MaxContentWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizAccountUserActivityBayLoginQuickBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent LayoutParams and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizAccountUserActivityBayLoginQuickBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false; when asked, the addView below does the attaching, and parent
    // otherwise only supplies layout params.
    View root = inflater.inflate(LayoutIds.biz_account_user_activity_bay_login_quick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizAccountUserActivityBayLoginQuickBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id beforehand, so a break leaves id naming the first missing view. For
    // example, if btn_send_sms_code and btn_sms_login resolve but cb_protocol_1 does not, the
    // later lookups are skipped and the message names cb_protocol_1.
    missingId: {
      id = ResourceIds.btn_send_sms_code;
      Button btnSendSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSmsCode == null) {
        break missingId;
      }

      id = ResourceIds.btn_sms_login;
      Button btnSmsLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsLogin == null) {
        break missingId;
      }

      id = ResourceIds.cb_protocol_1;
      CheckBox cbProtocol1 = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol1 == null) {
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

      // Runs after five successful lookups, so a root of another type throws ClassCastException
      // here rather than a missing-view error.
      MaxContentWidthLinearLayout layoutLoginSmsRoot = (MaxContentWidthLinearLayout) rootView;

      id = ResourceIds.tv_protocol_1;
      TextView tvProtocol1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_switch_login;
      TextView tvSwitchLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLogin == null) {
        break missingId;
      }

      // Reached only if all seven lookups returned views; the root is passed for both rootView and
      // layoutLoginSmsRoot.
      return new BizAccountUserActivityBayLoginQuickBinding((MaxContentWidthLinearLayout) rootView,
          btnSendSmsCode, btnSmsLogin, cbProtocol1, etPhoneNumber, etSmsCode, layoutLoginSmsRoot,
          tvProtocol1, tvSwitchLogin);
    }
    // Converts the numeric id left by the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
