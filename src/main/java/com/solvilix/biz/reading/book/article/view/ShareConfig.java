package com.solvilix.biz.reading.book.article.view;

import java.util.ArrayList;

/** The reader settings that the word popup and sharing follow: the book, its words, font size and night mode. */
public class ShareConfig {
    public String bookId;
    public ArrayList<String> words = new ArrayList<>();
    public int fontSize;
    public boolean nightMode;
}
