/*
 * Hosts a login screen with two switchable panels, SMS-code login and account/password login,
 * built as inner classes that share the activity's AuthApi service and its internalMode flag. Each
 * panel checks its own agreement checkbox and fields, shows a loading dialog, and then chains two
 * requests: a login call, then a user-detail fetch whose social list decides the next step. In
 * internal mode a successful login ends the activity with the cookie store serialized into the
 * result. Otherwise it records a success event, sets RESULT_OK, and either calls navigateToMain or
 * opens the bind-phone screen with request code 2701, whose return also leads to navigateToMain.
 * The password panel also asks the service, when the account field loses focus, whether a
 * two-factor code is needed, and shows or hides that field to match.
 */
package com.solvilix.biz.account.user.bayuser.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.AutoMagicStore;
import com.solvilix.biz.account.user.ResendCountDownTimer;
import com.solvilix.biz.account.user.bayuser.social.BayBindPhoneActivity;
import com.solvilix.biz.account.user.http.v3bay.model.MultiFactorAuthRequired;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserSocial;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.account.AccountUiUtils;
import app.account.ErrorMessageHelper;
import app.account.LoginChannelStore;
import app.account.PhoneNumberWatcher;
import app.account.api.AuthApi;
import app.account.api.LoginServiceImpl;
import app.analytics.TraceReporter;
import logging.FileLogger;
import app.res3.Drawables;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.tracking.LoginTracker;

import java.util.List;

/**
 * Callers build the launch intent with createLoginIntent or createInternalLoginIntent; after an
 * internal launch they read the returned cookies with getCookiesFromResult.
 */
public class BayLoginActivity extends BizActivity {

    /**
     * Both panels are created in onCreate only after setContentView, because their constructors
     * look up views. They stay null if onCreate finishes early for a missing intent, which is why
     * onDestroy null-checks smsPanel.
     */
    private SmsLoginPanel smsPanel;
    private PasswordLoginPanel passwordPanel;
    /**
     * A single AuthApi instance serves both panels for login, SMS, detail and 2FA-check requests;
     * finishWithCookies also calls clearSession on it.
     */
    private AuthApi loginService;

    /**
     * When true, a successful login returns cookies via finishWithCookies instead of continuing to
     * navigateToMain or phone binding, and view and success tracking events are skipped.
     */
    private boolean internalMode = false;

    /**
     * Stores the two extras that onCreate reads back: "internal" (default false) and "tab", where
     * 1 selects the SMS panel and 2 the password panel.
     */
    private static Intent createIntent(Context context, int tab, boolean internal) {
        Intent intent = new Intent(context, BayLoginActivity.class);
        intent.putExtra("internal", internal);
        intent.putExtra("tab", tab);
        return intent;
    }

    public static Intent createLoginIntent(Context context, int tab) {
        return createIntent(context, tab, false);
    }

    // internal 模式登录成功后以 cookie 作为结果返回
    public static Intent createInternalLoginIntent(Context context, int tab) {
        return createIntent(context, tab, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2701 is the one used to start BayBindPhoneActivity from both panels. The
        // result code is not inspected, so returning from binding always calls navigateToMain,
        // whether or not binding completed.
        if (requestCode == 2701) {
            navigateToMain();
        }
    }

    /**
     * Delegates entirely to LoginChannelStore.logout with this activity as context; it neither
     * finishes the activity nor starts another one here.
     */
    private void navigateToMain() {
        LoginChannelStore.logout(this);
    }

    /**
     * The cookie list is fetched before loginService.clearSession() is called. It is then written
     * as JSON under "internal_result", the same key getCookiesFromResult parses, and the activity
     * finishes with RESULT_OK.
     */
    private void finishWithCookies() {
        PersistentCookieStore store = PersistentCookieStore.getIntance(this);
        List<SBCookie> cookies = store.getCookies();

        loginService.clearSession();

        Intent intent = new Intent();
        intent.putExtra("internal_result", Model.toJson(cookies));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Finishes without setting a result. The caller therefore gets RESULT_CANCELED, unless a
     * successful non-internal login already called setResult(RESULT_OK) before the bind-phone
     * screen was shown.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Writes under the "LoginLog" tag through FileLogger; used only to trace the success path and
     * the internal-mode or bind-phone branch.
     */
    private static void logLoginMessage(String msg) {
        FileLogger.info("LoginLog", msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the content view and before the intent check, so loginService is non-null
        // even when the activity finishes immediately.
        loginService = new LoginServiceImpl(this);
        setContentView(LayoutIds.biz_account_user_activity_bay_login);


        final Intent intent = getIntent();
        // Without an intent, neither the mode nor the tab is known, so the activity closes before
        // any panel is built.
        if (intent == null) {
            finish();
            return;
        }

        // Both panels have their own agreement text view, and each gets the same formatted
        // agreement text.
        AccountUiUtils.setAgreementText(this, (TextView) findViewById(ViewIds.tv_protocol_1));
        AccountUiUtils.setAgreementText(this, (TextView) findViewById(ViewIds.tv_protocol_2));

        findViewById(ViewIds.back).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This must be read before the panels are constructed and shown, because showSmsPanel and
        // showPasswordPanel check internalMode to decide whether to send a view-tracking event.
        internalMode = intent.getBooleanExtra("internal", false);

        smsPanel = new SmsLoginPanel();
        passwordPanel = new PasswordLoginPanel();

        // A missing "tab" extra defaults to 1, which selects the SMS panel.
        int tab = intent.getIntExtra("tab", 1);

        // Only 1 and 2 are handled. Any other tab value leaves both panel roots at whatever
        // visibility the layout declares, and no view event is tracked.
        if (tab == 1) {
            smsPanel.showSmsPanel();
            passwordPanel.hidePasswordPanel();
        } else if (tab == 2) {
            smsPanel.hideSmsPanel();
            passwordPanel.showPasswordPanel();
        }
    }

    /**
     * Pairs the logged-in user with whether any of the account's socials has providerName "phone".
     * Both success paths use that flag to choose between navigateToMain and phone binding.
     */
    private static class LoginResult {
        private UserV3 user;
        private boolean hasPhoneBound;

        LoginResult(UserV3 user, UserDetail details) {
            this.user = user;

            boolean hasPhone = false;
            // TextUtils.equals treats two nulls as equal and a null against "phone" as unequal, so
            // a null providerName is skipped. An empty socials list leaves hasPhoneBound false,
            // which sends the user to binding.
            for (UserSocial social : details.socials) {
                if (TextUtils.equals(social.providerName, "phone")) {
                    hasPhone = true;
                    break;
                }
            }
            this.hasPhoneBound = hasPhone;
        }
    }

    /**
     * Drives the SMS panel. It watches both inputs to keep the login button and its accessibility
     * label current, dispatches the send-code, login and switch clicks from one onClick, and owns
     * the resend countdown that onDestroy cancels.
     */
    private class SmsLoginPanel implements TextWatcher, View.OnClickListener {
        private final View smsRoot;
        private final EditText phoneInput;
        private final EditText codeInput;
        private final Button sendCodeButton;
        private final Button loginButton;
        private final View switchLoginView;
        private final ResendCountDownTimer countDownTimer;
        private final CheckBox protocolCheckBox;

        SmsLoginPanel() {
            smsRoot = findViewById(ViewIds.layout_login_sms_root);

            phoneInput = (EditText) smsRoot.findViewById(ViewIds.et_phone_number);
            phoneInput.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setText("输入中国大陆手机号");
                }
            });
            AccountUiUtils.attachClearButton(phoneInput,
                    getResources().getDrawable(Drawables.biz_account_user_icon_bay_signup_delete));
            // Two watchers are attached. This panel revalidates in afterTextChanged, and
            // PhoneNumberWatcher formats the number as it is typed; getPhoneNumber later strips
            // separator characters.
            phoneInput.addTextChangedListener(this);
            phoneInput.addTextChangedListener(new PhoneNumberWatcher(phoneInput));

            codeInput = (EditText) smsRoot.findViewById(ViewIds.et_sms_code);
            AccountUiUtils.attachClearButton(codeInput, getResources().getDrawable(Drawables.biz_account_user_icon_bay_signup_delete));
            codeInput.addTextChangedListener(this);
            codeInput.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setText("输入6位验证码");
                }
            });

            sendCodeButton = (Button) smsRoot.findViewById(ViewIds.btn_send_sms_code);
            sendCodeButton.setOnClickListener(this);

            loginButton = (Button) smsRoot.findViewById(ViewIds.btn_sms_login);
            loginButton.setOnClickListener(this);
            // Starts with the disabled wording, since both fields are empty and the box is
            // unchecked; updateLoginButton switches the label as input and the checkbox change.
            loginButton.setContentDescription("同意协议并登录，已停用，先输入手机和验证码并勾选上方协议");

            // A 60,000 ms countdown with 1,000 ms ticks, so 60 one-second ticks, bound to the
            // send-code button.
            countDownTimer = new ResendCountDownTimer(60 * 1000, 1000, sendCodeButton, BayLoginActivity.this);

            switchLoginView = smsRoot.findViewById(ViewIds.tv_switch_login);
            switchLoginView.setOnClickListener(this);

            protocolCheckBox = smsRoot.findViewById(ViewIds.cb_protocol_1);
            protocolCheckBox.setButtonDrawable(Drawables.biz_account_user_icon_checkbox);
            // Checking or unchecking changes only the login button's accessibility label, not its
            // enabled state. The agreement is enforced at click time by isProtocolAccepted.
            protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @SensorsDataInstrumented
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    updateLoginButton(isSmsInputValid(), isChecked);
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            });

        }

        /**
         * The "verification_code" view event is tracked only outside internal mode, every time the
         * panel is shown, including each switch back from the password panel.
         */
        void showSmsPanel() {
            if (!internalMode) {
                LoginTracker.trackLoginView("verification_code");
            }
            smsRoot.setVisibility(View.VISIBLE);
        }

        void hideSmsPanel() {
            smsRoot.setVisibility(View.GONE);
        }

        void cancelCountDown() {
            countDownTimer.cancel();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Valid means the phone text is exactly 13 characters and the code is non-empty. For
         * example, "138 0013 8000" (13 chars) with code "1" is valid, while "13800138000" (11
         * chars) is not. The code length itself is not checked against six digits.
         */
        private boolean isSmsInputValid() {
            CharSequence phone = phoneInput.getText();
            CharSequence smsCode = codeInput.getText();
            boolean isEnabled = !(phone == null || smsCode == null
                    || phone.length() != 13
                    || smsCode.length() <= 0);
            return isEnabled;
        }

        /**
         * Runs for edits in either field, so both are re-read each time. setEnabled follows input
         * validity alone, while the label also reflects the agreement checkbox.
         */
        @Override
        public void afterTextChanged(Editable s) {
            boolean isEnabled = isSmsInputValid();
            loginButton.setEnabled(isEnabled);
            updateLoginButton(isEnabled, protocolCheckBox.isChecked());
        }

        /**
         * Returns null unless the text is exactly 13 characters, then removes every run of Unicode
         * space separators (\p{Z}). For example, "138 0013 8000" becomes "13800138000"; a
         * 13-character entry without separators is returned unchanged.
         */
        private String getPhoneNumber() {
            Editable numberText = phoneInput.getText();
            if (numberText == null) {
                return null;
            }
            if (numberText.toString().length() != 13) {
                return null;
            }

            return numberText.toString().replaceAll("\\p{Z}+", "");
        }

        /**
         * Returns null for missing or empty text, so callers can treat both cases with
         * TextUtils.isEmpty; otherwise the raw text is returned untrimmed.
         */
        private String getSmsCode() {
            Editable smsCodeText = codeInput.getText();
            if (smsCodeText == null) {
                return null;
            }
            if (smsCodeText.toString().length() == 0) {
                return null;
            }
            return smsCodeText.toString();
        }

        /**
         * Checks run in order: agreement, phone number, then code. The first failure shows its
         * toast and stops before any request or loading dialog.
         */
        private void submitSmsLogin() {
            if (!isProtocolAccepted()) {
                return;
            }
            final String phone = getPhoneNumber();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入11位的手机号码哦！");
                return;
            }
            final String code = getSmsCode();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码哦！");
                return;
            }

            // The dialog stays up across both requests. Each error callback dismisses it, and on
            // success it is dismissed only after the user detail arrives.
            showLoading();

            loginService.loginWithPhoneCode(phone, code, new AuthApi.UnbindCallback() {
                @Override
                public void onRespError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PHONE_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

                @Override
                public void onBizError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PHONE_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }


                @Override
                public void onSuccess(final UserV3 user) {
                    loginWithPhone(user);
                }

                @Override
                public void onFailure(Throwable error) {
                    FileLogger.error("O_O", error.getMessage());
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PHONE_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }


                @Override
                public void onAuthError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PHONE_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }


                @Override
                public void onVerifyError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PHONE_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

                @Override
                public void onInvalidCode(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PHONE_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

            });
        }

        /**
         * Second step of SMS login: fetches the user detail and builds a LoginResult from it.
         * Detail errors are reported with the same trace key and toast pattern as login errors.
         */
        private void loginWithPhone(final UserV3 user) {
            loginService.getUserDetail(new AuthApi.UserDetailLoader() {
                @Override
                public void onRespError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PHONE_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

                @Override
                public void onBizError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PHONE_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }


                @Override
                public void onSuccess(UserDetail details) {
                    LoginResult result = new LoginResult(user, details);

                    dismissDialog();

                    logLoginMessage("login success, is internal mode: " + internalMode);

                    // Internal mode returns right after finishWithCookies, so the success event,
                    // setResult and the phone-binding check are all skipped.
                    if (internalMode) {
                        logLoginMessage("finish");
                        finishWithCookies();
                        return;
                    }
                    LoginTracker.trackLoginSuccess("verification_code");
                    // RESULT_OK is set before branching, so it also stands if the user backs out
                    // of the bind-phone screen or this activity afterwards.
                    setResult(RESULT_OK);
                    if (result.hasPhoneBound) {
                        navigateToMain();
                    } else {
                        logLoginMessage("go to bind phone");
                        Intent intent = BayBindPhoneActivity.createIntent(BayLoginActivity.this);
                        startActivityForResult(intent, 2701);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    FileLogger.error("O_O", error.getMessage());
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PHONE_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

            });
        }


        /**
         * Requires only the agreement and a valid phone number, not a code. A missing number stops
         * before the countdown starts.
         */
        private void sendSmsCode() {
            if (!isProtocolAccepted()) {
                return;
            }
            String phone = getPhoneNumber();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入11位的手机号码哦！");
                return;
            }
            // The countdown starts before the request is sent. Each error callback calls restart
            // on the timer and shows the error message.
            countDownTimer.start();
            loginService.requestSmsCode(phone, new AuthApi.ResetPasswordCallback() {

                @Override
                public void onRespError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_SEND_SMS_FAIL");
                    countDownTimer.restart();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

                @Override
                public void onBizError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_SEND_SMS_FAIL");
                    countDownTimer.restart();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }


                // On success the countdown simply keeps running.
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(Throwable error) {
                    FileLogger.error("O_O", error.getMessage());
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_SEND_SMS_FAIL");
                    countDownTimer.restart();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

            });
        }

        /**
         * Hides this panel before showing the other, so only one root is visible;
         * showPasswordPanel may also record a "password" view event.
         */
        private void switchToPasswordLogin() {
            hideSmsPanel();
            passwordPanel.showPasswordPanel();
        }

        /**
         * Each panel checks only its own checkbox (cb_protocol_1 here), so ticking the box on the
         * other panel does not count here. The toast is shown near mid-screen by showTopToast.
         */
        private boolean isProtocolAccepted() {
            if (!protocolCheckBox.isChecked()) {
                showTopToast("请先勾选同意《用户使用协议》和《隐私政策》");
                return false;
            }
            return true;
        }

        /**
         * Dispatches by view identity among the three views this listener was registered on, then
         * reports the click to the analytics helper after handling it.
         */
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (v == sendCodeButton) {
                sendSmsCode();
            } else if (v == loginButton) {
                submitSmsLogin();
            } else if (v == switchLoginView) {
                switchToPasswordLogin();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Switches only the accessibility content description: the enabled wording requires both
         * valid input and a checked agreement box, otherwise the disabled wording is used.
         */
        private void updateLoginButton(boolean isInputValid, boolean isChecked) {
            loginButton.setContentDescription((isInputValid && isChecked) ? "同意协议并登录" : "同意协议并登录，已停用，先输入手机和验证码并勾选上方协议");
        }
    }

    /**
     * Drives the account/password panel, including an optional two-factor field. Its visibility
     * and the requireTwoFactor flag are set by the response to an account check made when the
     * account field loses focus.
     */
    private class PasswordLoginPanel implements TextWatcher {
        private final View passwordRoot;
        private final EditText accountInput;
        private final EditText passwordInput;
        private final Button passwordLoginButton;
        private final CheckBox protocolCheckBox;

        // 两步验证
        private final View twoFactorLayout;
        private final EditText twoFactorInput;
        /**
         * Starts false and changes only when check2faRequired gets a result, so a login submitted
         * before that check answers is validated without requiring a code.
         */
        private boolean requireTwoFactor = false;

        PasswordLoginPanel() {
            passwordRoot = findViewById(ViewIds.layout_login_password_root);

            accountInput = (EditText) passwordRoot.findViewById(ViewIds.et_account);
            passwordLoginButton = (Button) passwordRoot.findViewById(ViewIds.btn_password_login);
            // The anonymous listener reads passwordInput and twoFactorInput when clicked, not at
            // construction, so assigning those fields further down the constructor is enough. The
            // 2FA text is sent even while its layout is hidden.
            passwordLoginButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    submitPasswordLogin(accountInput.getText().toString(),
                            passwordInput.getText().toString(),
                            twoFactorInput.getText().toString());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            AccountUiUtils.attachClearButton(accountInput, ContextCompat.getDrawable(BayLoginActivity.this, Drawables.biz_account_user_icon_bay_signup_delete));
            accountInput.addTextChangedListener(this);
            // The check runs on every focus loss, including an empty or unchanged account, and
            // each answer overwrites the previous 2FA state.
            accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        check2faRequired(accountInput.getText().toString());
                    }
                }
            });
            passwordInput = (EditText) passwordRoot.findViewById(ViewIds.et_password);
            passwordInput.addTextChangedListener(this);
            // Replaces the accessibility node text with an empty string, so accessibility services
            // receive no text content for this field.
            passwordInput.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setText("");
                }
            });
            AccountUiUtils.attachClearButton(passwordInput, ContextCompat.getDrawable(BayLoginActivity.this, Drawables.biz_account_user_icon_bay_signup_delete));

            TextView forgetPasswordButton = passwordRoot.findViewById(ViewIds.tv_forget_password);
            forgetPasswordButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    openResetPassword();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            twoFactorLayout = passwordRoot.findViewById(ViewIds.text_input_layout_2fa);
            twoFactorInput = passwordRoot.findViewById(ViewIds.et_2fa);
            passwordRoot.findViewById(ViewIds.tv_switch_login_account).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    hidePasswordPanel();
                    smsPanel.showSmsPanel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            protocolCheckBox = passwordRoot.findViewById(ViewIds.cb_protocol_2);
            protocolCheckBox.setButtonDrawable(Drawables.biz_account_user_icon_checkbox);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * The button is enabled once both account and password are non-empty; the 2FA field and
         * the agreement checkbox are not part of this test.
         */
        @Override
        public void afterTextChanged(Editable s) {
            CharSequence account = accountInput.getText();
            CharSequence password = passwordInput.getText();
            boolean isEnabled = !(account == null || password == null
                    || account.length() <= 0
                    || password.length() <= 0);
            passwordLoginButton.setEnabled(isEnabled);
        }

        /**
         * Opens the reset-password page in the app's web page activity with DefaultWebViewListener
         * as handler; nothing is expected back.
         */
        void openResetPassword() {
            Intent intent = new WebPageIntentBuilder(BayLoginActivity.this)
                    .setUrl("https://web.example/account/reset")
                    .setHandler(DefaultWebViewListener.class)
                    .build();

            startActivity(intent);
        }

        void showPasswordPanel() {
            if (!internalMode) {
                LoginTracker.trackLoginView("password");
            }
            passwordRoot.setVisibility(View.VISIBLE);
        }

        void hidePasswordPanel() {
            passwordRoot.setVisibility(View.GONE);
        }

        /**
         * Checks run in order: agreement, account, password, then a 2FA code only when
         * requireTwoFactor is set. The first failure shows a toast and returns before the loading
         * dialog appears.
         */
        void submitPasswordLogin(final String account, final String password, String twoFactorToken) {
            if (!isProtocolAccepted()) {
                return;
            }
            if (TextUtils.isEmpty(account)) {
                showToast("请输入用户名");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
                return;
            }
            if (requireTwoFactor && TextUtils.isEmpty(twoFactorToken)) {
                showToast("请输入两步验证码");
                return;
            }

            showLoading();

            // The token is passed even when 2FA is not required, in which case it is the current
            // field text, normally empty because clearTwoFactorInput ran.
            loginService.loginWithPassword(account, password, twoFactorToken, new AuthApi.UserCallback() {
                @Override
                public void onRespError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PASSWORD_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

                @Override
                public void onBizError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PASSWORD_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }


                @Override
                public void onSuccess(final UserV3 user) {
                    loginWithPassword(user, account, password);
                }

                @Override
                public void onFailure(Throwable error) {
                    FileLogger.error("O_O", error.getMessage());
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PASSWORD_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }


                @Override
                public void onAuthError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PASSWORD_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

                @Override
                public void onVerifyError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PASSWORD_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

                @Override
                public void onTwoFactorError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PASSWORD_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }
            });
        }

        /**
         * Second step of password login, mirroring loginWithPhone but tracking "password" as the
         * success channel and storing the credentials first.
         */
        private void loginWithPassword(final UserV3 user, String account, String password) {
            loginService.getUserDetail(new AuthApi.UserDetailLoader() {
                @Override
                public void onRespError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PASSWORD_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

                @Override
                public void onBizError(RespException error) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PASSWORD_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }


                @Override
                public void onSuccess(UserDetail details) {
                    // The account and password are handed to AutoMagicStore only after the detail
                    // request succeeds, and this happens in internal mode too, before
                    // finishWithCookies.
                    AutoMagicStore.saveAutoMagic(BayLoginActivity.this, account, password);
                    LoginResult result = new LoginResult(user, details);

                    dismissDialog();

                    logLoginMessage("login success, is internal mode: " + internalMode);

                    if (internalMode) {
                        logLoginMessage("finish");
                        finishWithCookies();
                        return;
                    }
                    LoginTracker.trackLoginSuccess("password");

                    setResult(RESULT_OK);
                    if (result.hasPhoneBound) {
                        navigateToMain();
                    } else {
                        logLoginMessage("go to bind phone");
                        Intent intent = BayBindPhoneActivity.createIntent(BayLoginActivity.this);
                        startActivityForResult(intent, 2701);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    FileLogger.error("O_O", error.getMessage());
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_PASSWORD_LOGIN_FAIL");
                    dismissDialog();
                    showToast(ErrorMessageHelper.getErrorMessage(error));
                }

            });
        }

        /**
         * check 2FA
         *
         * @param account the entered account
         */
        void check2faRequired(String account) {
            // The response sets field visibility and the flag together. When 2FA is no longer
            // needed, the field is cleared so an earlier code is not sent with the next login.
            loginService.checkAccount(account, new AuthApi.MultiFactorCallback() {
                @Override
                public void onResult(MultiFactorAuthRequired required) {
                    setTwoFactorVisible(required.require2fa);
                    requireTwoFactor = required.require2fa;
                    if (!requireTwoFactor) {
                        clearTwoFactorInput();
                    }
                }

                // On failure the visibility and requireTwoFactor stay as the previous answer left
                // them, or as their initial state if none came.
                @Override
                public void onFailure(Throwable error) {

                }
            });
        }

        /**
         * GONE rather than INVISIBLE, so the hidden 2FA field takes no space in the layout.
         */
        void setTwoFactorVisible(boolean visible) {
            if (visible) {
                twoFactorLayout.setVisibility(View.VISIBLE);
            } else {
                twoFactorLayout.setVisibility(View.GONE);
            }
        }

        void clearTwoFactorInput() {
            twoFactorInput.setText("");
        }

        /**
         * Same rule as the SMS panel's check, but against cb_protocol_2, the checkbox on this
         * panel.
         */
        private boolean isProtocolAccepted() {
            if (!protocolCheckBox.isChecked()) {
                showTopToast("请先勾选同意《用户使用协议》和《隐私政策》");
                return false;
            }
            return true;
        }
    }

    /**
     * Anchors the toast at the top with a y-offset of half the display height, which puts it
     * around mid-screen. For example, on a 1920-pixel-tall display the offset is 960.
     */
    private void showTopToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        toast.setGravity(Gravity.TOP, 0, outSize.y / 2);
        toast.show();
    }

    /**
     * Reverses finishWithCookies: parses the JSON list stored under "internal_result" back into
     * SBCookie objects. It expects the data intent from an internal-mode RESULT_OK.
     */
    public static List<SBCookie> getCookiesFromResult(Intent data) {
        String cookiesString = data.getStringExtra("internal_result");
        return Model.fromJsonToList(cookiesString, SBCookie.class);
    }

    /**
     * Cancels the resend countdown before the activity is torn down; smsPanel is null only when
     * onCreate finished early for a missing intent.
     */
    @Override
    protected void onDestroy() {
        if (smsPanel != null) {
            smsPanel.cancelCountDown();
        }
        super.onDestroy();
    }
}
