package com.solvilix.biz.privacy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.law.R;
import com.solvilix.biz.privacy.api.PrivacyApi;
import com.solvilix.biz.web.activity.BayPureWebActivity;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NativePrivacyActivity extends BizActivity {

    /**
     * The two extra keys must match those read in onCreate. Neither value is checked here, yet
     * onCreate calls startsWith on the location, so the location must be non-null.
     */
    public static Intent newIntent(Context context, String fileLocation, String fallbackUrl) {
        MethodTrace.enter(19258);
        Intent intent = new Intent(context, NativePrivacyActivity.class);
        intent.putExtra("KEY_PRIVACY_FILE_LOCATION", fileLocation);
        intent.putExtra("KEY_PRIVACY_FILE_FALLBACK_URL", fallbackUrl);
        MethodTrace.exit(19258);
        return intent;
    }

    /**
     * Joins lines with no separator, so "foo" and "bar" on two lines become "foobar". Bytes are
     * decoded with the platform default charset. Any failure returns an empty string, which
     * onCreate treats as the signal to fall back.
     */
    private String readAssetText(String fileName) {
        MethodTrace.enter(19255);
        String text = "";
        StringBuilder sb = new StringBuilder();
        try (InputStream is = getAssets().open(fileName);
             InputStreamReader isr = new InputStreamReader(is);
             BufferedReader br = new BufferedReader(isr)) {
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            text = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTrace.exit(19255);
        return text;
    }

    /**
     * Reads all bytes behind the URI via the content resolver and decodes them with the default
     * charset. Any exception, such as a missing provider or file, yields an empty string.
     */
    private String readUriText(Uri uri) {
        MethodTrace.enter(19256);
        String text = "";
        try {
            byte[] bytes = StreamUtils.readBytes(getContentResolver().openInputStream(uri));
            text = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTrace.exit(19256);
        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTrace.enter(19253);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_law_activity_native_privacy_activity);
        String fileLocation = getIntent().getStringExtra("KEY_PRIVACY_FILE_LOCATION");
        String htmlText = "";
        if (fileLocation.startsWith("file://")) {
            htmlText = readAssetText(fileLocation.replace("file:///android_asset/", ""));
        } else {
            Uri uri = Uri.parse(fileLocation);
            htmlText = readUriText(uri);
        }
        // An empty result covers both a failed read and an empty file. Either way the fallback URL
        // is opened and the activity finishes before any view setup.
        if (TextUtils.isEmpty(htmlText)) {
            logging.Logger.log("NativePrivacyActivity", "can not read asset!!! fallback to webview");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("KEY_PRIVACY_FILE_FALLBACK_URL"))));
            finish();
            MethodTrace.exit(19253);
            return;
        }
        TextView tvNativeProtocol = (TextView) findViewById(R.id.tv_native_protocol);
        // LinkMovementMethod is what makes the link spans respond to taps.
        tvNativeProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvNativeProtocol.setText(Html.fromHtml(htmlText));
        CharSequence text = tvNativeProtocol.getText();
        // The cast and the span swap only happen when the stored text is Spannable; otherwise the
        // links keep their default behaviour.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // With no links there is nothing to replace, so the text set above stays as shown.
            if (urls == null || urls.length <= 0) {
                MethodTrace.exit(19253);
                return;
            }
            // Replace the default link spans so clicks can open local policy files
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Start and end are read from the original sp, not from style, because style has
            // already dropped the span by then. Reading them from style would not give the removed
            // span's range.
            for (URLSpan span : urls) {
                CustomUrlSpan customSpan = new CustomUrlSpan(span.getURL());
                style.removeSpan(span);
                style.setSpan(customSpan, sp.getSpanStart(span), sp.getSpanEnd(span), 34);
            }
            // Showing the copy makes taps reach CustomUrlSpan.onClick instead of the default
            // URLSpan handling.
            tvNativeProtocol.setText(style);
        }
        MethodTrace.exit(19253);
    }

    private class CustomUrlSpan extends URLSpan {

        CustomUrlSpan(String url) {
            super(url);
            MethodTrace.enter(19249);
            MethodTrace.exit(19249);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            MethodTrace.enter(19250);
            ds.setColor(ds.linkColor);
            MethodTrace.exit(19250);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            MethodTrace.enter(19251);
            PrivacyApi.Policy privacyInfo = PrivacyHelper.getInstance(getApplication()).findPolicy(getURL());
            if (privacyInfo != null) {
                Intent intent = NativePrivacyActivity.newIntent(NativePrivacyActivity.this, privacyInfo.localFileUri, privacyInfo.url);
                startActivity(intent);
            } else {
                try {
                    Uri uri = Uri.parse(getURL());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(BayPureWebActivity.createIntent(NativePrivacyActivity.this, getURL()));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            MethodTrace.exit(19251);
        }
    }


    public NativePrivacyActivity() {
        MethodTrace.enter(19252);
        MethodTrace.exit(19252);
    }
}
