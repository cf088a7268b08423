package wordlistpresenter;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.solvilix.news.vocabularybook.wordlist.view.WordListView;

import presenter.WordListPresenter;
import wordlistmodel.WordListModel;

/** The vocabulary list's presenter as its screen joins it: view, model, the screen's lifecycle, then init. */
public interface WordListPresenterApi extends WordListPresenter {
    void attachView(WordListView view);

    void attachModel(WordListModel model);

    void attachBridgeNode(Lifecycle lifecycle);

    void init();

    void attachActivity(Activity activity);

    void detach();
}
