/*
 * Converts one example sentence from the V3 API into the app's ExampleSentence model, and returns
 * null for null input. The API's sourceType chooses both the sentence type and its source object.
 * The vocabulary and the sense are attached as placeholders that carry only their IDs. Audio
 * becomes a single US pronunciation built by toPronunciation.
 */
package app.words.mapper;

import androidx.annotation.Nullable;

import com.solvilix.bay.biz.words.model.Audio;
import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Movie;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.User;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 例句映射器
 */
public final class ExampleSentenceMapper {

  @Nullable
  public static ExampleSentence toExampleSentence(V3ExampleSentenceApi.ExampleData data) {
    if (data == null) {
      return null;
    }
    ExampleSentence exampleSentence = new ExampleSentence();
    exampleSentence.setId(data.id);
    exampleSentence.setNumberId(Long.valueOf(data.idInt));
    exampleSentence.setContent(data.contentEn);
    exampleSentence.setCnTranslation(data.contentCn);

    //例句类型
    if ("CRAWLER".equals(data.sourceType)) {
      exampleSentence.setType(ExampleSentence.Type.SCENE);
    } else if ("EXT".equals(data.sourceType)) {
      exampleSentence.setType(ExampleSentence.Type.MOVIE);
      Movie movie = new Movie();
      movie.setName(data.source.name);
      exampleSentence.setSource(movie);
    } else {
      exampleSentence.setType(ExampleSentence.Type.NORMAL);
      User user = new User();
      user.setNumberId(1L);
      user.setUsername("Wordhub");
      user.setNickname("Wordhub");
      exampleSentence.setSource(user);
    }

    //关联单词
    Vocabulary vocabulary = new Vocabulary();
    vocabulary.setId(data.vocabularyId);
    exampleSentence.setVocabulary(vocabulary);

    //关联义项
    Interpretation interpretation = new Interpretation();
    interpretation.setId(data.senseId);
    exampleSentence.setInterpretation(interpretation);

    //例句发音
    if (data.audio != null) {
      List<Pronunciation> pronunciations = new ArrayList<>();
      // Only the US audio is mapped; a null us entry still yields a Pronunciation, holding an
      // empty Audio.
      pronunciations.add(toPronunciation(data.audio.us, Pronunciation.Type.US));
      exampleSentence.setPronunciationList(pronunciations);
    }

    return exampleSentence;
  }

  private static Pronunciation toPronunciation(V3ExampleSentenceApi.AudioData data, Pronunciation.Type type) {
    Pronunciation pronunciation = new Pronunciation();
    pronunciation.setType(type);
    Audio audio = new Audio();
    if (data != null) {
      audio.setName(data.name);
      audio.setUrlList(data.url);
    }
    pronunciation.setAudio(audio);
    return pronunciation;
  }

}
