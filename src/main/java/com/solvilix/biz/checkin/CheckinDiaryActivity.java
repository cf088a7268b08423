/*
 * Edits the diary note for one check-in date and submits it. The screen starts from the note and
 * date in its intent, keeps a live character counter, and the menu's send item triggers
 * submitDiary. The last saved text is kept in originalDiary and compared with the input to skip
 * unchanged submits. A successful save reports an analytics event, sends the update result on
 * through CheckinLogUpdatedHandler and shows a centred custom toast.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;
import com.solvilix.biz.checkin.utils.PhoneBindUtilsKt;
import com.solvilix.biz.checkin.webview.CheckinLogUpdatedHandler;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import checkin3.CheckinApiService;
import app.resource2.ActivityLayoutIds;
import resid.MenuIds;
import app.resource2.ResourceIds;
import resource.StringIds;
import app.tracking2.Tracker;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class CheckinDiaryActivity extends BizActivity {
    private EditText diaryInput;
    private TextView countText;
    /**
     * Trimmed text of the last known saved note. It starts from the intent and is replaced after
     * each successful submit.
     */
    private String originalDiary;

    /**
     * Builds a toast from a custom layout and centres it, instead of using a plain text toast.
     */
    private void showSavedToast() {
        Toast toast = new Toast(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ActivityLayoutIds.biz_checkin_layout_diary_toast, null);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * A null date makes submitDiary use the dateless updateNote call.
     */
    public static Intent createIntent(Context context, String date, String note) {
        Intent intent = new Intent(context, CheckinDiaryActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("diary", note);
        return intent;
    }

    /**
     * Trims the input and returns early when it equals originalDiary. For example, a saved "abc"
     * with input " abc " shows the unchanged message and makes no request.
     */
    private void submitDiary() {
        String date = getIntent().getStringExtra("date");
        String diary = StringUtils.trim(diaryInput.getText().toString());

        // StringUtils.equals treats null safely. An intent with no diary leaves originalDiary
        // null, so even empty input differs and is submitted.
        if (StringUtils.equals(diary, originalDiary)) {
            showToastRes(StringIds.biz_checkin_text_checkin_diary_unchanged);
            return;
        }

        // The loading dialog is dismissed in both the success and the failure handler.
        showLoading();
        // 提交日记
        (TextUtils.isEmpty(date)
                ? CheckinApiService.getInstance(this).updateNote(diary)
                : CheckinApiService.getInstance(this).updateDateNote(date, diary))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CheckinLogUpdateResult>() {
                    @Override
                    public void onSuccess(CheckinLogUpdateResult data) {
                        Tracker.getDefault().createEvent("op_Checkin_Click")
                                .put("type", "提交打卡日记")
                                .put("user_agent", SolvilixUserAgent.get())
                                .send();
                        // Saving the just-sent text as the new baseline means pressing send again
                        // without edits shows the unchanged message.
                        originalDiary = StringUtils.trim(diaryInput.getText().toString());
                        dismissDialog();
                        CheckinLogUpdatedHandler.sendLogUpdatedBroadcast(CheckinDiaryActivity.this, data);
                        diaryInput.clearFocus();
                        showSavedToast();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissDialog();
                        // Only errors that handleRespException does not take care of are shown as
                        // a toast with their message.
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLayoutIds.biz_checkin_activity_checkin_diary);

        countText = (TextView) findViewById(ResourceIds.tv_text_count);

        diaryInput = (EditText) findViewById(ResourceIds.diary);
        diaryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500. For example, twelve typed characters show
                // "12 / 500" after the label.
                countText.setText(String.format(Locale.US, "字数: %d / %d",
                        s.length(), 500));
            }
        });

        // The intent note is trimmed first, so a note made only of whitespace counts as blank and
        // the counter starts at zero.
        originalDiary = StringUtils.trim(getIntent().getStringExtra("diary"));
        if (StringUtils.isNotBlank(originalDiary)) {
            diaryInput.setText(originalDiary);
            // Places the cursor after the prefilled text so typing continues the note.
            diaryInput.setSelection(diaryInput.getText().length());
            countText.setText(String.format(Locale.US, "字数: %d / %d",
                    diaryInput.getText().length(), 500));
        } else {
            countText.setText(String.format(Locale.US, "字数: %d / %d",
                    0, 500));
        }

        PhoneBindUtilsKt.checkPhoneBind(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.biz_checkin_actionbar_checkin_diary, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The send item submits the diary. Every item, send included, still goes through the
        // superclass handling and the analytics call.
        if (item.getItemId() == ResourceIds.send_diary) {
            submitDiary();
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }
}
