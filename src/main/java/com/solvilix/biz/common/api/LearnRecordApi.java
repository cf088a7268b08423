/*
 * Retrofit interface that fetches learning data for vocabulary IDs joined by commas, returning a
 * list of LearnData wrapped in SBResponse.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 学习数据Api
 */
public interface LearnRecordApi {
    /**
     * 查询学习数据
     * vocabularyIds: 词汇ID，多个ID之间用逗号","分隔
     */
    @GET("api/v1/bdc/learning")
    Observable<SBResponse<List<LearnData>>> fetchLearnRecord(@Query("vocabulary_ids") String vocabularyIds);

    /**
     * Plain holder whose public mutable fields are filled from each item of the response list.
     */
    class LearnData extends Model {

        public long objectId;
        public int retention;
        public long learningId;
    }
}
