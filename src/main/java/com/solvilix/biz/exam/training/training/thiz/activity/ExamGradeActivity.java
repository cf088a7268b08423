/*
 * Screen where the user types a score for one exam section and submits it. It is started through
 * newIntent, which packs a title and the section metadata as JSON. onCreate unpacks them, binds
 * the views and adds a watcher that keeps at most two decimal places. Tapping submit checks the
 * text and, if the section is known, sends the score through ExamTrainingManager; on success it
 * posts the section id on the bus and closes. Tapping the standard link opens the section's
 * standardUrl in a web page, or hides the link when there is none.
 */
package com.solvilix.biz.exam.training.training.thiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.bus.BusUtils;
import app.ids.LayoutResources;
import app.ids.ViewIds;
import analytics.PageViewTracker;
import exam.training.ExamTrainingManager;
import model.StringListData;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class ExamGradeActivity extends BizActivity implements View.OnClickListener {

    /**
     * Both extras are read back in onCreate: the title becomes the toolbar text and the metadata
     * is parsed with Model.fromJson.
     */
    public static Intent newIntent(Context context, String title, SectionMetaData sectionMetaData) {
        Intent intent = new Intent(context, ExamGradeActivity.class);
        intent.putExtra("key_part_title", title);
        intent.putExtra("key_section_meta_data", Model.toJson(sectionMetaData));
        return intent;
    }

    private EditText answerInput;
    private TextView standardLink;
    private Button submitButton;

    /**
     * Restored from the intent in onCreate; submitScore and onClick both check it and its section
     * for null before use.
     */
    private SectionMetaData sectionMetaData;

    /**
     * 检验分数是否合法，并提交录入结果
     */
    private void checkAndSubmit() {
        String content = answerInput.getText().toString().trim();
        // A leading dot is rejected here because the decimal watcher skips text that starts with a
        // dot, so something like .125 could still carry three decimals.
        if (StringUtils.isBlank(content) || StringUtils.startsWith(content, ".")) {
            showToast("请输入正确分数");
            return;
        }
        Float score = Float.valueOf(content);
        // The accepted range is 0 to 15 inclusive; for example 15 passes and 15.01 is refused with
        // the same toast.
        if (score < 0 || score > 15) {
            showToast("请输入正确分数");
            return;
        }
        submitScore(Float.valueOf(content));
    }

    /**
     * 限制小数点位数
     */
    private void limitDecimalPlaces() {
        answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strContent = editable.toString();
                //判断是否有小数点
                int posDot = strContent.indexOf(".");
                // No dot (-1) or a dot in first place (0) leaves the text alone; the leading-dot
                // case is refused later by checkAndSubmit.
                if (posDot <= 0) {
                    return;
                }
                // Removing a character runs this watcher again, so extra digits are stripped one
                // at a time from the third decimal: 1.2345 becomes 1.245, then 1.25, where it
                // stops.
                if (strContent.length() - posDot - 1 > 2) {
                    //如果包含小数点，截取小数点2位后的位数
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    private void bindViews() {
        answerInput = ((EditText) findViewById(ViewIds.check_grade_et_grade_input));
        standardLink = ((TextView) findViewById(ViewIds.check_grade_tv_grade_standard));
        standardLink.setOnClickListener(this);
        submitButton = ((Button) findViewById(ViewIds.check_grade_btn_submit));
        submitButton.setOnClickListener(this);
    }

    /**
     * 录入分数
     *
     * @param score 分数
     */
    private void submitScore(float score) {
        // Without a section there is no id to send, so nothing happens and no loading dialog is
        // shown.
        if (sectionMetaData == null || sectionMetaData.section == null) {
            return;
        }

        showLoading();
        Map<String, Float> comment = new HashMap<>();
        comment.put("score", score);

        // The request is bound to DESTROY so callbacks stop once the screen is destroyed. The work
        // runs on the io scheduler and results arrive on the main thread, where the dialog and
        // views are touched.
        ExamTrainingManager.getInstance(this).syncSectionGrade(
                this.sectionMetaData.section.id,
                comment
        ).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissDialog();
                        List<String> sectionIds = new ArrayList<>();
                        sectionIds.add(sectionMetaData.section.id);
                        // ExamIntroActivity's StringListData subscriber marks this section as done
                        // and finishes itself once every section of the part is done.
                        BusUtils.post(new StringListData(sectionIds));
                        finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The base handler dismisses the loading dialog; a toast is shown only
                        // when it did not already deal with the error.
                        if (!handleRespException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected Toolbar findToolbarView() {
        return ((Toolbar) findViewById(ViewIds.toolbar_white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.biz_exam_training_layout_check_grade);
        // The title is the part title passed to newIntent followed by a fixed suffix.
        setTitle(String.format(
                Locale.US,
                "%s估分",
                getIntent().getStringExtra("key_part_title"))
        );
        sectionMetaData = Model.fromJson(
                getIntent().getStringExtra("key_section_meta_data"),
                SectionMetaData.class
        );
        // bindViews must follow setContentView, and limitDecimalPlaces must follow bindViews
        // because it attaches to answerInput.
        bindViews();
        limitDecimalPlaces();
        PageViewTracker.trackActivity(this.getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.check_grade_btn_submit) {
            checkAndSubmit();
        } else if (id == ViewIds.check_grade_tv_grade_standard) {
            if (null != sectionMetaData
                    && null != sectionMetaData.section
                    && !StringUtils.isBlank(sectionMetaData.section.standardUrl)) {
                // The link is shown when a standardUrl exists and hidden after a tap that finds
                // none, so it only disappears once it has been tapped.
                standardLink.setVisibility(View.VISIBLE);
                Intent intent = (new WebPageIntentBuilder(this))
                        .setUrl(sectionMetaData.section.standardUrl)
                        .setHandler(DefaultWebViewListener.class)
                        .build();
                startActivity(intent);
            } else {
                standardLink.setVisibility(View.GONE);
            }
        }
        // Every click, including submit, is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
