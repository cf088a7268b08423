/*
 * Holds reading preferences as fields filled through setters: an auto-add flag, playback speeds
 * for book audio, interpretation, news speech and podcasts, the Collins dictionary state, the
 * outline vocabulary label and two option lists. Two public flags are set directly instead. The
 * nested classes are plain holders that @Keep keeps from being removed or renamed by code
 * shrinking.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

/** The reading settings the reading screens share, made from the user's ReadingSettings. */
@Keep
public class BizReadingSettings {
    public boolean autoPronunciationByLookUpDict;
    public boolean descriptionOfIntelligentSort;
    private boolean autoAddWord;
    private float bookAudioSpeed;
    private float bookInterpretationSpeed;
    private float newsTtsSpeed;
    private float articlePodcastSpeed;
    private CollinsInfo collinsDictionary;
    private LevelInfo outlineVocabularyLabel;
    private UserOption descriptionDisplay;
    private UserOption wordPronunciation;

    public void setAutoAddWord(boolean autoAddWord) { this.autoAddWord = autoAddWord; }
    /**
     * False when no Collins info is set, so a missing entry reads as unavailable rather than
     * failing.
     */
    public boolean collinsAvailable() { return collinsDictionary != null && collinsDictionary.isAvailable; }
    /**
     * Same null rule as collinsAvailable; isOnUse is read without checking isAvailable.
     */
    public boolean collinsOnUse() { return collinsDictionary != null && collinsDictionary.isOnUse; }
    public void setBookAudioSpeed(float speed) { this.bookAudioSpeed = speed; }
    public void setBookInterpretationSpeed(float speed) { this.bookInterpretationSpeed = speed; }
    public void setNewsTtsSpeed(float speed) { this.newsTtsSpeed = speed; }
    public void setArticlePodcastSpeed(float speed) { this.articlePodcastSpeed = speed; }
    public void setCollinsDictionary(CollinsInfo collins) { this.collinsDictionary = collins; }
    public void setOutlineVocabularyLabel(LevelInfo level) { this.outlineVocabularyLabel = level; }
    public void setDescriptionDisplay(UserOption option) { this.descriptionDisplay = option; }
    public void setWordPronunciation(UserOption option) { this.wordPronunciation = option; }

    @Keep
    public static class CollinsInfo {
        public boolean isAvailable;
        public boolean isOnUse;
    }

    @Keep
    public static class LevelInfo {
        public String id;
        public String name;
        public boolean status;
    }

    @Keep
    public static class UserOption {
        public String id;
        public String name;
        public List<Option> options;
    }

    @Keep
    public static class Option {
        public String id;
        public String name;
    }
}
