/*
 * Declares what a news article reader screen must offer its presenter. ArticleData gathers every
 * loaded piece of an article, from its content and translations to membership, word groups,
 * stickers, sharing and user-level settings, so that render can take it all in one call. The other
 * methods each change a single piece (liked state, notebook count, audio switches, matched words,
 * word groups, membership, marks and notes), open popups and dialogs, or pass on lifecycle events.
 * Fields typed Object carry data whose shape this interface leaves open.
 */
package com.solvilix.news.article.news.view;

import com.solvilix.biz.reading.book.dialog.PreviewNewWordsDialog;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.WordsTransferBean;

import java.util.List;
import java.util.Map;

import articlepresenter.NewsArticlePresenter;
import articleview.ArticleView;
import audio.AudioSentence;
import wordwindow.WordPopup;

/** The news article reader's view, as its presenter drives it. */
public interface NewsArticleView extends ArticleView<NewsArticlePresenter> {

    /** Everything the reader renders for one article. */
    class ArticleData {
        public ArticleContent article;
        /**
         * Only whether this map is null or empty matters to bilingualMode; an empty map forces
         * English mode even when the article asks for translations.
         */
        public Map<String, String> sentenceNotes;
        public Membership membership;
        public List<WordGroup> wordGroups;
        public Map<String, List<WordGroupInfo>> wordGroupInfos;
        public MatchedWordsRes matchedWords;
        public List<ArticleKeyPoint> keyPoints;
        public Object highlights;
        public List<Sticker> stickers;
        public Object noteInfo;
        public WordsTransferBean wordsTransfer;
        public Object lectureInfo;
        public Object videoInfo;
        public List<DiversionConfig> diversionConfigs;
        public Object aiConfig;
        public ArticleShareConfigModel articleConfig;
        public HandBookSettingsBean handbook;
        public UserLevelInfo userLevelInfo;
        public UserRecordResult userRecord;
        /**
         * A plain int, so it reads 0 until set; setNotebookCount takes the same count on its own.
         */
        public int notebookCount;

        /** Bilingual when the article asks for its paragraphs' translations and there are some. */
        public int bilingualMode() {
            // All four checks must pass. An article with displayParaBilingual true but a null or
            // empty sentenceNotes map gives MODE_ENGLISH, and a null article gives MODE_ENGLISH
            // before any of its fields is read, so a partly filled bundle never throws here.
            return article != null && article.displayParaBilingual && sentenceNotes != null && !sentenceNotes.isEmpty()
                    ? BilingualSwitcher.MODE_BILINGUAL : BilingualSwitcher.MODE_ENGLISH;
        }
    }

    void render(ArticleData data);

    void showLoading();

    void hideLoading();

    void showFailure();

    void showToast(String msg);

    void setLiked(boolean liked);

    void setNotebookCount(int count);

    void setUserRecord(UserRecordResult recordResult);

    void setKeepScreenOn(boolean on);

    void setAudioMode(boolean on);

    void setAudioModeOn(boolean on);

    void setAudioPlaying(boolean playing);

    void setAudioAllowed(boolean allowed);

    void onAudioSentencesLoaded(List<AudioSentence> sentences);

    void playParagraph(int paraIndex);

    void showWordPopup(WordPopup.WordData wordData);

    void showPreviewNewWordsDialog(PreviewNewWordsDialog.PreviewData words);

    void dismissPreviewDialog();

    void showWordsTransferDialog();

    void showWordsTransferExitDialog();

    void showTipDialog();

    void showCustomTipDialog();

    void showKeyPointDialog();

    void showGuide(boolean visible);

    void scrollToText(String noteLabel, String noteText);

    void clearSentenceSelection();

    void updateMatchedWords(MatchedWordsRes matchedWords);

    void updateWordGroups(List<WordGroup> groups);

    void updateMembership(Membership membership);

    void refreshMarks();

    void reloadNotes();

    void onNoteAdded(String text);

    void renderPoster(ArticleContent article);

    void savePoster();

    int getCurrentItem();

    void finishReading(ArticleContent article, boolean gotoReview);

    void goReview(ArticleContent article);

    void onStart();

    void onStop();

    void onReset();

    void detach();
}
