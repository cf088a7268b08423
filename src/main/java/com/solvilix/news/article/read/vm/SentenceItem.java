package com.solvilix.news.article.read.vm;

/** A row of the read-aloud select list: one paragraph (its key) and its text. */
public class SentenceItem {
    public String key;
    public String content;
}
