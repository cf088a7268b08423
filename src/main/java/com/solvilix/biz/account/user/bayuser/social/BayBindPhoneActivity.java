/*
 * The activity asks a signed-in user to link a phone number, either through one-key verification
 * that yields a token or by typing a number and an SMS code. onCreate wires the views and calls
 * init, which fetches the user detail. If a linked social already has provider "phone", the
 * activity finishes with RESULT_OK; otherwise it loads an A/B plan and starts one-key
 * verification. The plan sets abTestVisible, which controls the back and skip views and whether
 * back presses work. loadingHelper's retry listener is replaced at each stage, so retry repeats
 * the most recently started stage.
 */
package com.solvilix.biz.account.user.bayuser.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import abtest.AbTestPlanManager;
import app.account.AccountUiUtils;
import app.account.ErrorMessageHelper;
import app.account.PhoneNumberWatcher;
import app.account.PrivacyDialogHelper;
import app.account.api.AuthApi;
import app.account.api.LoginServiceImpl;
import app.account.api.ThirdPartyLogin;
import app.account.api.ThirdPartyLoginImpl;
import app.analytics.TraceReporter;
import app.onekey.PushSettings;
import app.onekey.PushSettingsHolder;
import app.res3.Drawables;
import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.tracking.LoginTracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.ResendCountDownTimer;
import com.solvilix.biz.account.user.http.abtest.model.WordsAbTestPlan;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserSocial;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.trello.rxlifecycle.ActivityEvent;

import rx.functions.Func1;
import indicator.ImageConfigBuilder;
import indicator.IndicatorFailureListener;
import logging.FileLogger;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class BayBindPhoneActivity extends BaseSocialActivity implements View.OnClickListener, TextWatcher {

    /**
     * Shown only when the plan value is "visible"; clicking it finishes without setting a result,
     * so the caller sees RESULT_CANCELED.
     */
    private View skipView;
    private Button enterButton;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private Button sendSmsButton;
    /**
     * Created in onCreate with a 60-second span and one-second ticks on sendSmsButton; started by
     * sendSmsCode and cancelled in onDestroy.
     */
    private ResendCountDownTimer smsCountdown;
    /**
     * Switches the screen between loading, content and error states; its retry listener is
     * reassigned by init's caller, loadAbTestPlan and the one-key success callback.
     */
    private ImageConfigBuilder loadingHelper;
    private View backView;
    /**
     * Starts true so back and skip work until a plan arrives; loadAbTestPlan sets it, and
     * onBackPressed and the one-key failure callback read it.
     */
    private boolean abTestVisible = true;
    private ThirdPartyLogin userApi;
    private AuthApi phoneApi;
    /**
     * Both sendSmsCode and bindPhone refuse to proceed while this is unchecked and show the
     * privacy dialog instead.
     */
    private CheckBox protocolCheckBox;

    public static Intent createIntent(Context context) {
        return new Intent(context, BayBindPhoneActivity.class);
    }

    /**
     * Carries the fetched user detail together with the plan string; only testPlan is read in this
     * class.
     */
    private static class BindPhoneState {
        UserDetail userDetail;
        String testPlan;

        public BindPhoneState(UserDetail userDetail, String testPlan) {
            this.userDetail = userDetail;
            this.testPlan = testPlan;
        }
    }

    private void loadAbTestPlan(final UserDetail userDetail) {
        // The A/B plan is fetched only for the "com.solvilix.sentence" package; every other package
        // uses the default plan right away. A fetch error, a null plan, or a userTestPlan other
        // than "visible" or "invisible" is replaced by the default, so onSuccess always receives a
        // usable plan.
        Observable<WordsAbTestPlan> abTestPlan = TextUtils.equals(getPackageName(), "com.solvilix.sentence") ? AbTestPlanManager.getInstance(this).getAbTestPlan("ocebu").onErrorReturn(new Func1<Throwable, WordsAbTestPlan>() {
            @Override
            public WordsAbTestPlan call(Throwable throwable) {
                return WordsAbTestPlan.createDefault();
            }
        }).map(new Func1<WordsAbTestPlan, WordsAbTestPlan>() {
            @Override
            public WordsAbTestPlan call(WordsAbTestPlan plan) {
                if (plan == null) {
                    return WordsAbTestPlan.createDefault();
                }
                if (!TextUtils.equals(plan.userTestPlan, "visible")
                        && !TextUtils.equals(plan.userTestPlan, "invisible")) {
                    return WordsAbTestPlan.createDefault();
                } else {
                    return plan;
                }
            }
        }) : Observable.just(WordsAbTestPlan.createDefault());

        // Work runs on the io scheduler and results arrive on the main thread; the subscription is
        // dropped on DESTROY so no callback touches views of a destroyed activity.
        abTestPlan.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<WordsAbTestPlan>() {
                    @Override
                    public void onSuccess(WordsAbTestPlan wordsAbTestPlan) {
                        final BindPhoneState bindPhoneState = new BindPhoneState(userDetail, wordsAbTestPlan.userTestPlan);
                        // Any plan value other than exactly "visible" hides back and skip and
                        // makes onBackPressed ignore the system back key.
                        abTestVisible = TextUtils.equals(bindPhoneState.testPlan, "visible");
                        backView.setVisibility(abTestVisible ? View.VISIBLE : View.GONE);
                        skipView.setVisibility(abTestVisible ? View.VISIBLE : View.GONE);
                        // From here on, retry restarts one-key verification rather than refetching
                        // the user detail.
                        loadingHelper.setOnRetryListener(new IndicatorFailureListener() {
                            @Override
                            public void onHandleFailure() {
                                startOneKeyVerify(bindPhoneState.testPlan);
                            }
                        });
                        startOneKeyVerify(bindPhoneState.testPlan);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The upstream replaces fetch errors with the default plan; errors that
                        // still reach here show the error state, and handleCommonError may consume
                        // them before the toast.
                        TraceReporter.logTrace("LoginError", "LOGIN_ERROR_GET_USER_FOR_BIND_PHONE_FAIL");
                        loadingHelper.showError();
                        if (handleCommonError(e)) {
                            return;
                        }
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Returns the number with all Unicode separator characters removed, or null when the field
     * does not hold exactly 13 characters; for example "138 0013 8000" becomes "13800138000",
     * while "13800138000" (11 characters) yields null.
     */
    private String getPhoneNumber() {
        Editable editable = phoneInput.getText();
        // the input is formatted with separators: 11 digits plus 2 spaces
        if (editable == null || editable.toString().length() != 13) {
            return null;
        }
        String phoneNumberWithSpace = editable.toString();
        return phoneNumberWithSpace.replaceAll("\\p{Z}+", "");
    }

    /**
     * Any non-empty text is accepted; the length or digit content of the code is not checked here.
     */
    private String getSmsCode() {
        Editable editable = smsCodeInput.getText();
        if (editable == null || editable.toString().length() == 0) {
            return null;
        }
        return editable.toString();
    }

    /**
     * Falls back to the manual SMS form: records a form view under "verification_code" and
     * replaces the loading or error state with the content.
     */
    private void resetVerifyState() {
        LoginTracker.trackPhoneBindView("verification_code");
        loadingHelper.showContent();
    }

    /**
     * Checks run in order: phone format, then SMS code, then agreement, and each failure returns
     * before any request is made.
     */
    private void bindPhone() {
        String phoneNum = getPhoneNumber();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入11位的手机号码哦！");
            return;
        }
        String code = getSmsCode();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码哦！");
            return;
        }
        if (!protocolCheckBox.isChecked()) {
            // Agreeing ticks the box and calls bindPhone again, so both field checks run a second
            // time; disagreeing leaves the user on the form with nothing sent.
            PrivacyDialogHelper.showPrivacyDialog(this, new PrivacyDialogHelper.PrivacyDialogListener() {
                @Override
                public void onAgree() {
                    protocolCheckBox.setChecked(true);
                    bindPhone();
                }

                @Override
                public void onDisagree() {

                }
            });
            return;
        }
        logBindPhone("start bind");
        // Every callback below dismisses this dialog, so no path leaves it open.
        showProgressDialog();
        // All six failure callbacks log the same trace and show a toast; only onSuccess sets
        // RESULT_OK and closes the activity.
        phoneApi.bindPhone(phoneNum, code, new AuthApi.BindCallback() {
            @Override
            public void onUserBlocked(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onAccountRemoved(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onRequestError(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onClientError(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onServerError(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onSuccess(UserV3 userV3) {
                logBindPhone("bind success");
                LoginTracker.trackPhoneBindSuccess("verification_code");
                dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                FileLogger.error("O_O", error.getMessage());
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_PHONE_FAIL");
                logBindPhone("bind failure");
                dismissProgressDialog();
                showToast(ErrorMessageHelper.getErrorMessage(error));
            }
        });
    }

    /**
     * Sends the app name from the push settings together with the one-key token, and shows the
     * loading state while the request runs.
     */
    private void createAccountWithToken(String token) {
        PushSettings settings = PushSettingsHolder.getInstance().getSettings();
        String appName = settings.getAppName();
        logBindPhone("app name: " + appName);
        loadingHelper.showLoading();
        phoneApi.createAccountByToken(appName, token, new AuthApi.SmsCallback() {
            @Override
            public void onUserBlocked(com.solvilix.base.http.resp.v3.RespException respException) {
                // Blocked or removed accounts close the activity without calling setResult, so the
                // caller receives RESULT_CANCELED.
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_BLOCKED");
                showToast(ErrorMessageHelper.getErrorMessage(respException));
                finish();
            }

            @Override
            public void onAccountRemoved(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_ACCOUNT_REMOVED");
                showToast(ErrorMessageHelper.getErrorMessage(respException));
                finish();
            }

            @Override
            public void onRequestError(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
                // A request error drops back to the manual SMS form instead of the error state.
                resetVerifyState();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onClientError(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
                // Client, server and other failures show the error state; its retry listener, set
                // in startOneKeyVerify, resends the same token.
                loadingHelper.showError();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onServerError(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR");
                loadingHelper.showError();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onSuccess(UserV3 userV3) {
                // Success is tracked under the one-key label rather than "verification_code", so
                // the two paths can be told apart.
                LoginTracker.trackPhoneBindSuccess("shanyan");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                FileLogger.error("O_O", error.getMessage());
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_ERROR");
                loadingHelper.showError();
                showToast(ErrorMessageHelper.getErrorMessage(error));
            }
        });
    }

    /**
     * Unlike bindPhone, the agreement is checked before the phone number; agreeing ticks the box
     * and re-enters this method.
     */
    private void sendSmsCode() {
        if (!protocolCheckBox.isChecked()) {
            PrivacyDialogHelper.showPrivacyDialog(this, new PrivacyDialogHelper.PrivacyDialogListener() {
                @Override
                public void onAgree() {
                    protocolCheckBox.setChecked(true);
                    sendSmsCode();
                }

                @Override
                public void onDisagree() {

                }
            });
            return;
        }
        String phoneNum = getPhoneNumber();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入11位的手机号码哦！");
            return;
        }
        // The countdown starts before the request is sent; each failure callback calls
        // smsCountdown.restart().
        smsCountdown.start();
        phoneApi.sendSmsCode(phoneNum, new AuthApi.ResetPasswordCallback() {

            @Override
            public void onRequestError(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_SEND_SMS_FAIL");
                logBindPhone("send sms failure");
                smsCountdown.restart();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onClientError(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_SEND_SMS_FAIL");
                logBindPhone("send sms failure");
                smsCountdown.restart();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            // Success only logs; the user next types the code and presses enter, which goes
            // through bindPhone.
            @Override
            public void onSuccess() {
                logBindPhone("send sms success");
            }

            @Override
            public void onFailure(Throwable error) {
                FileLogger.error("O_O", error.getMessage());
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_SEND_SMS_FAIL");
                logBindPhone("send sms failure");
                smsCountdown.restart();
                showToast(ErrorMessageHelper.getErrorMessage(error));
            }
        });
    }

    /**
     * Static helper that writes each step of the flow to the file log under the tag "BindPhone".
     */
    private static void logBindPhone(String msg) {
        FileLogger.info("BindPhone", msg);
    }

    /**
     * When one-key verification is disabled in the push settings, the manual form is shown at once
     * and nothing is requested.
     */
    private void startOneKeyVerify(String userTestPlan) {
        boolean isVerifyEnabled = PushSettingsHolder.getInstance().getSettings().isEnabled();
        logBindPhone("render, 3rd service enable: " + isVerifyEnabled);
        loadingHelper.showLoading();
        if (!isVerifyEnabled) {
            TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_J_VERIFY_NOT_ENABLE");
            resetVerifyState();
            return;
        }
        // Only the "visible" plan passes true for autoTrigger; any other plan value passes false.
        boolean autoTrigger = TextUtils.equals(userTestPlan, "visible");
        PushSettingsHolder.getInstance().getSettings().setAlias(this, autoTrigger, new PushSettings.ResultCallback() {
            // Set by onComplete, so a later failure whose code isAvailable reports is ignored once
            // the manual form has been shown.
            private boolean completed = false;

            @Override
            public void onStart() {
                LoginTracker.trackPhoneBindView("shanyan");
            }

            // Failures are sorted in order: a code isSupported accepts goes to the manual form; an
            // isAvailable code is ignored after completion, or goes to the manual form when
            // abTestVisible is false; every remaining code records a skip and finishes with
            // RESULT_CANCELED. For example, a code both checks reject closes the activity whatever
            // the plan.
            @Override
            public void onFailure(int code, String msg) {
                if (PushSettingsHolder.getInstance().getSettings().isSupported(code)) {
                    TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_J_VERIFY_SERVICE_UNAVAILABLE");
                    logBindPhone("on service unavailable");
                    resetVerifyState();
                    return;
                }
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_BIND_J_VERIFY_FAIL");
                if (PushSettingsHolder.getInstance().getSettings().isAvailable(code) && completed) {
                    return;
                }
                if (PushSettingsHolder.getInstance().getSettings().isAvailable(code) && !abTestVisible) {
                    resetVerifyState();
                    return;
                }
                LoginTracker.trackPhoneBindSkipClick("shanyan");
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onComplete() {
                // The flag is set before resetVerifyState so that a failure arriving afterwards
                // sees it.
                completed = true;
                resetVerifyState();
            }

            @Override
            public void onSuccess(String token) {
                // Retry now resends this token, so a failed account creation does not start
                // verification again.
                loadingHelper.setOnRetryListener(new IndicatorFailureListener() {
                    @Override
                    public void onHandleFailure() {
                        createAccountWithToken(token);
                    }
                });
                createAccountWithToken(token);
            }
        });
    }

    /**
     * Shows the loading state and fetches the user detail; onCreate's retry listener points back
     * here.
     */
    private void init() {
        logBindPhone("init");
        loadingHelper.showLoading();
        phoneApi.fetchUserDetail(new AuthApi.UserDetailLoader() {
            @Override
            public void onUserBlocked(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_GET_USER_FOR_BIND_PHONE_FAIL");
                loadingHelper.showError();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onAccountRemoved(com.solvilix.base.http.resp.v3.RespException respException) {
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_GET_USER_FOR_BIND_PHONE_FAIL");
                loadingHelper.showError();
                showToast(ErrorMessageHelper.getErrorMessage(respException));
            }

            @Override
            public void onSuccess(UserDetail userDetail) {
                // The first social whose provider name is "phone" ends the flow with RESULT_OK,
                // and the A/B plan is never loaded.
                for (UserSocial social : userDetail.socials) {
                    if (TextUtils.equals(social.providerName, "phone")) {
                        logBindPhone("find phone");
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                }
                // Only users without a phone link reach the plan lookup and one-key verification.
                loadAbTestPlan(userDetail);
            }

            @Override
            public void onFailure(Throwable error) {
                FileLogger.error("O_O", error.getMessage());
                TraceReporter.logTrace("LoginError", "LOGIN_ERROR_GET_USER_FOR_BIND_PHONE_FAIL");
                loadingHelper.showError();
                showToast(ErrorMessageHelper.getErrorMessage(error));
            }
        });
    }

    /**
     * When the plan hides back and skip, the system back key does nothing; backView clicks also
     * come here, but that view is hidden in the same case.
     */
    @Override
    public void onBackPressed() {
        if (!abTestVisible) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both helpers are built before any view exists, since init at the end of onCreate already
        // calls phoneApi.
        userApi = new ThirdPartyLoginImpl(this);
        phoneApi = new LoginServiceImpl(this);

        setContentView(LayoutIds.biz_account_user_activity_bay_bind_phone);

        skipView = findViewById(ViewIds.skip);
        enterButton = (Button) findViewById(ViewIds.enter);
        phoneInput = (EditText) findViewById(ViewIds.et_phone_number);
        smsCodeInput = (EditText) findViewById(ViewIds.et_sms_code);
        sendSmsButton = (Button) findViewById(ViewIds.btn_send_sms_code);
        backView = findViewById(ViewIds.back);

        skipView.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        // This activity's afterTextChanged listens on both fields to toggle the enter button;
        // PhoneNumberWatcher is added to the phone field as well.
        phoneInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(new PhoneNumberWatcher(phoneInput));
        smsCodeInput.addTextChangedListener(this);

        // Reports a fixed hint as the node text to accessibility services instead of the field's
        // content.
        phoneInput.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText("输入中国大陆手机号");
            }
        });
        smsCodeInput.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText("输入6位验证码");
            }
        });

        // 60 * 1000 ms total with 1000 ms ticks, tied to sendSmsButton.
        smsCountdown = new ResendCountDownTimer(60 * 1000, 1000, sendSmsButton, this);
        loadingHelper = ImageConfigBuilder.create(this);
        // The first retry target is init; later stages replace it.
        loadingHelper.setOnRetryListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                init();
            }
        });

        protocolCheckBox = (CheckBox) findViewById(ViewIds.cb_protocol);
        protocolCheckBox.setButtonDrawable(Drawables.biz_account_user_icon_checkbox);
        AccountUiUtils.attachClearButton(phoneInput,
                ContextCompat.getDrawable(this, Drawables.biz_account_user_icon_bay_signup_delete));
        AccountUiUtils.attachClearButton(smsCodeInput,
                ContextCompat.getDrawable(this, Drawables.biz_account_user_icon_bay_signup_delete));
        TextView agreementTextView = (TextView) findViewById(ViewIds.tv_protocol);
        AccountUiUtils.setAgreementText(this, agreementTextView);

        // Starts the flow; nothing is shown as content until init or a later stage calls
        // showContent.
        init();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before onCreate reached the timer's creation; cancelling
        // stops the countdown from outliving the activity.
        if (smsCountdown != null) {
            smsCountdown.cancel();
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Skip calls finish before tracking, but the tracking call still runs because finish does
        // not return early.
        if (view == skipView) {
            logBindPhone("on skip clicked");
            finish();
            LoginTracker.trackPhoneBindSkipClick("verification_code");

        } else if (view == enterButton) {
            logBindPhone("enter");
            bindPhone();
        } else if (view == sendSmsButton) {
            logBindPhone("send sms");
            sendSmsCode();
        } else if (view == backView) {
            onBackPressed();
        }
        // Runs for every click, including views none of the branches match.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Enter is enabled only when the code is non-empty and the phone text has 13 characters, the
     * same 11 digits plus 2 separators that getPhoneNumber requires; the agreement box is not
     * checked here but in bindPhone.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Editable code = smsCodeInput.getText();
        Editable phone = phoneInput.getText();
        boolean enable = code != null && phone != null && code.length() > 0 && phone.length() == 11 + 2;
        enterButton.setEnabled(enable);
        // The content description is updated with the enabled state so screen readers announce
        // whether the button can be used yet.
        enterButton.setContentDescription(enable ? "同意协议并绑定":"同意协议并绑定，已停用，先输入手机和验证码");
    }
}
