package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A book's article as the reading API serves it: its book, title, paragraphs (each with an id and
 * its text), the next chapter's article, and whether the user may read all of it (a locked article
 * comes with its preview paragraphs only).
 */
@Keep
public class BookArticleRes {
    public String id;
    public String bookId;
    public String bookName;
    public String titleEn;
    public String titleCn;
    public String nextArticleId;
    public boolean locked;
    public List<Paragraph> paragraphs;

    @Keep
    public static class Paragraph {
        public String id;
        public String content;
        /** The paragraph read aloud, when it has audio. */
        public String audioUrl;
    }
}
