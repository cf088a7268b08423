/*
 * Loads one book chapter and turns it into the ArticleState and paragraph map the view renders.
 * loadChapter fetches the article, the user's permission and the membership together, then the
 * book's catalog, and hands all four to onChapterLoaded on the main thread. onChapterLoaded stores
 * the article and the state, and most later calls return early until it has run:
 * onArticleRendered, loadAudioTracks, markSentence and finishReading. onArticleRendered,
 * onAudioCompleted and finishReading report the reading position or the review page to the Host.
 * All requests go into one CompositeSubscription that detach clears.
 */
package presenter;

import android.text.TextUtils;

import com.solvilix.biz.reading.book.article.ChapterContentAdapter;
import com.solvilix.biz.reading.book.article.view.ArticleDataListener;
import com.solvilix.biz.reading.book.article.view.ArticleState;
import com.solvilix.biz.reading.book.article.view.ArticleView;
import com.solvilix.biz.reading.model.api.BookArticleRes;
import com.solvilix.biz.reading.model.api.CatalogDetailRes;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.reading.api.service.ReadingApi;
import com.solvilix.biz.reading.model.api.MarkSentenceReq;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.reading.model.biz.Chapter;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.biz.reading.model.biz.UserBook;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contract.ArticleModel;
import progress.ReadPositions;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import sentenceaudio.AudioTrack;
import wordwindow.WordPopup;

/**
 * The book reader's presenter: loads a chapter (the article, the user's permission for it, the
 * membership and the book's catalog), turns it into the ArticleState the view renders, and reports
 * the reading to its host (the reading position once a readable chapter is shown, the review page
 * when the user finishes). A locked chapter (permission 3) is rendered locked: the view shows the
 * preview the server gave and the purchase window.
 */
public class ArticlePresenter extends AbstractPresenter<ArticleModel, ArticleView> {

    /** The screen that hosts the reader (DictArticleActivity). */
    public interface Host {
        void requestParagraphs(ReadPositions.Position position);

        void openReview(ReviewPageData reviewPageData);

        void onDataEmpty();
    }

    /**
     * Permission status that locks the chapter; a missing permission or the article's own locked
     * flag locks it too.
     */
    private static final int PERMISSION_LOCKED = 3;

    private final Host host;
    /**
     * Holds every request made here so that detach can stop their callbacks once the view is gone.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Cleared on each loadChapter and rebuilt only by loadAudioTracks; getAudioTracks hands out
     * this same list, not a copy.
     */
    private final List<AudioTrack> audioTracks = new ArrayList<>();
    private final List<String> deletedNotes = new ArrayList<>();
    /**
     * Null until the first chapter has loaded, which is why most public methods return early on
     * null.
     */
    private ArticleState state;
    private BookArticleRes article;
    private String articleId;
    /**
     * The paragraph asked for in start, kept only until the first onArticleRendered clears it.
     */
    private String paragraphId;
    private boolean highlightParagraph;
    private int scrollY;
    private int collectedWords;
    /** How far into the book this chapter is, in percent of its chapters. */
    private int bookProgress;

    public ArticlePresenter(Host host) {
        this.host = host;
    }

    /** Opens the article at the paragraph, highlighting it when asked. */
    public void start(String articleId, String paragraphId, boolean highlightParagraph) {
        this.paragraphId = paragraphId;
        this.highlightParagraph = highlightParagraph;
        loadChapter(articleId);
    }

    public void reload() {
        // Loads the last id given to loadChapter again, even if the earlier load returned early
        // because no view or model was attached.
        loadChapter(articleId);
    }

    public void loadChapter(final String articleId) {
        // The id and the cleared track list are set before the attach check, so reload can retry
        // the same chapter later.
        this.articleId = articleId;
        audioTracks.clear();
        if (getView() == null || getModel() == null) {
            return;
        }
        getView().showLoading();
        final ArticleModel model = getModel();
        // zip waits for all three requests. A membership failure becomes an empty Membership,
        // while a failure of the article or permission request fails the whole load and goes to
        // onLoadFailed.
        Subscription subscription = Observable.zip(
                model.fetchArticle(articleId),
                model.fetchUserBookPermission(articleId),
                model.fetchMembership().onErrorReturn(t -> new Membership()),
                (res, permission, membership) -> new Object[]{res, permission, membership})
                .flatMap(parts -> {
                    // The array is in zip order: article, permission, membership; the catalog is
                    // appended as the fourth entry.
                    BookArticleRes res = (BookArticleRes) parts[0];
                    // The catalog needs the article's book id, so it is fetched only after the
                    // zip. A failed fetch gives an empty catalog, which leaves the chapter list
                    // empty.
                    return model.fetchStaticBookCatalog(res.bookId)
                            .onErrorReturn(t -> new CatalogDetailRes())
                            .map(catalog -> new Object[]{parts[0], parts[1], parts[2], catalog});
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parts -> onChapterLoaded((BookArticleRes) parts[0], (UserBookPermission) parts[1],
                        (Membership) parts[2], (CatalogDetailRes) parts[3]), this::onLoadFailed);
        subscriptions.add(subscription);
    }

    private void onLoadFailed(Throwable t) {
        if (getView() != null) {
            getView().showError();
        }
    }

    private void onChapterLoaded(BookArticleRes res, UserBookPermission permission, Membership membership, CatalogDetailRes catalog) {
        ArticleView view = getView();
        if (view == null) {
            return;
        }
        article = res;
        // Locked when any one of the three holds; a locked chapter still renders, but without
        // notes or audio.
        boolean locked = permission == null || permission.getPermissionStatus() == PERMISSION_LOCKED || res.locked;

        // The book is built from the article alone; both the English and the Chinese name take the
        // article's single book name.
        Book book = new Book();
        book.id = res.bookId;
        book.nameEn = res.bookName;
        book.nameCn = res.bookName;
        UserBook userBook = new UserBook();
        userBook.bookRecord.book = book;
        // The server's next article id wins. If it is empty, the catalog entry after the current
        // one is used: with catalog [a, b, c] and current b, the next id is c. With current c, it
        // stays empty.
        String nextChapterId = res.nextArticleId;
        if (catalog.catalogs != null) {
            for (int i = 0; i < catalog.catalogs.size(); i++) {
                Chapter chapter = new Chapter();
                chapter.id = catalog.catalogs.get(i).targetArticleId;
                chapter.articleId = chapter.id;
                // Catalog chapters are titled by position from 1, not by their real titles.
                chapter.titleEn = "Chapter " + (i + 1);
                chapter.titleCn = "第" + (i + 1) + "章";
                userBook.bookRecord.chapters.add(chapter);
                if (TextUtils.isEmpty(nextChapterId) && res.id.equals(chapter.articleId) && i + 1 < catalog.catalogs.size()) {
                    nextChapterId = catalog.catalogs.get(i + 1).targetArticleId;
                }
            }
        }
        Chapter chapter = new Chapter();
        chapter.id = res.id;
        chapter.articleId = res.id;
        chapter.titleEn = res.titleEn;
        chapter.titleCn = res.titleCn;
        ChapterRecord record = new ChapterRecord();
        record.chapter = chapter;
        // The paragraph asked for in start; it is null after the first render has consumed it.
        record.paragraphId = paragraphId;

        ArticleState s = new ArticleState();
        s.bookId = res.bookId;
        s.bookName = res.bookName;
        s.articleId = res.id;
        s.articleTitle = res.titleEn;
        s.userBook = userBook;
        s.chapterRecord = record;
        s.nextChapterId = nextChapterId;
        s.isMember = membership != null && membership.isMember;
        s.isUnlocked = !locked;
        s.needsPurchase = locked;
        s.hasOriginalAudio = false;
        ArticleDataListener data = new ArticleDataListener();
        int chapters = userBook.bookRecord.chapters.size();
        // Percent of the catalog up to and including this chapter, in integer division: the 2nd of
        // 3 chapters gives 2 * 100 / 3 = 66. It stays 0 when the chapter is not in the catalog,
        // and with an empty catalog the loop never runs, so there is no division by zero.
        bookProgress = 0;
        for (int i = 0; i < chapters; i++) {
            if (res.id.equals(userBook.bookRecord.chapters.get(i).articleId)) {
                bookProgress = (i + 1) * 100 / chapters;
            }
        }
        data.progress = bookProgress;
        if (res.paragraphs != null) {
            for (BookArticleRes.Paragraph paragraph : res.paragraphs) {
                // Paragraph content keyed by paragraph id; a single paragraph with an audio URL
                // marks the chapter as having original audio.
                data.resourceMap.put(paragraph.id, paragraph.content);
                if (!TextUtils.isEmpty(paragraph.audioUrl)) {
                    s.hasOriginalAudio = true;
                }
            }
        }
        s.originalAudioFree = true;
        s.translationForMember = true;
        s.translationPaid = true;
        // Translation follows membership alone, while notes and audio follow the lock.
        s.hasTranslation = s.isMember;
        s.notesAllowed = !locked;
        s.bilingualAllowed = true;
        s.audioAllowed = !locked;
        state = s;
        // The host hears that the chapter is empty, but the chapter is still rendered.
        if (data.resourceMap.isEmpty()) {
            host.onDataEmpty();
        }
        // The view gets the permission before render so that it can show the locked preview and
        // the purchase window.
        view.onPermissionLoaded(permission);
        view.render(s, data);
    }

    /** Once the chapter shows: the paragraph asked for is highlighted, and a readable chapter is the reading position. */
    public void onArticleRendered() {
        // Does nothing before a chapter has loaded.
        if (state == null || getView() == null) {
            return;
        }
        if (highlightParagraph && !TextUtils.isEmpty(paragraphId)) {
            getView().setHighlightSentence(paragraphId);
        }
        if (state.isUnlocked) {
            // The position is the paragraph asked for, else the first paragraph, else an empty id.
            String at = !TextUtils.isEmpty(paragraphId) ? paragraphId
                    : article.paragraphs == null || article.paragraphs.isEmpty() ? "" : article.paragraphs.get(0).id;
            host.requestParagraphs(new ReadPositions.Position(state.bookId, state.articleId, at));
        }
        // A paragraph asked for is for the first chapter opened only.
        paragraphId = null;
        // Cleared even when the chapter is locked, so a later chapter in this presenter never
        // reuses the request.
        highlightParagraph = false;
    }

    /** Once the screen is idle after a render, the bars show how far into the book the chapter is. */
    public void onIdle() {
        if (getView() != null && state != null) {
            // The view gets the percent computed in onChapterLoaded.
            getView().setProgress(bookProgress);
        }
    }

    public List<AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    /** The chapter's sentence tracks: each paragraph that has audio, from its tag to itself. */
    public void loadAudioTracks(ChapterContentAdapter.AudioListCallback callback) {
        // Before a load, or on a locked chapter, the callback hears onLocked and the tracks are
        // left as they were.
        if (state == null || !state.isUnlocked) {
            callback.onLocked();
            return;
        }
        audioTracks.clear();
        if (article.paragraphs != null) {
            for (BookArticleRes.Paragraph paragraph : article.paragraphs) {
                if (!TextUtils.isEmpty(paragraph.audioUrl)) {
                    // The index is the list size before adding, so tracks are numbered 0, 1, 2… in
                    // paragraph order. The paragraph id serves as both the start tag and the end
                    // tag.
                    audioTracks.add(new AudioTrack(audioTracks.size(), paragraph.audioUrl, paragraph.id, paragraph.id));
                }
            }
        }
        callback.onTracksLoaded(audioTracks);
    }

    public void refreshAudioUrls() {
        if (state != null && state.isUnlocked) {
            // Reloads the whole chapter, which clears audioTracks; the tracks come back only
            // through another loadAudioTracks.
            loadChapter(state.articleId);
        }
    }

    /** The chapter was listened to its end: its last paragraph is the reading position. */
    public void onAudioCompleted() {
        // A locked or paragraphless chapter reports nothing.
        if (state != null && state.isUnlocked && article.paragraphs != null && !article.paragraphs.isEmpty()) {
            host.requestParagraphs(new ReadPositions.Position(state.bookId, state.articleId,
                    article.paragraphs.get(article.paragraphs.size() - 1).id));
        }
    }

    /** The popup content of a word the page reported. */
    public WordPopup.WordInfo buildWordInfo(String word, String pos, String cn, String face, String pronunciation, String sentenceId, String wordId) {
        WordPopup.WordInfo info = new WordPopup.WordInfo();
        // The face form reported by the page wins over the word when it is not empty.
        info.word = TextUtils.isEmpty(face) ? word : face;
        info.pos = pos;
        info.cn = cn;
        info.pronunciation = pronunciation;
        info.sentenceId = sentenceId;
        info.wordId = wordId;
        return info;
    }

    public void onWordCollected(String articleId) {
        collectedWords++;
    }

    public void refreshWordCount() {
        if (getView() != null) {
            getView().refresh();
        }
    }

    public void saveScrollY(int scrollY, boolean fromWeb) {
        // Only stored; nothing in this class reads it back.
        this.scrollY = scrollY;
    }

    /** A sentence the reader marked is kept on the server (its span and sentences); the mark takes the server's id. */
    public void markSentence(MarkedSentence sentence) {
        if (state == null || sentence == null) {
            return;
        }
        MarkSentenceReq req = new MarkSentenceReq();
        req.start = sentence.start;
        req.end = sentence.end;
        req.sentenceIds = sentence.sentenceIds;
        // The membership flag from the loaded state goes with the request. The server's id is
        // written into the passed MarkedSentence on the main thread.
        subscriptions.add(ReadingApi.getInstance(AppContextHolder.getContext()).markSentence(state.articleId, req, state.isMember)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> sentence.id = saved.id, e -> { }));
    }

    /** A sticker put on a marked sentence (by the mark's id) is kept on the server. */
    public void addSticker(String sentenceId, Sticker sticker) {
        if (state == null) {
            return;
        }
        subscriptions.add(ReadingApi.getInstance(AppContextHolder.getContext())
                .setSticker(sentenceId, sticker == null ? null : sticker.id, state.isMember)
                .subscribeOn(Schedulers.io())
                .subscribe(r -> { }, e -> { }));
    }

    public void deleteNotes(List<String> sentenceIds) {
        // A null list adds nothing, yet the view still refreshes its notes.
        deletedNotes.addAll(sentenceIds == null ? Collections.emptyList() : sentenceIds);
        if (getView() != null) {
            getView().refreshNotes();
        }
    }

    public void onSentenceChecked(String text, String position, CharSequence level, int correct, int incorrect, CharSequence word, List<int[]> edits) {
    }

    public void onSkinLoadFailed() {
    }

    public void shareSentence(String text, ArrayList<File> files, int type) {
    }

    public void submitPreviewWords(String articleId, List<String> words, boolean skip) {
        // Only closes the preview dialog and updates the view; the words are not sent anywhere
        // from here.
        if (getView() != null) {
            getView().dismissPreviewDialog();
            getView().onPreviewUpdated();
        }
    }

    /** The user finished the chapter: the review page of the book opens. */
    public void finishReading() {
        // Before any chapter has loaded there is nothing to review.
        if (state == null) {
            return;
        }
        ReviewPageData data = new ReviewPageData();
        data.bookId = state.bookId;
        data.articleId = state.articleId;
        data.bookName = state.bookName;
        // The review page offers the next chapter when there is one.
        data.nextArticleId = state.nextChapterId;
        data.isMembership = state.isMember;
        host.openReview(data);
    }

    @Override
    public void detach() {
        // clear unsubscribes the pending requests but keeps the composite usable for loads after a
        // later attach.
        subscriptions.clear();
        super.detach();
    }
}
