/*
 * Describes one word: id, type code, text, comment, timestamps, an Audio, and a list of Definition
 * senses. Audio holds UK and US names, URL lists and IPA strings. Each sense has English and
 * Chinese text, a part of speech and its own Audio.
 */
package com.solvilix.api.vocabularybook.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class Vocabulary {
    public Vocabulary() {
        MethodTrace.enter(31909);
        MethodTrace.exit(31909);
    }
    public String vocabularyId;
    public int vocabType;
    public String word;
    public String updatedAt;
    public String comment;
    public String refId;
    public String createdAt;
    public Audio sound;
    public List<Definition> senses;


    @Keep
    public static class Definition {
        public Definition() {
            MethodTrace.enter(31908);
            MethodTrace.exit(31908);
        }
        public String createdAt;
        public String updatedAt;
        public String vocabularyId;
        public String dictionaryId;
        public String sequence;
        public String definitionEn;
        public String definitionCn;
        public String id;
        public String pos;
        public Audio sound;
    }

    /**
     * Declared as an inner, non-static class, so creating one directly needs an enclosing
     * Vocabulary instance; Definition is static and needs none.
     */
    @Keep
    public class Audio {
        public Audio() {
            MethodTrace.enter(31907);
            MethodTrace.exit(31907);
        }
        public String audioUkName;
        public String audioUsName;
        public List<String> audioUkUrls;
        public List<String> audioUsUrls;
        public String ipaUk;
        public String ipaUs;
    }
}
