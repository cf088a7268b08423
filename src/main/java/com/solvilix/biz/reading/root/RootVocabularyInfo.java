/*
 * Describes the word a root page was opened from and is Serializable so it can ride in an Intent
 * extra. Builder fills one instance field by field, each setter returning the builder for
 * chaining.
 */
package com.solvilix.biz.reading.root;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The word a root detail page was opened from: its text, id, audio and whether it is in the words collection. */
public class RootVocabularyInfo implements Serializable {
    public String word;
    public String vocabId;
    /**
     * Typed as ArrayList rather than List because ArrayList is Serializable and the List interface
     * is not.
     */
    public ArrayList<String> urls;
    public String punc;
    public String audioName;
    public boolean isAdded;
    public String audioBizName;

    public static class Builder {
        private final RootVocabularyInfo info = new RootVocabularyInfo();

        public Builder word(String word) {
            info.word = word;
            return this;
        }

        public Builder vocabId(String vocabId) {
            info.vocabId = vocabId;
            return this;
        }

        public Builder urls(List<String> urls) {
            // Copies the given list into a new ArrayList, so later changes to the caller's list do
            // not reach this info; null stays null.
            info.urls = urls == null ? null : new ArrayList<>(urls);
            return this;
        }

        public Builder punc(String punc) {
            info.punc = punc;
            return this;
        }

        public Builder audioName(String audioName) {
            info.audioName = audioName;
            return this;
        }

        public Builder isAdded(boolean added) {
            info.isAdded = added;
            return this;
        }

        public Builder audioBizName(String name) {
            info.audioBizName = name;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called after build still change the
         * object already handed out.
         */
        public RootVocabularyInfo build() {
            return info;
        }
    }
}
