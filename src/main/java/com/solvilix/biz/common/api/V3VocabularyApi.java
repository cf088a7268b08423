/*
 * Retrofit interface that looks up vocabulary senses online: by one id, by a batch ids string, by
 * word or phrase content, and by fuzzy English or Chinese search. Each lookup emits parsed
 * VocData. The single-id path has no leading slash, so it resolves under the base URL's path,
 * while the others resolve from the host root.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 线上的词汇包含两种,即单词(word),短语(phrase);
 */

public interface V3VocabularyApi {

  /**
   * 1.获取线上释义(限单个数字)
   * @param id 词汇Id
   * @return 解析出来的释义
   */
  @GET("abc/words/vocabularies/{vocab_id}/senses")
  Observable<VocData> fetchVocabularyById(
      @Path("vocab_id") String id);

  /**
   * 2.list 获取线上释义
   * @param ids vocabulary list
   * @return vocabulary list
   */
  @GET("/bdc/batch/vocabulary_senses")
  Observable<List<VocData>> fetchVocabularies(@Query("ids") String ids);


  /**
   * 3.获取文章线上释义, 是一个单词或者短语
   * @param vocabularyContent 内容
   * @return 解析出来的释义
   */
  @GET("/abc/words/senses")
  Observable<VocData> fetchVocabulary(
      @Query("vocabulary_content") String vocabularyContent);



  /**
   * 4.搜索接口
   * 英文模糊查询
   */
  @GET("/abc/words/vocabulary/search_by_english")
  Observable<List<VocData>> fetchFuzzy(@Query("word") String word);

  /**
   * 5.中文模糊查询
   */
  @GET("/abc/words/vocabulary/search_by_chinese")
  Observable<List<VocData>> fetchInterpretationByChinese(@Query("word") String word);

  /**
   * Result type shared by every endpoint here; each Audio entry carries a senseId that can be
   * matched to a Def's senseId.
   */
  class VocData extends Model {

    public String idInt;

    public String id;

    public String vocabType;

    public String refId;

    public String content;

    public Definition definitions;

    public List<Integer> labels;

    public List<Audio> audios;
  }

  class Definition extends Model{

    public List<Def> cn;
    public List<Def> en;
  }

  class Def extends Model {

    public String dictId;

    public String senseId;

    public String def;

    public String pos;
  }


  class Audio extends Model {

    public String senseId;
    public AudioData uk;
    public AudioData us;
  }

  class AudioData extends Model {
    public String name;
    public String ipa;
    /**
     * Named urls here, whereas V3ExampleSentenceApi.AudioData names its list url, so the two
     * holders do not map the same JSON.
     */
    public List<String> urls;
  }
}
