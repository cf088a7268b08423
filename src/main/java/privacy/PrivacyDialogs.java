/*
 * Creates preconfigured dialog builders for two cases: a first-run consent prompt linking to both
 * the privacy policy and the service agreement, and a policy-update prompt linking only to the
 * privacy policy. Each link is a ClickableSpan whose click opens the matching URL in a web page
 * activity and records the click for analytics. Links draw in one shared highlight color without
 * underline. The methods return builders, not dialogs, so callers can still change fields before
 * calling build().
 */
package privacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.WebPageIntentBuilder;

import law.ColorRes;
import privacypolicy.PrivacyManager;
import web.config.ServiceAgreementUrls;

public class PrivacyDialogs {

    public static PrivacyDialog.PrivacyDialogBuilder buildPrivacyDialog(final Activity activity) {
        // Resolved once and applied to each link segment.
        int hightLightColor = ContextCompat.getColor(activity, ColorRes.biz_law_color_28bea0_28bea0);
        // Each setColor and applySpan styles only the segment added just before it; plain segments
        // carry no spans.
        SpannableStringBuilder linkText = new SpanTextBuilder("如果您已阅读并同意")
                .addSegment("《隐私政策》")
                .setColor(hightLightColor)
                .applySpan(buildPrivacyLinkSpan(activity))
                .addSegment("和")
                .addSegment("《服务使用协议》")
                .setColor(hightLightColor)
                .applySpan(buildServiceLinkSpan(activity))
                .addSegment("条款，请点击“同意”")
                .build();
        return new PrivacyDialog.PrivacyDialogBuilder(activity)
                .setTitle("温馨提示")
                .setContent("欢迎您使用示例产品!\n\n我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，请您在使用我们的产品前，认真阅读并充分理解《隐私政策》和《服务使用协议》，以便我们更好的为您提供服务。")
                .setLinkText(linkText)
                .setConfirmText("请同意并接受《隐私政策》和《服务使用协议》全部条款后，再开始使用我们的服务。");
    }

    /**
     * A new span per call, so each dialog's text gets its own instance.
     */
    private static ClickableSpan buildPrivacyLinkSpan(final Activity activity) {
        return new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View textView) {
                // The policy URL is looked up from PrivacyManager at click time, not when the
                // dialog is built.
                Intent intent = new WebPageIntentBuilder(activity).setUrl(PrivacyManager.getContentUrl(activity)).setHandler(PrivacyWebViewListener.class).build();
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(textView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base method is not called, so the link color it would set is skipped and the
                // segment keeps its ForegroundColorSpan color.
                ds.setUnderlineText(false);
            }
        };
    }

    public static PrivacyDialog.PrivacyDialogBuilder buildUpdateDialog(final Activity activity) {
        int hightLightColor = ContextCompat.getColor(activity, ColorRes.biz_law_color_28bea0_28bea0);
        // Here the link is also bold; style, color and click span all cover the same segment.
        SpannableStringBuilder linkText = new SpanTextBuilder("您点击“同意”，即表示您已阅读并同意更新后的")
                .addSegment("《隐私政策》").setStyleSpan(Typeface.BOLD).setColor(hightLightColor).applySpan(buildPrivacyLinkSpan(activity))
                .addSegment("条款。")
                .build();
        return new PrivacyDialog.PrivacyDialogBuilder(activity)
                .setTitle("示例隐私政策更新")
                .setContent("为了更好地维护您的权益，我们对《隐私政策》进行了更新，特向您推送本更新提示，请仔细阅读并充分理解相关条款。")
                .setLinkText(linkText)
                .setConfirmText("请同意并接受《隐私政策》全部条款后，再开始使用我们的服务。");
    }

    private static ClickableSpan buildServiceLinkSpan(final Activity activity) {
        return new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View textView) {
                // The agreement URL is fetched without a context, unlike the policy URL.
                Intent intent = new WebPageIntentBuilder(activity).setUrl(ServiceAgreementUrls.getServiceAgreementUrl()).setHandler(PrivacyWebViewListener.class).build();
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(textView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
    }
}
