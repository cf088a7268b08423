package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface V3ExampleSentenceApi {

  /**
   * 1.获取线上例句
   * @param vocabularyId 词汇Id
   * @return example list
   */
  @GET("/abc/words/vocabularies/{vocabulary_id}/examples")
  Observable<List<ExampleData>> fetchExampleSentence(@Path("vocabulary_id") String vocabularyId);


  /**
   * 2.获取扇贝拓展例句
   * - **分页参数**
   *   - page 页码
   *   - ipp  每页数量
   */
  @GET("/abc/ext_examples/vocabularies/{vocabulary_id}/ext_examples")
  Observable<ExampleResponse> fetchExtExampleSentence(
      @Path("vocabulary_id") String vocabularyId,
      @Query("page") int page,
      @Query("ipp") int ipp);

  /**
   *
   * 3.list 获取线上例句
   * @param ids
   * @param limitPerVocab In order to save the return data, this API will limit the max return
   * num of every sense. 保存返回的数据的大小，这个限制了返回词汇数量。
   * @return vocabulary list
   */
  @GET("/bdc/batch/vocabulary_examples")
  Observable<List<ExampleData>> fetchExampleSentenceByVocabularyList(
      @Query("ids") String ids,
      @Query("limit_per_vocab") int limitPerVocab);

  /**
   * Both id and idInt are kept as strings, as the server sends them.
   */
  class ExampleData extends Model {
    public String id;

    public String idInt;
    public String vocabularyId;
    public String dictId;
    public String senseId;

    public String sourceType;

    public String contentEn;
    public String contentCn;

    public Source source;

    public Audio audio;
  }

  class Source extends Model{
    public String name;
  }



  /**
   * Separate from V3VocabularyApi.Audio: this one has no senseId and its list field is url, not
   * urls.
   */
  class Audio extends Model {

    public AudioData uk;
    public AudioData us;
  }

  class AudioData extends Model{

    public String name;
    public String ipa;
    public List<String> url;
  }

  /**
   * Page wrapper for fetchExtExampleSentence; page and ipp echo the request values.
   */
  class ExampleResponse extends Model{

    public int total;
    public int page;
    public int ipp;
    public List<ExampleData> objects;
  }
}
