package com.solvilix.biz.web.listener;

import org.greenrobot.eventbus.Subscribe;

import activity.ActivityDelegate;
import activity.ActivityHooks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.bus.BusUtils;

import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseConfirmingEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.solvilix.biz.payment.event.InternalPurchaseSuccessEvent;
import com.solvilix.biz.web.PaymentLauncher;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import webview.IWebView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class PurchaseWebEventListener extends WebViewListenerAdapter {

    private IWebView webView;

    private final Pattern openCallbackPattern =
            Pattern.compile("^solvilix.native.app://oc/(.+)/\\?has_callback=1&payment_info=(.+)");
    private final Pattern alipayMpSupportPattern =
            Pattern.compile("solvilix.native.app://payment/hotfix/ums_alipay_mp_support");
    private final Pattern paymentSuccessPattern =
            Pattern.compile("solvilix.native.app://payment/success/callback_support");

    /**
     * Null until a payment is launched, so every event is ignored before then; each launch
     * overwrites it, so events from an earlier payment are ignored afterwards.
     */
    private String pendingPaymentUuid = null;

    protected PurchaseWebEventListener(ActivityDelegate delegate) {
        super(delegate);
        // Most callbacks forward to ActivityHooks; only onCreate and onDestroy tie the EventBus
        // registration to the activity lifecycle.
        delegate.addCallbacks(
                new ActivityDelegate.ActivityCallbacks() {
                    @Override
                    public void onCreate(
                            @Nullable Intent lastIntent, @Nullable Bundle savedInstanceState) {
                        postEvent(PurchaseWebEventListener.this);
                    }

                    @Override
                    public boolean onOptionsItemSelected(MenuItem item) {
                        return ActivityHooks.onOptionsItemSelected(this, item);
                    }

                    @Override
                    public boolean onCreateOptionsMenu(Menu menu) {
                        return ActivityHooks.onCreateOptionsMenu(this, menu);
                    }

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        ActivityHooks.onActivityResult(this, requestCode, resultCode, data);
                    }

                    @Override
                    public boolean onBackPressed() {
                        return ActivityHooks.onBackPressed(this);
                    }

                    @Override
                    public void onDestroy() {
                        BusUtils.unregister(PurchaseWebEventListener.this);
                    }

                    @Override
                    public void onNewIntent(Intent intent) {
                        ActivityHooks.onNewIntent(this, intent);
                    }

                    @Override
                    public void onPause() {
                        ActivityHooks.onPause(this);
                    }

                    @Override
                    public boolean onRequestPermissionsResult(
                            int requestCode, String[] permissions, int[] grantResults) {
                        return ActivityHooks.onRequestPermissionsResult(
                                this, requestCode, permissions, grantResults);
                    }

                    @Override
                    public void onRestoreInstanceState(Bundle savedInstanceState) {
                        ActivityHooks.onRestoreInstanceState(this, savedInstanceState);
                    }

                    @Override
                    public void onResume() {
                        ActivityHooks.onResume(this);
                    }

                    @Override
                    public void onSaveInstanceState(Bundle outState) {
                        ActivityHooks.onSaveInstanceState(this, outState);
                    }

                    @Override
                    public void onStart() {
                        ActivityHooks.onStart(this);
                    }

                    @Override
                    public void onStop() {
                        ActivityHooks.onStop(this);
                    }
                });
    }

    /**
     * Registers the object as an EventBus subscriber despite the name; EventBus throws if the
     * object is already registered, and that exception is printed and swallowed here.
     */
    private static void postEvent(Object event) {
        try {
            EventBus.getDefault().register(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two support-probe URLs are claimed outright, since find() matches them anywhere in the
     * URL; the open-callback URL is claimed only when PaymentLauncher recognizes group 1.
     */
    @Override
    public boolean checkNativeCall(String url) {
        Matcher matchers = alipayMpSupportPattern.matcher(url);
        if (matchers.find()) {
            return true;
        }

        matchers = paymentSuccessPattern.matcher(url);
        if (matchers.find()) {
            return true;
        }

        matchers = openCallbackPattern.matcher(url);
        if (matchers.find()) {
            String paymentUrl = matchers.group(1);
            return PaymentLauncher.isPaymentUrl(paymentUrl);
        }

        return false;
    }

    @Override
    public void onCreate(IWebView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        this.webView = webView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // A matching URL is consumed by returning true, so the page does not navigate to it; any
        // other URL goes to the default handling.
        Matcher matchers = openCallbackPattern.matcher(url);
        if (matchers.find()) {
            String paymentUrl = matchers.group(1);
            String paymentData = matchers.group(2);
            pendingPaymentUuid =
                    PaymentLauncher.launchPayment(
                            webView.getView().getContext(), paymentUrl, paymentData, true);
            return true;
        }
        return super.onUrlLoading(url);
    }

    @Subscribe
    public void onEvent(InternalPurchaseSuccessEvent event) {
        // The same uuid guard opens every handler: empty or different uuids return without
        // touching the page.
        if (TextUtils.isEmpty(pendingPaymentUuid) || (!pendingPaymentUuid.equals(event.getPaymentUuid()))) {
            return;
        }
        String redirectTo = event.getRedirectTo();

        // The window check calls the page function only when it exists, so a page without it gets
        // no script error.
        String successMsg = "window.handleNativePaymentSuccess && handleNativePaymentSuccess()";
        webView.evaluateJavascript(successMsg);

        if (StringUtils.isNotBlank(redirectTo) && webView != null) {
            // Runs only when the page defines no success handler, so a page handler takes
            // precedence over the redirect; escaping keeps quotes in redirectTo from ending the
            // string literal.
            String handleMsg =
                    "!window.handleNativePaymentSuccess && window.location.assign(\""
                            + StringEscapeUtils.escapeJavaScript(redirectTo)
                            + "\")";
            webView.evaluateJavascript(handleMsg);
        }
    }

    @Subscribe
    public void onEvent(InternalPurchaseFailedEvent event) {
        if (TextUtils.isEmpty(pendingPaymentUuid) || (!pendingPaymentUuid.equals(event.getPaymentUuid()))) {
            return;
        }
        String type = "unknown";
        // Type 1 maps to wechatPay and type 2 to aliPay; any other value stays "unknown".
        switch (event.getType()) {
            case 1:
                type = "wechatPay";
                break;
            case 2:
                type = "aliPay";
                break;
        }
        String errorCode = String.valueOf(event.getErrorCode());
        String errorMessage =
                TextUtils.isEmpty(event.getErrorMessage()) ? "no_msg" : event.getErrorMessage();
        // For example, type 2, error code -4 and an empty message give
        // handleNativePaymentFailed("aliPay","-4","no_msg"). Only the message is escaped, because
        // type is a fixed word and the code is a number.
        String handleFailureMsg =
                String.format(
                        Locale.getDefault(),
                        "handleNativePaymentFailed(\"%s\",\"%s\",\"%s\")",
                        type,
                        errorCode,
                        StringEscapeUtils.escapeJavaScript(errorMessage));
        if (this.webView != null) {
            this.webView.evaluateJavascript(handleFailureMsg);
        }
    }

    @Subscribe
    public void onEvent(InternalPurchaseCancelEvent event) {
        if (TextUtils.isEmpty(pendingPaymentUuid) || (!pendingPaymentUuid.equals(event.getPaymentUuid()))) {
            return;
        }

        if (this.webView != null) {
            this.webView.evaluateJavascript("handleNativePaymentCancelled()");
        }
    }

    @Subscribe
    public void onEvent(InternalPurchaseConfirmingEvent event) {
        if (TextUtils.isEmpty(pendingPaymentUuid) || (!pendingPaymentUuid.equals(event.getPaymentUuid()))) {
            return;
        }

        if (this.webView != null) {
            // The concatenation gives
            // "handleNativePaymentConfirming&&handleNativePaymentConfirming()", which calls the
            // function only when that name holds a truthy value.
            this.webView.evaluateJavascript(
                    "handleNativePaymentConfirming" + "&&handleNativePaymentConfirming()");
        }
        // The toast ("payment confirming") is shown whether or not a web view is set.
        Toast.makeText(mWebViewHost.getActivity(), "支付确认中", Toast.LENGTH_SHORT).show();
    }
}
