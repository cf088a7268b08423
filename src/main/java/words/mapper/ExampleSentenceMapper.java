/*
 * Converts an example-sentence API record into the ExampleSentence model. It copies ids and texts,
 * picks a type and source from sourceType, links the vocabulary and sense by id only, and adds UK
 * and US pronunciations when audio is present. A null record gives null.
 */
package words.mapper;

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

public final class ExampleSentenceMapper {
    @Nullable
    public static ExampleSentence toExampleSentence(V3ExampleSentenceApi.ExampleData data) {
        if (data == null) {
            return null;
        }
        final ExampleSentence exampleSentence = new ExampleSentence();
        exampleSentence.setId(data.id);
        exampleSentence.setNumberId(Long.valueOf(data.idInt));
        exampleSentence.setContent(data.contentEn);
        exampleSentence.setCnTranslation(data.contentCn);

        // Source mapping: "CRAWLER" gives SCENE with no source, "EXT" gives MOVIE with a Movie
        // named from data.source, and any other value, including null, gives NORMAL with a fixed
        // built-in user.
        if ("CRAWLER".equals(data.sourceType)) {
            exampleSentence.setType(ExampleSentence.Type.SCENE);
        } else if ("EXT".equals(data.sourceType)) {
            exampleSentence.setType(ExampleSentence.Type.MOVIE);
            final Movie movie = new Movie();
            // data.source must be non-null for "EXT" records, or this line throws.
            movie.setName(data.source.name);
            exampleSentence.setSource(movie);
        } else {
            exampleSentence.setType(ExampleSentence.Type.NORMAL);
            final User user = new User();
            user.setNumberId(1L);
            user.setUsername("Vocabo");
            user.setNickname("Vocabo");
            exampleSentence.setSource(user);
        }

        // Only the ids are set on these stub objects; no other vocabulary or sense field is
        // filled.
        final Vocabulary vocabulary = new Vocabulary();
        vocabulary.setId(data.vocabularyId);
        exampleSentence.setVocabulary(vocabulary);

        final Interpretation interpretation = new Interpretation();
        interpretation.setId(data.senseId);
        exampleSentence.setInterpretation(interpretation);

        // When audio is present, the list always holds two entries, UK first and then US, even if
        // one side's data is null.
        if (data.audio != null) {
            final List<Pronunciation> pronunciations = new ArrayList<>();
            pronunciations.add(toPronunciation(data.audio.uk, Pronunciation.Type.UK));
            pronunciations.add(toPronunciation(data.audio.us, Pronunciation.Type.US));
            exampleSentence.setPronunciationList(pronunciations);
        }
        return exampleSentence;
    }

    private static Pronunciation toPronunciation(V3ExampleSentenceApi.AudioData data,
                                                 Pronunciation.Type type) {
        final Pronunciation pronunciation = new Pronunciation();
        pronunciation.setType(type);

        final Audio audio = new Audio();
        // A null side still yields a Pronunciation with an empty Audio, so this helper never
        // returns null.
        if (data != null) {
            audio.setName(data.name);
            audio.setUrlList(data.url);
        }

        pronunciation.setAudio(audio);
        return pronunciation;
    }
}
