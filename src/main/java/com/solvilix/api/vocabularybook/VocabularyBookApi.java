/*
 * Declares Retrofit endpoints for a user's collected words: listing them page by page, adding one,
 * deleting several by id, checking which ids exist, and fetching one word's detail with its
 * sources. Every call returns an RxJava Observable. The nested classes are the request bodies,
 * built from their public fields.
 */
package com.solvilix.api.vocabularybook;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.ExistListRes;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface VocabularyBookApi {

    static VocabularyBookApi getInstance(Context context) {
        return SBClient.getInstanceV3(context).getClient().create(VocabularyBookApi.class);
    }

    /**
     * Body for addNewWord; objective nests four location codes (book, article, paragraph,
     * sentence) as a BookObjectiveModel.
     */
    class NewWordReq extends Model {
        public NewWordReq() {
            MethodTrace.enter(31875);
            MethodTrace.exit(31875);
        }
        public int businessId;
        public String vocabId;
        public String sourceName;
        public String uniqueCode;
        public String summary;
        public String sourceContent;
        public BookObjectiveModel objective;
    }

    class BookObjectiveModel extends Model{
        public BookObjectiveModel() {
            MethodTrace.enter(31873);
            MethodTrace.exit(31873);
        }
        public String bookCode;
        public String articleCode;
        public String paragraphCode;
        public String sentenceCode;
    }

    @Keep
    class DeleteBody {
        public DeleteBody() {
            MethodTrace.enter(31874);
            MethodTrace.exit(31874);
        }
        public List<String> vocabIds;
    }


    /**
     * Filters by one numeric business_id; ipp sets the page size and page the page number, both
     * sent as query parameters.
     */
    @GET("wordscollection/words")
    Observable<VocabularyList> fetchVocabularyList(
            @Query("business_id") int businessId,
            @Query("ipp") int countPerPage,
            @Query("page") int page);

    /**
     * Same path and paging with no business filter at all.
     */
    @GET("wordscollection/words")
    Observable<VocabularyList> fetchVocabularyList(
            @Query("ipp") int countPerPage,
            @Query("page") int page);

    /**
     * Sends business_ids as one preformatted string, so the caller must join any list of ids into
     * that string itself.
     */
    @GET("wordscollection/words")
    Observable<VocabularyList> fetchVocabularyList(
            @Query("business_ids") String business_id,
            @Query("ipp") int countPerPage,
            @Query("page") int page);

    @POST("wordscollection/words")
    Observable<JsonElement> addNewWord(@Body NewWordReq wordReq);

    @HTTP(method = "DELETE", path = "wordscollection/words", hasBody = true)
    Observable<JsonElement> deleteVocabulary(@Body DeleteBody deleteBody);


    /**
     * vocab_ids is a single string; the answer is an ExistListRes whose entries pair each vocabId
     * with an exists flag.
     */
    @GET("wordscollection/words_check")
    Observable<ExistListRes> wordsCheck(
            @Query("business_id") int businessId,
            @Query("vocab_ids") String vocabIds);

    @GET("wordscollection/words_check")
    Observable<ExistListRes> wordsCheck(
            @Query("vocab_ids") String vocabIds);

    /**
     * vocabId is substituted into the path segment; the response holds the word plus a list of
     * Source records.
     */
    @GET("wordscollection/words/{vocab_id}")
    Observable<VocabularyDetailRes> fetchVocabularyInfo(@Path("vocab_id") String vocabId);
}
