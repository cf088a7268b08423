/*
 * Shows a single announcement. It reads a message id from the launching intent, fetches that
 * message through AnnounceMessageManager, and fills in the title, a relative time and the HTML
 * body. An IndicatorLayout covers the content while loading and on failure, and its retry callback
 * runs the same load again. Links in the body are restyled and routed to the app's URL handler
 * instead of the default link action. The pending request is cancelled on each reload and on
 * destroy.
 */
package com.solvilix.biz.message.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessage;
import com.solvilix.ui.cview.indicator.IndicatorLayout;

import announce.AnnounceMessageManager;
import indicator.IndicatorFailureListener;
import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceColor;
import app.resource2.ResourceIds;
import rx.Subscription;
import rx.schedulers.Schedulers;
import app.util.DateTextFormatter;

public class MessageDetailActivity extends BizActivity {

    private IndicatorLayout indicatorLayout;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    /**
     * Subscription of the pending fetch, kept so a retry or onDestroy can cancel it.
     */
    private Subscription messageSubscription;

    public static Intent newIntent(Context context, String messageId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // This key must match the one loadMessage reads.
        intent.putExtra("INTENT_KEY_MESSAGE_ID", messageId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLayoutIds.biz_message_activity_message_detail);
        indicatorLayout = findViewById(ResourceIds.indicator_message_detail);
        indicatorLayout.initViews();
        titleView = findViewById(ResourceIds.tv_message_detail_title);
        timeView = findViewById(ResourceIds.tv_message_detail_time);
        contentView = findViewById(ResourceIds.tv_message_detail_content);
        // Retrying from the failure state reloads through the same path as the first load.
        indicatorLayout.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadMessage();
            }
        });
        loadMessage();
    }

    private void loadMessage() {
        Intent intent = getIntent();
        // Without an intent, nothing loads and the indicator keeps its initial state.
        if (intent == null) {
            return;
        }
        String announceId = intent.getStringExtra("INTENT_KEY_MESSAGE_ID");
        // Fetched on the Schedulers.io() scheduler, with results handled by the AndroidSchedulers.mainThread() scheduler.
        indicatorLayout.showLoading();
        // Cancels any earlier fetch so that, after a retry, two responses cannot both update the
        // views.
        if (messageSubscription != null) {
            messageSubscription.unsubscribe();
        }
        messageSubscription = AnnounceMessageManager.getInstance(this)
                .fetchMessage(announceId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<AnnounceUserMessage>() {
                    @Override
                    public void onSuccess(AnnounceUserMessage data) {
                        indicatorLayout.hide();
                        showMessage(data);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The failure view is shown first, so retry is offered even when
                        // handleRespException deals with the error; a true result from it
                        // suppresses the toast.
                        indicatorLayout.showFailure();
                        if (handleRespException(e)) {
                            return;
                        }
                        showToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the callbacks from touching views of a destroyed activity.
        if (messageSubscription != null) {
            messageSubscription.unsubscribe();
            messageSubscription = null;
        }
        super.onDestroy();
    }

    private void showMessage(AnnounceUserMessage announceUserMessage) {
        titleView.setText(announceUserMessage.title);
        // The createdAt string is passed to the formatter exactly as received from the API.
        timeView.setText(DateTextFormatter.formatRelativeTime(announceUserMessage.messageCreatedAt));
        setHtmlContent(contentView, announceUserMessage.contentHtml);
    }

    private void setHtmlContent(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
        // LinkMovementMethod lets clicks on the text reach the link spans.
        textView.setMovementMethod(new LinkMovementMethod());
        textView.setLinkTextColor(ContextCompat.getColor(this,
                ResourceColor.biz_message_28bea0_165e50));
        CharSequence contentText = textView.getText();
        // The text is rewritten only when the view returns it as a Spannable.
        if (contentText instanceof Spannable) {
            int end = contentText.length();
            URLSpan[] urlSpans = ((Spannable) contentText).getSpans(0, end, URLSpan.class);
            // With no links, the text from fromHtml stays as it was set above.
            if (urlSpans == null || urlSpans.length <= 0) {
                return;
            }
            // 用自定义的链接样式替换原有的链接
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(contentText);
            // clearSpans removes every span from the copy, so only the link spans below are put
            // back; other HTML styling is not carried over.
            stringBuilder.clearSpans();
            for (URLSpan span : urlSpans) {
                CustomUrlSpan myURLSpan = new CustomUrlSpan(span.getURL());
                // Each replacement covers the same start and end as its original, since the
                // characters are unchanged.
                stringBuilder.setSpan(myURLSpan, ((Spannable) contentText).getSpanStart(span),
                        ((Spannable) contentText).getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(stringBuilder);
        }
    }

    /**
     * Link span whose click goes to UrlHandlers with this activity as context, and whose drawing
     * applies only the link color.
     */
    private class CustomUrlSpan extends URLSpan {

        CustomUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            UrlHandlers.handleActivityUrlWithFallback(MessageDetailActivity.this, getURL());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the color is set, so links are drawn without the underline that the base
            // URLSpan adds; linkColor comes from setLinkTextColor above.
            ds.setColor(ds.linkColor);
        }
    }

}
