/*
 * Converts a vocabulary API record into the Vocabulary model. toVocabulary copies ids, content and
 * type. When definitions exist, appendDefinitions merges English and Chinese definitions into one
 * Interpretation per senseId, and pronunciations from the record's audio entries are attached to
 * matching interpretations. A null record gives null.
 */
package words.mapper;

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

public final class VocabularyMapper {
    private static void appendDefinitions(List<Interpretation> interpretations,
                                          Map<String, Interpretation> interpretationMap,
                                          List<V3VocabularyApi.Def> definitions,
                                          Interpretation.Content.Language language) {
        // Interpretations are keyed by senseId: the first def for a sense creates one and appends
        // it, and later defs add content to it. Example: en [s1 "a"] and then cn [s1 "b"] give one
        // s1 interpretation with content [EN "a", CN "b"].
        for (final V3VocabularyApi.Def def : definitions) {
            Interpretation interpretation = interpretationMap.get(def.senseId);
            if (interpretation == null) {
                interpretation = new Interpretation();
                interpretationMap.put(def.senseId, interpretation);
                interpretations.add(interpretation);
            }

            // Part of speech and dictionary are overwritten by each def, so the last def for a
            // sense wins.
            interpretation.setId(def.senseId);
            interpretation.setPartOfSpeech(def.pos);
            interpretation.setDictionary(def.dictId);

            List<Interpretation.Content> content = interpretation.getContentList();
            // When there is no content list yet, one is created here and set back below.
            if (content == null) {
                content = new ArrayList<>();
            }

            Interpretation.Content value = new Interpretation.Content();
            value.setLanguage(language);
            value.setContent(def.def);
            content.add(value);

            interpretation.setContentList(content);
        }
    }

    @Nullable
    private static Pronunciation toPronunciation(V3VocabularyApi.AudioData data, Pronunciation.Type type) {
        // Returns null for missing data; toVocabulary checks each side before calling, so no null
        // enters a list.
        if (data == null) {
            return null;
        }
        final Pronunciation pronunciation = new Pronunciation();
        pronunciation.setType(type);
        pronunciation.setPhoneticSymbol(data.ipa);

        final Audio audio = new Audio();
        audio.setName(data.name);
        audio.setUrlList(data.urls);
        pronunciation.setAudio(audio);

        return pronunciation;
    }

    @Nullable
    public static Vocabulary toVocabulary(V3VocabularyApi.VocData data) {
        if (data == null) {
            return null;
        }
        final Vocabulary vocabulary = new Vocabulary();
        vocabulary.setId(data.id);
        vocabulary.setNumberId(Long.valueOf(data.idInt));

        if (!TextUtils.isEmpty(data.refId)) {
            Vocabulary synonym = new Vocabulary();
            synonym.setId(data.refId);
            vocabulary.setDifformSynonym(synonym);
        }

        if (!TextUtils.isEmpty(data.vocabType)) {
            Vocabulary.Type vocabTypeEnum = null;
            // An unrecognised non-empty type leaves vocabTypeEnum null, so the type is set to
            // null; an empty type skips setType entirely.
            switch (data.vocabType) {
                case "WORD":
                    vocabTypeEnum = Vocabulary.Type.WORD;
                    break;
                case "PHRASE":
                    vocabTypeEnum = Vocabulary.Type.PHRASE;
                    break;
                case "SLANG":
                    vocabTypeEnum = Vocabulary.Type.SLANG;
                    break;
                case "IDIOM":
                    vocabTypeEnum = Vocabulary.Type.IDIOM;
                    break;
            }
            vocabulary.setType(vocabTypeEnum);
        }

        vocabulary.setContent(data.content);

        if (data.definitions != null) {
            List<Interpretation> interpretations = new ArrayList<>();
            ArrayMap<String, Interpretation> interpretationMap = new ArrayMap<>();
            // English runs first, so within each interpretation EN content comes before CN, and
            // senses first seen in English come first in the list.
            if (data.definitions.en != null) {
                appendDefinitions(interpretations, interpretationMap, data.definitions.en,
                        Interpretation.Content.Language.EN);
            }
            if (data.definitions.cn != null) {
                appendDefinitions(interpretations, interpretationMap, data.definitions.cn,
                        Interpretation.Content.Language.CN);
            }
            // An audio entry with an empty senseId applies to every interpretation; otherwise it
            // applies only to the one with that id. Each match replaces the earlier pronunciation
            // list. With audios [{senseId "", uk}, {senseId "s2", us}], s1 ends with [UK] and s2
            // with [US].
            for (V3VocabularyApi.Audio audio : data.audios) {
                for (Interpretation interpretation : interpretations) {
                    if (TextUtils.isEmpty(audio.senseId) || audio.senseId.equals(interpretation.getId())) {
                        // The list is empty when the entry has neither uk nor us.
                        List<Pronunciation> pronunciations = new ArrayList<>();
                        if (audio.uk != null) {
                            pronunciations.add(toPronunciation(audio.uk, Pronunciation.Type.UK));
                        }
                        if (audio.us != null) {
                            pronunciations.add(toPronunciation(audio.us, Pronunciation.Type.US));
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
