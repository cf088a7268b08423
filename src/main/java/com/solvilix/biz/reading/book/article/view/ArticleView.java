/*
 * Declares what the article presenter calls on its screen: switching between loading, content and
 * error states, rendering an ArticleState with a data listener, word popups and menus, sentence
 * highlighting, notes, audio tracks, progress, share settings, and resume and pause. Besides
 * commands, it has queries the presenter reads back: the current sentence id and item, whether
 * audio is idle, and the boolean results of the two word dismiss calls. Extending IMvpView typed
 * on ArticlePresenter ties every implementation to that presenter type.
 */
package com.solvilix.biz.reading.book.article.view;

import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.List;

import presenter.ArticlePresenter;
import sentenceaudio.AudioTrack;
import wordwindow.WordPopup;

/** What the book reader's presenter asks of its view (DictArticleViewImpl). */
public interface ArticleView extends IMvpView<ArticlePresenter> {
    void refresh();

    void onPermissionLoaded(UserBookPermission perm);

    void scrollToTop();

    void setMatchedWords(MatchedWordsRes res);

    void loadSkin(String bookId, List<String> words);

    boolean dismissWordMenu();

    void showWordInfo(WordPopup.WordInfo wordInfo);

    void lookupWord(String word);

    void onPreviewUpdated();

    void updateShareConfig(ShareConfig config);

    void setProgress(int percent);

    boolean isAudioIdle();

    void render(ArticleState state, ArticleDataListener listener);

    void setHighlightSentence(String ssl);

    void onResume();

    void setWordGroups(List<WordGroup> wordGroupList);

    String getCurrentSentenceId();

    int getCurrentItem();

    void onPause();

    void showLoading();

    void showContent();

    void showError();

    void refreshNotes();

    void playNextTrack(List<AudioTrack> list);

    void dismissPreviewDialog();

    boolean dismissWordPopup();

    void showToast(String message);
}
