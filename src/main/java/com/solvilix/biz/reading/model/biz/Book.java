/*
 * Holds one reading book: its id, English and Chinese names, cover URLs and authors.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** A reading book: its names, covers and authors. */
@Keep
public class Book {
    public String id;
    public String nameEn;
    public String nameCn;
    /**
     * Both lists start empty, not null, so a book parsed without covers or authors still iterates.
     */
    public List<String> coverUrls = new ArrayList<>();
    public List<Author> authors = new ArrayList<>();

    @Keep
    public static class Author {
        public String nameCn;
    }
}
