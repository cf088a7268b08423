package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** The user's copy of a book: the book and its chapters in catalog order. */
@Keep
public class UserBook {
    public BookRecord bookRecord = new BookRecord();

    @Keep
    public static class BookRecord {
        public Book book;
        public List<Chapter> chapters = new ArrayList<>();
    }
}
