/*
 * Converts a V3 vocabulary detail into the app's Vocabulary model. toVocabulary copies the IDs, an
 * optional synonym reference and the type. It then merges the English and Chinese definition lists
 * through fillInterpretations, which uses one shared senseId map so that both languages land on a
 * single Interpretation per sense. Audio entries are then attached to the matching interpretations
 * as UK and US pronunciations built by toPronunciation.
 */
package app.words.mapper;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.solvilix.bay.biz.words.model.Audio;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.api.V3VocabularyApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单词映射器
 */
public final class VocabularyMapper {

  /**
   * Vocabulary.Definitions 翻译成 Interpretation
   */
  private static void fillInterpretations(
      List<Interpretation> outInterpretations,
      Map<String, Interpretation> outSenseIdMap,
      List<V3VocabularyApi.Def> definitions,
      Interpretation.Content.Language language) {
    Interpretation interpretation;
    for (V3VocabularyApi.Def eDef : definitions) {
      // Checking the shared map first means an English and a Chinese definition with the same
      // senseId, such as "s1", produce one Interpretation holding two Content entries.
      interpretation = outSenseIdMap.get(eDef.senseId);
      if (interpretation == null) {
        interpretation = new Interpretation();
        outSenseIdMap.put(eDef.senseId, interpretation);
        outInterpretations.add(interpretation);
      }
      // These fields are set on every pass, so for a repeated sense the part of speech and
      // dictionary of the last definition seen are kept.
      interpretation.setId(eDef.senseId);
      interpretation.setPartOfSpeech(eDef.pos);
      interpretation.setDictionary(eDef.dictId);

      List<Interpretation.Content> contents = interpretation.getContentList();
      if (contents == null) {
        contents = new ArrayList<>();
      }
      Interpretation.Content content = new Interpretation.Content();
      content.setLanguage(language);
      content.setContent(eDef.def);
      contents.add(content);
      interpretation.setContentList(contents);
    }
  }

  @Nullable
  private static Pronunciation toPronunciation(
      V3VocabularyApi.AudioData audioData,
      Pronunciation.Type type) {
    // Returns null for missing audio; toVocabulary only calls this with non-null data.
    if (audioData == null) {
      return null;
    }
    Pronunciation pronunciation = new Pronunciation();
    pronunciation.setType(type);
    pronunciation.setPhoneticSymbol(audioData.ipa);
    Audio audio = new Audio();
    audio.setName(audioData.name);
    audio.setUrlList(audioData.urls);
    pronunciation.setAudio(audio);
    return pronunciation;
  }

  @Nullable
  public static Vocabulary toVocabulary(V3VocabularyApi.VocData vocDetail) {
    if (vocDetail == null) {
      return null;
    }
    Vocabulary vocabulary = new Vocabulary();
    vocabulary.setId(vocDetail.id);
    vocabulary.setNumberId(Long.valueOf(vocDetail.idInt));
    // A non-empty refId becomes a Vocabulary holding only that ID, set as the difform synonym.
    if (!TextUtils.isEmpty(vocDetail.refId)) {
      Vocabulary synonym = new Vocabulary();
      synonym.setId(vocDetail.refId);
      vocabulary.setDifformSynonym(synonym);
    }

    // 详情里有类型,表示这是一个单词或短语或习惯用法或俚语
    if (!TextUtils.isEmpty(vocDetail.vocabType)) {
      Vocabulary.Type type;
      switch (vocDetail.vocabType) {
        case "WORD":
          type = Vocabulary.Type.WORD;
          break;
        case "PHRASE":
          type = Vocabulary.Type.PHRASE;
          break;
        case "IDIOM":
          type = Vocabulary.Type.IDIOM;
          break;
        case "SLANG":
          type = Vocabulary.Type.SLANG;
          break;
        // An unrecognized type string sets the type to null, whereas an empty or null vocabType
        // leaves it unset.
        default:
          type = null;
          break;
      }
      vocabulary.setType(type);
    }
    vocabulary.setContent(vocDetail.content);
    // 单词义项
    if (vocDetail.definitions != null) {
      List<Interpretation> interpretations = new ArrayList<>();
      ArrayMap<String, Interpretation> senseIds = new ArrayMap<>();
      // English definitions are merged first, so senses listed only in Chinese are placed after
      // all the English ones.
      List<V3VocabularyApi.Def> eDefs = vocDetail.definitions.en;
      if (eDefs != null) {
        fillInterpretations(interpretations, senseIds, eDefs, Interpretation.Content.Language.EN);
      }
      List<V3VocabularyApi.Def> cDefs = vocDetail.definitions.cn;
      if (cDefs != null) {
        fillInterpretations(interpretations, senseIds, cDefs, Interpretation.Content.Language.CN);
      }

      // 填充发音
      for (V3VocabularyApi.Audio audio : vocDetail.audios) {
        for (Interpretation interpretation : interpretations) {
          if (TextUtils.isEmpty(audio.senseId) || audio.senseId.equals(interpretation.getId())) {
            // Each match gets its own list, ordered UK then US; an audio with neither entry leaves
            // an empty list.
            List<Pronunciation> pronunciations = new ArrayList<>();
            if (null != audio.uk) {
              Pronunciation enPronunciation = toPronunciation(audio.uk,
                  Pronunciation.Type.UK);
              pronunciations.add(enPronunciation);
            }

            if (null != audio.us) {
              Pronunciation enPronunciation = toPronunciation(audio.us,
                  Pronunciation.Type.US);
              pronunciations.add(enPronunciation);
            }

            interpretation.setPronunciationList(pronunciations);
          }
        }
      }
      vocabulary.setInterpretationList(interpretations);
    }
    return vocabulary;
  }

}
