/*
 * Deprecated HTTP model classes that together describe one learning record. LearnRecordData nests
 * ExamData, NoteData and VocData. VocData holds a list of AudioData, and each AudioData holds uk
 * and us AudioItemData entries.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Deprecated
public interface V3LearnRecordApi {

    /**
     * All four example id lists are typed as strings, including the Int-suffixed ones, whereas
     * NoteData's Int-suffixed lists hold Longs.
     */
    class ExamData extends Model {
        public List<String> exampleIds;
        public List<String> exampleIdsInt;
        public List<String> learningExampleIds;
        public List<String> learningExampleIdsInt;

        public ExamData() {
            MethodTrace.enter(23149);
            MethodTrace.exit(23149);
        }
    }

    class NoteData extends Model {
        public List<Long> learningNoteIdsInt;
        public List<Long> sharedNoteIdsInt;

        public NoteData() {
            MethodTrace.enter(23151);
            MethodTrace.exit(23151);
        }
    }

    /**
     * One playable audio entry: a display name plus the list of URLs it can be fetched from.
     */
    class AudioItemData extends Model {
        public String       name;
        public List<String> urls;

        public AudioItemData() {
            MethodTrace.enter(23148);
            MethodTrace.exit(23148);
        }
    }

    /**
     * Each field is one accent variant of the same audio, so either may be absent in a response.
     */
    class AudioData extends Model {
        public AudioItemData uk;
        public AudioItemData us;

        public AudioData() {
            MethodTrace.enter(23147);
            MethodTrace.exit(23147);
        }
    }

    class VocData extends Model {
        public String           id;
        public long             idInt;
        public List<AudioData>  audios;

        public VocData() {
            MethodTrace.enter(23152);
            MethodTrace.exit(23152);
        }
    }

    /**
     * The record carries its id twice, once as a string in id and once as a long in idInt,
     * mirroring the pairing used in VocData.
     */
    class LearnRecordData extends Model {
        public String id;
        public long idInt;
        public boolean isNew;
        public int reviewStatus;
        public int retention;
        public ExamData examples;
        public NoteData notes;
        public VocData  vocabulary;

        public LearnRecordData() {
            MethodTrace.enter(23150);
            MethodTrace.exit(23150);
        }
    }
}
