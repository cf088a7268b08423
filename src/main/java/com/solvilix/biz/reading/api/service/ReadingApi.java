package com.solvilix.biz.reading.api.service;

import android.content.Context;

import androidx.annotation.Nullable;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.SentenceTranslation;

import com.solvilix.biz.reading.model.api.CatalogDetailRes;
import com.solvilix.biz.reading.model.api.UserBookPermission;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The reading service's v3 endpoints that the reading screens call through one shared instance
 * (built from the application context on first use).
 */
public class ReadingApi {

    interface Service {
        @GET("/reader/sentence_translation")
        Observable<SentenceTranslation> fetchSentenceTranslation(@Query("book_id") String bookId,
                                                                 @Query("content") String content,
                                                                 @Query("purchase_mode") int purchaseMode);

        @GET("/reader/books/{book_id}/catalog")
        Observable<CatalogDetailRes> fetchCatalogDetail(@Path("book_id") String bookId);

        @GET("/reader/user_book_permission")
        Observable<UserBookPermission> fetchBookPermission(@Query("book_id") String bookId,
                                                                   @Query("article_id") String articleId);
    }

    private static ReadingApi instance;

    private final Service service;

    private ReadingApi(Service service) {
        this.service = service;
    }

    public static synchronized ReadingApi getInstance(Context context) {
        if (instance == null) {
            instance = new ReadingApi(SBClient.getInstanceV3(context.getApplicationContext()).getClient().create(Service.class));
        }
        return instance;
    }

    /**
     * The translation of a selected passage; purchaseMode (a book bought by itself rather than
     * read through membership) is sent as 1, otherwise 0. A null book id is left out.
     */
    public Observable<SentenceTranslation> fetchSentenceTranslation(@Nullable String bookId, String content, boolean purchaseMode) {
        return service.fetchSentenceTranslation(bookId, content, purchaseMode ? 1 : 0);
    }

    public Observable<CatalogDetailRes> fetchCatalogDetail(String bookId) {
        return service.fetchCatalogDetail(bookId);
    }

    /** The permission for a book, or for one of its articles when an article id is given. */
    public Observable<UserBookPermission> fetchBookPermission(@Nullable String bookId, @Nullable String articleId) {
        return service.fetchBookPermission(bookId, articleId);
    }
}
