/*
 * Drives the word detail screen: load zips three requests, which are the saved word's detail, its
 * core-word level and the membership, and bind hands the result to the view, keeps the first saved
 * sentence in source and starts the example-sentence request. onAddClick posts the word back with
 * that sentence, and onRemoveConfirmed deletes it; both report through updateAdded. openWord looks
 * a word up by its text and opens another detail screen for the returned id. Every request is held
 * in one CompositeSubscription, which detach clears before it stops the view's audio and releases
 * it.
 */
package presenters;

import android.app.Activity;

import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.model.api.BizReadingSettings;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.utils.ReadingSettingsUtil;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity;
import com.solvilix.news.vocabularybook.worddetail.view.VocabularyDetailView;
import com.solvilix.news.vocabularybook.worddetail.view.WordDetail;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.Collections;

import app.net.api.ExampleSentenceRepository;
import presenter.AbstractPresenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The word detail screen's presenter: loads a saved word (its senses and the sentences it was saved
 * from, wordscollection/words/{id}) with its core-word level and the reading membership, then its
 * example sentences; adds the word back to the words collection or removes it. Its senses show as
 * Collins senses while the user's reading settings have the Collins dictionary on. The tree has no
 * API for a word's roots, so the roots section stays hidden.
 */
public class VocabularyDetailPresenter extends AbstractPresenter<IMvpModel, VocabularyDetailView> {
    /**
     * Holds every pending request. detach calls clear rather than unsubscribe, which in RxJava 1
     * cancels them but still lets later requests be added.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final Activity activity;
    private final String vocabId;
    /** The sentence the word was saved from, posted again when the word is added back. */
    private Source source;

    public VocabularyDetailPresenter(Activity activity, String vocabId) {
        this.activity = activity;
        this.vocabId = vocabId;
    }

    public void load() {
        if (getView() == null) {
            return;
        }
        getView().showProgress();
        // zip emits only once all three have answered. The level request maps an empty or missing
        // page to null and turns its own failure into null, so a missing level never fails the
        // screen. A failure of the detail or membership request still ends in the error branch
        // below.
        subscriptions.add(Observable.zip(
                        ReadV3ApiService.getInstance().fetchVocabularyDetail(vocabId),
                        KtBizReadingApiService.getInstance().fetchWordsLevel(Collections.singletonList(vocabId), true)
                                .map(page -> page == null || page.objects == null || page.objects.isEmpty() ? null : page.objects.get(0))
                                .onErrorReturn(e -> null),
                        ReadV3ApiService.getInstance().fetchMembership(),
                        Loaded::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bind, e -> {
                    // On failure the screen shows empty and showData receives load itself, so
                    // running it repeats all three requests.
                    if (getView() != null) {
                        getView().showEmpty();
                        getView().showData(this::load);
                    }
                }));
    }

    /**
     * One zip result, in which the membership response is reduced to a Membership holding only
     * isMember.
     */
    private static final class Loaded {
        final VocabularyDetailRes detail;
        final CheckCoreWordResItem coreWord;
        final Membership membership = new Membership();

        Loaded(VocabularyDetailRes detail, CheckCoreWordResItem coreWord, MembershipRes membershipRes) {
            this.detail = detail;
            this.coreWord = coreWord;
            // A missing membership response counts as not a member: a null membershipRes gives
            // isMember false.
            membership.isMember = membershipRes != null && membershipRes.isMember;
        }
    }

    private void bind(Loaded loaded) {
        VocabularyDetailRes detail = loaded.detail;
        // source is set even when the view has gone. A word with no saved sentences leaves it
        // null.
        source = detail.objects == null || detail.objects.isEmpty() ? null : detail.objects.get(0);
        if (getView() != null) {
            getView().dismissProgress();
            BizReadingSettings settings = ReadingSettingsUtil.getSettings(activity);
            // The Collins flag is false when no reading settings are stored; otherwise it is
            // whatever collinsOnUse returns.
            getView().bindWord(new WordDetail(detail.vocabulary, true, loaded.coreWord, settings != null && settings.collinsOnUse()));
            getView().renderSources(detail.objects, loaded.membership);
        }
        // Examples are requested only after the detail has arrived, and even when no view is
        // attached.
        loadExamples();
    }

    private void loadExamples() {
        subscriptions.add(ExampleSentenceRepository.getInstance(activity).fetchExampleSentences(vocabId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(examples -> {
                    if (getView() != null) getView().renderExamples(examples);
                }, e -> {
                    // A failed example request still reaches the view, as a null list rather than
                    // no call at all.
                    if (getView() != null) getView().renderExamples(null);
                }));
    }

    /** Adds the word back to the words collection, with the sentence it was saved from. */
    public void onAddClick() {
        // The request always carries vocabId. The source fields are added only when bind found a
        // saved sentence, so a click before load finishes sends the id alone.
        VocabularyBookApi.NewWordReq req = new VocabularyBookApi.NewWordReq();
        req.vocabId = vocabId;
        if (source != null) {
            req.businessId = source.businessId;
            req.sourceName = source.sourceName;
            req.sourceContent = source.sourceContent;
            req.summary = source.summary;
            // The article and paragraph codes are copied into the request's own
            // BookObjectiveModel; with no objective that field stays unset.
            if (source.objective != null) {
                req.objective = new VocabularyBookApi.BookObjectiveModel();
                req.objective.articleCode = source.objective.getArticleCode();
                req.objective.paragraphCode = source.objective.getParagraphCode();
            }
        }
        subscriptions.add(VocabularyBookApi.getInstance(activity).addNewWord(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (getView() != null) getView().updateAdded(true);
                }, e -> {
                    if (getView() != null) getView().showToast("添加失败，请稍后再试");
                }));
    }

    /** The user confirmed removing the word: it leaves the words collection. */
    public void onRemoveConfirmed() {
        // Uses the list-taking delete with a one-item list. Success marks the view as not added;
        // failure only shows a toast and leaves the view as it was.
        subscriptions.add(ReadV3ApiService.getInstance().deleteWords(Collections.singletonList(vocabId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (getView() != null) getView().updateAdded(false);
                }, e -> {
                    if (getView() != null) getView().showToast("移出失败，请稍后再试");
                }));
    }

    /** A word of a root: its detail opens (the dictionary's id for the word). */
    public void openWord(String word) {
        // Resolves the word's text to a dictionary entry, then starts VocabularyDetailActivity for
        // the returned id on top of this screen.
        subscriptions.add(SBClient.getInstanceV3(activity).getClient().create(V3VocabularyApi.class).fetchVocabulary(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voc -> activity.startActivity(VocabularyDetailActivity.createIntent(activity, voc.id)), e -> {
                    if (getView() != null) getView().showToast("查询失败，请稍后再试");
                }));
    }

    @Override
    public void detach() {
        // Clearing first cancels pending requests, so none of their callbacks reaches the view
        // while its audio is stopped and it is released.
        subscriptions.clear();
        if (getView() != null) {
            getView().stopAudio();
            getView().release();
        }
        super.detach();
    }
}
