/*
 * Hosts one exam-part practice screen whose behaviour lives in a TrainingPage delegate chosen by
 * part type. Callers build the intent with createIntent, which sends part and section metadata as
 * JSON, or with createIntentWithPosition, which sends part metadata and a section index. onCreate
 * parses the extras, sets the title, picks the delegate and hands it the layout and the parsed
 * metadata. Each later lifecycle callback is forwarded to the delegate after the framework's own
 * handling.
 */
package com.solvilix.biz.exam.training.training.thiz.timer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;

import app.ids.ViewIds;

import analytics.PageViewTracker;

import exam.training.page.AnswerSheetPage;
import exam.training.page.ListeningPage;
import exam.training.page.TimingPage;
import exam.training.page.TrainingPage;

public class ExamTimerActivity extends BizActivity {

    private TrainingPage delegate;
    private PartMetaData partMeta;
    private SectionMetaData sectionMeta;

    /**
     * The extra keys here must match the ones onCreate reads, and both objects travel as JSON
     * strings.
     */
    public static Intent createIntent(Context context, PartMetaData partMeta, SectionMetaData sectionMeta) {
        Intent i = new Intent(context, ExamTimerActivity.class);
        String json = Model.toJson(partMeta);
        String sectionJson = Model.toJson(sectionMeta);
        i.putExtra("part_meta_data", json);
        i.putExtra("section_meta_data", sectionJson);
        return i;
    }

    /**
     * No section extra is added, so onCreate parses an absent section_meta_data value. The
     * position selects the section brief that the listening page and the title use.
     */
    public static Intent createIntentWithPosition(Context context, PartMetaData metaData, int position) {
        Intent i = new Intent(context, ExamTimerActivity.class);
        i.putExtra("part_meta_data", Model.toJson(metaData));
        i.putExtra("part_position", position);
        return i;
    }

    @Override protected Toolbar findToolbarView() {
        return findViewById(ViewIds.toolbar_white);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partMeta = Model.fromJson(getIntent().getStringExtra("part_meta_data"), PartMetaData.class);
        sectionMeta = Model.fromJson(getIntent().getStringExtra("section_meta_data"), SectionMetaData.class);
        if(partMeta != null) {
            setTitle(partMeta.title);

            // Type 2 gets the answer sheet and type 1 the listening page. Types 3 and 4, and any
            // other value, get the timing page.
            switch (partMeta.partType) {
                case 2:
                    delegate = new AnswerSheetPage();
                    break;
                case 1:
                    // The position defaults to 0 when the intent came from createIntent, so a
                    // listening part launched that way uses its first section brief. With position
                    // 2, the title becomes the part title followed by the third brief's name.
                    int position = getIntent().getIntExtra("part_position", 0);
                    if (!partMeta.sectionBriefs.isEmpty())
                        setTitle(partMeta.title + partMeta.sectionBriefs.get(position).name);
                    delegate = new ListeningPage(position);
                    break;
                case 3:
                case 4:
                    delegate = new TimingPage();
                    break;
                default:
                    delegate = new TimingPage();
                    break;

            }
        }

        // The layout is set before init so the page's views already exist in this activity when
        // init receives it.
        setContentView(delegate.getLayoutId());
        delegate.init(this, partMeta, sectionMeta);
        PageViewTracker.trackActivity(getClass().getName());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override protected void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
        delegate.onStop();
    }
}
