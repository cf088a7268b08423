/*
 * Helpers for the account screens: a right-hand clear icon for text fields, checks for whether a
 * fixed package is installed, and a sign-up agreement line whose two phrases open web pages. The
 * agreement text is a SpannableStringBuilder of plain text and two ClickableSpans. Each span holds
 * its Activity weakly and takes its colour from a resource while that Activity lives. On click it
 * starts a web page Activity and reports the click to the analytics auto-track helper. The text,
 * movement method and highlight are applied to the TextView in one posted Runnable.
 */
package app.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import java.lang.ref.WeakReference;

import account.AccountService;
import privacypolicy.PrivacyManager;
import app.registry.ServiceLocator;
import app.res3.Colors;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AccountUiUtils {

    /**
     * Pairs a TextWatcher with a touch listener. The watcher shows clearDrawable in the right
     * compound slot while the field has text, and the touch listener empties the field when a
     * press lands on that slot. The icon is only added or removed on a text change, so text
     * already in the field at attach time shows no icon until it changes. setOnTouchListener
     * replaces any touch listener already set on the field.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void attachClearButton(final EditText editText, final Drawable clearDrawable){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The array order is left, top, right, bottom; only the right slot (index 2)
                // changes, and the other three are passed back as they were.
                Drawable[] compoundDrawables = editText.getCompoundDrawables();
                if (s.length() > 0) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], clearDrawable, compoundDrawables[3]);
                } else {
                    editText.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
                }
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable[] compoundDrawables = editText.getCompoundDrawables();

                // The slot is read at touch time, so once the icon has been removed for empty
                // text, touches there are ignored.
                Drawable drawable = compoundDrawables[2];
                if (drawable == null) {
                    return false;
                }
                // Acting only on ACTION_DOWN clears once per press, not again on move or up.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // Compares the view-relative x with the view's width, so the hit area is the
                // drawable's width at the field's right end wherever the field sits.
                if (event.getX() < editText.getWidth() - drawable.getBounds().width()) {
                    return false;
                }
                // setText fires the watcher above, which removes the icon because the text is now
                // empty.
                editText.setText("");
                // Returns false even after clearing, so the EditText still handles the touch
                // itself, for example focus and cursor placement.
                return false;
            }
        });
    }

    /**
     * Looks up a fixed package name with flags 0. NameNotFoundException leaves packageInfo null,
     * so the result is false and the stack trace is printed. isTimInstalled and isWeChatInstalled
     * work the same way with other names.
     */
    public static boolean isQqInstalled(Context context) {
        context = context.getApplicationContext();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static boolean isTimInstalled(Context context) {
        context = context.getApplicationContext();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.tim", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static boolean isWeChatInstalled(Context context) {
        context = context.getApplicationContext();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static void setAgreementText(Activity activity, TextView tv_agreement) {
        applyAgreementSpans(activity, tv_agreement, Colors.color_2ba_green_186_green);
    }

    /**
     * 用给定颜色设置用户协议和隐私政策的可点击链接
     */
    public static void applyAgreementSpans(Activity activity, TextView tv_agreement, @ColorRes int colorRes) {
        // The span ranges cover whole pieces: 0..8 is all eight characters of the first link text,
        // including its outer spaces, and 0..5 is all five of the second. These offsets must
        // change if the strings do.
        final SpannableStringBuilder builder = new SpannableStringBuilder("登录注册代表同意");
        final SpannableString spanString1 = new SpannableString(" 用户使用协议 ");
        spanString1.setSpan(new UserAgreementSpan(activity, colorRes), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spanString1);
        builder.append("和");
        final SpannableString spanString2 = new SpannableString(" 隐私政策");
        spanString2.setSpan(new PrivacyPolicySpan(activity, colorRes), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spanString2);

        // LinkMovementMethod is what makes the ClickableSpans react to taps. The highlight colour
        // has zero alpha, so a pressed link shows no background.
        tv_agreement.post(new Runnable() {
            @Override
            public void run() {
                tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
                tv_agreement.setHighlightColor(Color.parseColor("#00ffffff"));
                tv_agreement.setText(builder);

            }
        });
    }

    /**
     * The WeakReference keeps this span, which lives as long as the TextView's text, from holding
     * the Activity alive.
     */
    private static class UserAgreementSpan extends ClickableSpan {

        private final WeakReference<Activity> activityRef;
        private final int colorRes;

        public UserAgreementSpan(Activity activity, int colorRes) {
            this.activityRef = new WeakReference<>(activity);
            this.colorRes = colorRes;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            final Activity activity = activityRef.get();
            // If the Activity is gone or destroyed, no page opens, but the click is still tracked.
            if (activity == null || activity.isDestroyed()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                return;
            }
            final AccountService accountService = ServiceLocator.getInstance().get(AccountService.class);
            // The page URL is whatever AccountService.getUserId returns for this context, and
            // DefaultWebViewListener is set as the handler.
            final Intent intent = new WebPageIntentBuilder(widget.getContext())
                    .setUrl(accountService.getUserId(widget.getContext()))
                    .setHandler(DefaultWebViewListener.class)
                    .build();
            activity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            final Activity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            ds.setColor(activity.getResources().getColor(colorRes));
        }
    }

    private static class PrivacyPolicySpan extends ClickableSpan {

        private final WeakReference<Activity> activityRef;
        private final int colorRes;

        public PrivacyPolicySpan(Activity activity, int colorRes) {
            this.activityRef = new WeakReference<>(activity);
            this.colorRes = colorRes;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            final Activity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                return;
            }
            // Opens PrivacyManager's content URL for this Activity, with PrivacyWebViewListener as
            // the handler.
            final Intent intent = new WebPageIntentBuilder(activity)
                    .setUrl(PrivacyManager.getContentUrl(activity))
                    .setHandler(PrivacyWebViewListener.class)
                    .build();
            activity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            final Activity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            ds.setColor(activity.getResources().getColor(colorRes));
        }
    }
}
