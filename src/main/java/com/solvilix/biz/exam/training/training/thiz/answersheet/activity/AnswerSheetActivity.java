/*
 * Hosts an exam answer sheet screen using a model-view-presenter split. onCreate sets the layout
 * first, then builds the presenter through the subclass hook createPresenter, wraps the inflated
 * layout in AnswerSheetViewImpl, and wires view, model and arguments into the presenter before
 * init and start run. Menu creation is delegated to the view. A tap on the submit item goes to the
 * presenter. Subclasses decide which presenter drives the sheet and can set the bar title from a
 * part type.
 */
package com.solvilix.biz.exam.training.training.thiz.answersheet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ids.LayoutResources;
import app.ids.ViewIds;

import analytics.PageViewTracker;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.training.thiz.answersheet.model.AnswerSheetModelImpl;
import com.solvilix.biz.exam.training.training.thiz.answersheet.view.AnswerSheetViewImpl;

import presenter.BaseAnswerSheetPresenter;

/**
 * Subclasses must supply createPresenter. It runs inside onCreate after the content view is set,
 * so a subclass may already touch the action bar there.
 */
public abstract class AnswerSheetActivity extends BizActivity {
    BaseAnswerSheetPresenter presenter;
    AnswerSheetViewImpl view;

    @Override
    protected Toolbar findToolbarView() {
        return (Toolbar) findViewById(ViewIds.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before AnswerSheetViewImpl is built, because its constructor
        // looks up its widgets by id on this activity.
        setContentView(LayoutResources.biz_exam_training_activity_answer_sheet);

        presenter = createPresenter();
        view = new AnswerSheetViewImpl(this);

        // The view, model and arguments are all handed over before init and start, so the
        // presenter has everything it needs when it begins work.
        presenter.attachView(view);
        presenter.setModel(new AnswerSheetModelImpl());
        presenter.setArguments(getArguments());
        presenter.init();
        presenter.start();

        PageViewTracker.trackActivity(getClass().getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The view inflates the menu and hides the submit item until the presenter calls
        // showSubmitButton.
        return view.inflateMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate ended before the presenter was assigned.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.submit) {
            // The presenter's result is returned as-is, so it decides whether the submit tap
            // counts as handled.
            return presenter.submitAnswers();
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Only part types 1 and 2 map to a title. Any other value, or a missing action bar, leaves the
     * current title untouched.
     */
    protected void setActionBarTitle(int partType) {
        String titleString = null;
        if (partType == 1) {
            titleString = "听力";
        } else if (partType == 2) {
            titleString = "阅读";
        }
        if (TextUtils.isEmpty(titleString)) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(titleString);
    }

    protected abstract BaseAnswerSheetPresenter createPresenter();
}
