/*
 * Data tree for a read-aloud session: an article id, then its paragraphs, each holding its
 * sentences' ids and text; all fields are public and filled from outside.
 */
package com.solvilix.news.article.read.model;

import androidx.annotation.Keep;

import java.util.List;

/** The paragraphs a read-aloud session reads. */
@Keep
public class ReadParagraphs {
    public String articleId;
    public List<Paragraph> paragraphs;

    @Keep
    public static class Paragraph {
        public String id;
        public List<Sentence> sentences;
    }

    @Keep
    public static class Sentence {
        public String id;
        public String content;
    }
}
