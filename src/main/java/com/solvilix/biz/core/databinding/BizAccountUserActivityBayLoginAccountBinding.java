/*
 * Binds a password-login layout whose root is a MaxContentWidthLinearLayout. inflate builds the
 * views, and bind resolves nine child views by id in field order before constructing the binding.
 * The root is exposed twice, through getRoot and as layoutLoginPasswordRoot, because bind casts
 * the root for that field instead of searching for it. The first absent id stops binding with a
 * NullPointerException carrying that resource's name.
 */
package com.solvilix.biz.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.solvilix.ui.cview.max.contentwidth.MaxContentWidthLinearLayout;

import res.ResourceIds;
import app.res3.LayoutIds;

public final class BizAccountUserActivityBayLoginAccountBinding implements ViewBinding {
  @NonNull
  private final MaxContentWidthLinearLayout rootView;

  @NonNull
  public final Button btnPasswordLogin;

  @NonNull
  public final CheckBox cbProtocol2;

  @NonNull
  public final EditText et2fa;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  /**
   * Same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final MaxContentWidthLinearLayout layoutLoginPasswordRoot;

  /**
   * Resolved by a lookup separate from et2fa's, so bind requires both ids to be present.
   */
  @NonNull
  public final TextInputLayout textInputLayout2fa;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvProtocol2;

  @NonNull
  public final TextView tvSwitchLoginAccount;

  private BizAccountUserActivityBayLoginAccountBinding(
      @NonNull MaxContentWidthLinearLayout rootView, @NonNull Button btnPasswordLogin,
      @NonNull CheckBox cbProtocol2, @NonNull EditText et2fa, @NonNull EditText etAccount,
      @NonNull EditText etPassword, @NonNull MaxContentWidthLinearLayout layoutLoginPasswordRoot,
      @NonNull TextInputLayout textInputLayout2fa, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvProtocol2, @NonNull TextView tvSwitchLoginAccount) {
    this.rootView = rootView;
    this.btnPasswordLogin = btnPasswordLogin;
    this.cbProtocol2 = cbProtocol2;
    this.et2fa = et2fa;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.layoutLoginPasswordRoot = layoutLoginPasswordRoot;
    this.textInputLayout2fa = textInputLayout2fa;
    this.tvForgetPassword = tvForgetPassword;
    this.tvProtocol2 = tvProtocol2;
    this.tvSwitchLoginAccount = tvSwitchLoginAccount;
  }

  @Override
  @NonNull
  public MaxContentWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizAccountUserActivityBayLoginAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent LayoutParams and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizAccountUserActivityBayLoginAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; any attaching happens through the addView call, and a non-null
    // parent only lends layout params.
    View root = inflater.inflate(LayoutIds.biz_account_user_activity_bay_login_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizAccountUserActivityBayLoginAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: every lookup sets id first, so a break leaves id
    // naming the failing view. For instance, if et_account is missing, the first three lookups
    // have succeeded and the message names et_account.
    missingId: {
      id = ResourceIds.btn_password_login;
      Button btnPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPasswordLogin == null) {
        break missingId;
      }

      id = ResourceIds.cb_protocol_2;
      CheckBox cbProtocol2 = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol2 == null) {
        break missingId;
      }

      id = ResourceIds.et_2fa;
      EditText et2fa = ViewBindings.findChildViewById(rootView, id);
      if (et2fa == null) {
        break missingId;
      }

      id = ResourceIds.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = ResourceIds.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // This cast runs after the first five lookups, so a root of another type passes them and
      // then throws ClassCastException here instead of the NullPointerException below. The cast
      // leaves id unchanged.
      MaxContentWidthLinearLayout layoutLoginPasswordRoot = (MaxContentWidthLinearLayout) rootView;

      id = ResourceIds.text_input_layout_2fa;
      TextInputLayout textInputLayout2fa = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2fa == null) {
        break missingId;
      }

      id = ResourceIds.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = ResourceIds.tv_protocol_2;
      TextView tvProtocol2 = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_switch_login_account;
      TextView tvSwitchLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLoginAccount == null) {
        break missingId;
      }

      // Reached only when every lookup was non-null; rootView and layoutLoginPasswordRoot are
      // passed as the same object.
      return new BizAccountUserActivityBayLoginAccountBinding((MaxContentWidthLinearLayout) rootView,
          btnPasswordLogin, cbProtocol2, et2fa, etAccount, etPassword, layoutLoginPasswordRoot,
          textInputLayout2fa, tvForgetPassword, tvProtocol2, tvSwitchLoginAccount);
    }
    // Turns the stored numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
