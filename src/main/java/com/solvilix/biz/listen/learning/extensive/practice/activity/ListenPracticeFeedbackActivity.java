/*
 * Collects free-text feedback about one sentence in a practice mode and submits it to the server.
 * The lesson id, sentence sequence, mode and reason id come from the launching intent, and the
 * typed text is added at submit time. The submit button becomes clickable and highlighted only
 * while there is text, and input is cut to 255 characters. A successful submission shows a toast
 * and closes the screen, while a failure keeps it open for another try.
 */
package com.solvilix.biz.listen.learning.extensive.practice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.listen.learning.common.ListenActivity;
import com.solvilix.biz.listen.learning.common.api.ListenV3Api;
import com.solvilix.biz.listen.learning.common.api.service.UserProfileApiService;
import com.trello.rxlifecycle.ActivityEvent;

import app.res3.Colors;

import listenres.ColorIds;
import listenres.LayoutIds;
import listenres.ResourceIds;

import rx.schedulers.Schedulers;

/**
 * 反馈页面，针对某个练习模式上的句子目标反馈
 */
public class ListenPracticeFeedbackActivity extends ListenActivity implements View.OnClickListener {

    /**
     * The extra keys must match the ones onCreate reads; sequence and mode fall back to 0 there
     * when absent.
     */
    public static Intent newIntent(Context context, String lessonId, int sequence, int mode, String reasonId) {
        Intent intent = new Intent(context, ListenPracticeFeedbackActivity.class);
        intent.putExtra("extra_lesson_id", lessonId);
        intent.putExtra("extra_sequence", sequence);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_reason_id", reasonId);
        return intent;
    }

    private String lessonId;
    private int sequence;
    private int mode;
    private String reasonId;

    private ImageView closeButton;
    private TextView commitButton;
    private EditText inputEditText;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Close finishes without submitting.
        if (view == closeButton) {
            finish();
        } else if (view == commitButton) {
            submitFeedback();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_listen_learning_activity_listen_practice_feedback);

        closeButton = (ImageView) findViewById(ResourceIds.iv_close);
        closeButton.setOnClickListener(this);
        commitButton = (TextView) findViewById(ResourceIds.tv_commit);
        commitButton.setOnClickListener(this);
        // Stays disabled until the text watcher sees at least one character.
        commitButton.setClickable(false);
        inputEditText = (EditText) findViewById(ResourceIds.edit_text);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after each edit: length 0 disables the button and greys it, and any positive
            // length enables and highlights it. Text past 255 characters is deleted; for example,
            // pasting 300 characters removes the last 45. That deletion fires this watcher again
            // at length 255, which passes the check.
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                int length = s.length();
                if (length > 0) {
                    commitButton.setClickable(true);
                    commitButton.setTextColor(ContextCompat.getColor(ListenPracticeFeedbackActivity.this,
                            Colors.color_28bea0));
                } else {
                    commitButton.setClickable(false);
                    commitButton.setTextColor(ContextCompat.getColor(ListenPracticeFeedbackActivity.this,
                            ColorIds.biz_listen_learning_color_999999));
                }
                if(length > 255){
                    s.delete(255,s.length());
                }
            }
        });

        Intent intent = getIntent();
        // Without an intent the screen finishes; otherwise any missing string extras are left
        // null.
        if (intent == null) {
            finish();
            return;
        }
        lessonId = intent.getStringExtra("extra_lesson_id");
        sequence = intent.getIntExtra("extra_sequence", 0);
        mode = intent.getIntExtra("extra_mode", 0);
        reasonId = intent.getStringExtra("extra_reason_id");
    }

    /**
     * Builds the request from the launch fields plus the current text. Success shows a toast and
     * finishes. Failure hides the progress dialog and shows the error message, leaving the typed
     * text for another attempt. The call is bound to DESTROY, so its callbacks stop once the
     * activity is destroyed.
     */
    private void submitFeedback() {
        ListenV3Api.ListenFeedbackReqV2 req = new ListenV3Api.ListenFeedbackReqV2();
        req.lessonId = lessonId;
        req.sequence = sequence;
        req.mode = mode;
        req.inputContent = inputEditText.getText().toString();
        req.reasonId = reasonId;

        showProgressDialog();
        UserProfileApiService.getInstance(this).feedback(req)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        dismissProgressDialog();
                        showToast("提交成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        dismissProgressDialog();
                        if (error != null) {
                            showToast(error.getMessage());
                        }
                    }
                }));
    }
}
