package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

/** A user book's catalog: the chapters in order, each naming its article. */
@Keep
public class UserCatalogDetailRes {
    public List<CatalogDetailRes.Catalog> catalogs;
}
