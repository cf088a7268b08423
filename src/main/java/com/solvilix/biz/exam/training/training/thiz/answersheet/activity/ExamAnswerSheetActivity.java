/*
 * Opens the answer sheet for one exam part and section. newIntent stores both metadata objects as
 * JSON extras. createPresenter reads them back, sets the bar title from the part type, and builds
 * an ExamAnswerSheetPresenter from the two objects.
 */
package com.solvilix.biz.exam.training.training.thiz.answersheet.activity;

import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.Model;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;

import presenter.BaseAnswerSheetPresenter;
import presenter.ExamAnswerSheetPresenter;

public class ExamAnswerSheetActivity extends AnswerSheetActivity {

    /**
     * Kept as a field after parsing so the part outlives createPresenter.
     */
    private PartMetaData partMetaData;

    /**
     * Callers should start this activity through this method, because createPresenter reads the
     * two extras back under exactly these keys.
     */
    public static Intent newIntent(Context context, PartMetaData part, SectionMetaData section) {
        Intent intent = new Intent(context, ExamAnswerSheetActivity.class);
        intent.putExtra("key_part_metadata", Model.toJson(part));
        intent.putExtra("key_section_metadata", Model.toJson(section));
        return intent;
    }

    @Override
    protected BaseAnswerSheetPresenter createPresenter() {
        partMetaData = Model.fromJson(getIntent().getStringExtra("key_part_metadata"),
                PartMetaData.class);
        SectionMetaData section = Model.fromJson(getIntent().getStringExtra("key_section_metadata"),
                SectionMetaData.class);
        // This call uses the action bar, which works because onCreate has already set the content
        // view before calling createPresenter.
        setActionBarTitle(partMetaData.partType);
        return new ExamAnswerSheetPresenter(partMetaData, section);
    }
}
