/*
 * Drives the vocabulary list screen: once attachView, attachModel and attachBridgeNode have run,
 * init routes the view's loading events here, asks the model whether word removal is offered and
 * loads page 1. Every page goes through load. It fetches the words, adds level labels and
 * important roots through withLabels, then on the main thread updates the shared words, page and
 * total fields and hands the view a copy of the list. refresh, reload, loadMore and removeWords
 * all end in load, and every request is kept in one CompositeSubscription that is cleared on
 * lifecycle destroy and on detach.
 */
package wordlistpresenter;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.solvilix.api.vocabularybook.model.VocabularyInfo;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.news.vocabularybook.wordlist.adapter.VocabularyListAdapter.VocabularyInfoWrapper;
import com.solvilix.news.vocabularybook.wordlist.view.WordListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import wordlistmodel.WordListModel;
import zt.LoadCallback;
import zt.LoadListener;

/**
 * The vocabulary list: loads the user's words a page at a time (each page with the words' level
 * labels and important roots), shows the total, offers removing words when the user's experiment
 * group allows it, and removes the chosen words then shows the list again from the first page.
 * Its requests end when the screen's lifecycle is destroyed or the presenter is detached.
 */
public class WordListPresenterImpl implements WordListPresenterApi, LoadListener {
    /**
     * Page size sent with every fetch, so a total of 45 arrives as pages of 20, 20 and 5.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Only clear() is called on it, never unsubscribe(), so in RxJava 1 it stays usable and later
     * requests can still be added after a clear.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final List<VocabularyInfoWrapper> words = new ArrayList<>();
    private WordListView view;
    private WordListModel model;
    private Activity activity;
    /**
     * Last page that loaded successfully, 0 before the first; a failed load leaves it unchanged.
     */
    private int page;
    /**
     * The server's count of all the user's words, taken from the latest page response, or 0 when
     * that response is null.
     */
    private int total;

    @Override
    public void attachView(WordListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void attachModel(WordListModel model) {
        this.model = model;
    }

    @Override
    public void attachBridgeNode(Lifecycle lifecycle) {
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                subscriptions.clear();
            }
        });
    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void init() {
        view.setLoadingListener(this);
        // A null result or an error both hide removal, so the option shows only when the
        // experiment result has canDelete set.
        subscribe(model.getVocabularyListDeleteWordsAB()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ab -> view.setDeleteVisible(ab != null && ab.canDelete), e -> view.setDeleteVisible(false)));
        load(1, null, false);
    }

    @Override
    public void refresh(LoadCallback callback) {
        load(1, callback, false);
    }

    @Override
    public void reload(LoadCallback callback) {
        // page only advances on success, so page + 1 retries the page that last failed, or page 1
        // if nothing has loaded yet.
        load(page + 1, callback, false);
    }

    @Override
    public void loadMore(LoadCallback callback) {
        // Skips the request once every word is listed: with a total of 40 and 40 words held, the
        // callback gets empty at once.
        if (words.size() >= total) {
            callback.empty();
            return;
        }
        load(page + 1, callback, false);
    }

    @Override
    public void removeWords(List<String> vocabIds) {
        // Null or empty ids send no request.
        if (vocabIds == null || vocabIds.isEmpty()) {
            return;
        }
        // On success the list reloads from page 1 with exitDeleteMode set, which showData passes
        // on to the view; on failure only a toast shows and the list is kept.
        subscribe(model.deleteWords(vocabIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> load(1, null, true),
                        e -> view.showToast("移出失败，请稍后再试")));
    }

    private void load(int pageToLoad, LoadCallback callback, boolean exitDeleteMode) {
        if (callback != null) {
            callback.start();
        }
        // A null list, or one without objects, becomes an empty page; total is written only after
        // the labels are joined, so a failed lookup keeps the old total.
        subscribe(model.fetchVocabularyList(pageToLoad, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .flatMap(list -> withLabels(list == null || list.objects == null ? new ArrayList<>() : list.objects)
                        .map(wrappers -> {
                            total = list == null ? 0 : list.total;
                            return wrappers;
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrappers -> {
                    // Page 1 replaces the held words (init, refresh and after removal); later
                    // pages append.
                    if (pageToLoad == 1) {
                        words.clear();
                    }
                    words.addAll(wrappers);
                    page = pageToLoad;
                    view.showTotal(total);
                    // The view gets a copy, so later appends to words don't change the list it
                    // holds.
                    view.showData(new ArrayList<>(words), exitDeleteMode);
                    view.finishLoading();
                    if (callback != null) {
                        // empty means this page added nothing, even when earlier pages are still
                        // shown.
                        if (wrappers.isEmpty()) {
                            callback.empty();
                        } else {
                            callback.success();
                        }
                    }
                }, e -> {
                    view.finishLoading();
                    // Loads started without a callback (init and after removal) report failure
                    // with a toast instead.
                    if (callback != null) {
                        callback.failure();
                    } else {
                        view.showToast("加载失败，请下拉重试");
                    }
                }));
    }

    /** Wraps a page of words with their level labels and important roots (either lookup may come back empty). */
    private Observable<List<VocabularyInfoWrapper>> withLabels(List<VocabularyInfo> infos) {
        List<String> ids = new ArrayList<>();
        for (VocabularyInfo info : infos) {
            if (info != null && info.vocabulary != null) {
                ids.add(info.vocabulary.vocabularyId);
            }
        }
        // With no usable ids both lookups are skipped and an empty page is returned.
        if (ids.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }
        // zip needs one result from each lookup, so if either fails the whole load fails; null
        // infos are skipped here again so only words that had ids get wrappers.
        return Observable.zip(model.fetchWordsLevel(ids), model.fetchImportantRoots(ids),
                (Map<String, CheckCoreWordResItem> levels, Map<String, VocabWithImportantRoot> roots) -> {
                    List<VocabularyInfoWrapper> wrappers = new ArrayList<>();
                    for (VocabularyInfo info : infos) {
                        if (info == null || info.vocabulary == null) {
                            continue;
                        }
                        String id = info.vocabulary.vocabularyId;
                        wrappers.add(new VocabularyInfoWrapper(info, roots.get(id), levels.get(id)));
                    }
                    return wrappers;
                });
    }

    private void subscribe(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        // Pending requests end before the view is released, so their results no longer reach it; a
        // second call finds view null and only clears again.
        subscriptions.clear();
        if (view != null) {
            view.release();
            view.setPresenter(null);
            view = null;
        }
        activity = null;
    }
}
