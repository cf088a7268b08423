package com.solvilix.news.article.news.view;

import android.text.TextUtils;
import android.view.View;

import com.solvilix.news.article.news.presenter.player.PlayerContentType;

import java.util.List;

import audio.AudioController;
import audio.AudioSentence;

/**
 * The article's audio panel: shown expanded in audio mode, it plays the article's sentences one
 * after another through its listener (the presenter owns the list and the playing).
 */
public class ArticleAudioPlayer {

    public interface Listener {
        void onSentenceClick(AudioSentence sentence, int index);

        List<AudioSentence> getSentences();

        void onPrevious();

        void onNext();

        void onClose();

        void onProgress(int totalPortion, int playPortion);

        void onSentenceChanged(int currIndex, int totalNum);

        void onPlayUrl(String url);

        void onSeek(float progress);

        void onContentTypeChanged(@PlayerContentType int contentType);

        void onPause();
    }

    private final String articleId;
    private final View view;
    private final AudioController controller;
    private Listener listener;
    private boolean expanded;
    private boolean audioModeOn;
    private boolean allowed = true;
    private boolean member;

    public ArticleAudioPlayer(String articleId, View view, AudioController controller) {
        this.articleId = articleId;
        this.view = view;
        this.controller = controller;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (view != null) {
            view.setVisibility(expanded && allowed ? View.VISIBLE : View.GONE);
        }
    }

    public void setAudioModeOn(boolean on) {
        audioModeOn = on;
        setExpanded(on);
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
        setExpanded(expanded);
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    /** The sentences arrived: in audio mode the panel starts with the first one. */
    public void onSentencesLoaded() {
        if (audioModeOn && listener != null) {
            List<AudioSentence> sentences = listener.getSentences();
            if (sentences != null) {
                listener.onSentenceChanged(0, sentences.size());
            }
        }
    }

    /** Plays the sentences from the first one of the paragraph at paraIndex. */
    public void playParagraph(int paraIndex) {
        if (listener == null || !allowed) {
            return;
        }
        List<AudioSentence> sentences = listener.getSentences();
        if (sentences == null || paraIndex < 0 || paraIndex >= sentences.size()) {
            return;
        }
        // The sentences run paragraph by paragraph: the paraIndex-th paragraph starts where its id first shows.
        for (int i = 0, paragraph = -1; i < sentences.size(); i++) {
            if (i == 0 || !TextUtils.equals(sentences.get(i).paragraphId, sentences.get(i - 1).paragraphId)) {
                paragraph++;
            }
            if (paragraph == paraIndex) {
                listener.onSentenceClick(sentences.get(i), i);
                return;
            }
        }
    }

    public void pause() {
        controller.pause();
        if (listener != null) {
            listener.onPause();
        }
    }
}
