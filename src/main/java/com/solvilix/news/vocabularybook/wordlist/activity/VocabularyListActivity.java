/*
 * Hosts the vocabulary list screen: onCreate inflates the layout, builds a presenter, and wires
 * into it a view over this activity, a model, a bridge node and finally the activity itself.
 * onDestroy detaches the presenter.
 */
package com.solvilix.news.vocabularybook.wordlist.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.vocabularybook.wordlist.model.WordListModelImpl;
import com.solvilix.news.vocabularybook.wordlist.view.WordListViewImpl;

import res.IdRes;
import res.LayoutIds;

import wordlistpresenter.WordListPresenterApi;
import wordlistpresenter.WordListPresenterImpl;

public class VocabularyListActivity extends NewsActivity {
    private WordListPresenterApi presenter;

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(IdRes.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_vocabulary_list);
        WordListViewImpl view = new WordListViewImpl(this);
        presenter = new WordListPresenterImpl();
        presenter.attachView(view);
        presenter.attachModel(new WordListModelImpl(this));
        presenter.attachBridgeNode(createBridgeNode());
        // init runs after the view, model and bridge node are attached but before attachActivity,
        // so the activity reference is not yet set while init runs.
        presenter.init();
        presenter.attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
