package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

/** A book's catalog: its chapters in reading order, each naming the article it opens. */
@Keep
public class CatalogDetailRes {
    public List<Catalog> catalogs;

    @Keep
    public static class Catalog {
        public String targetArticleId;
    }
}
