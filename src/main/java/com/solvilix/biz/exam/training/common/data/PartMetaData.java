/*
 * Turns a server-side ExamPart and its section briefs into one object that screens pass around.
 * convertData copies the part's fields, derives the done flag from progress, and copies the briefs
 * into the object's own list; checkAllSectionDone and the type checks then answer questions from
 * that copy.
 */
package com.solvilix.biz.exam.training.common.data;

import androidx.annotation.Keep;

import com.solvilix.biz.exam.training.sdk.ExamConst;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.SectionBrief;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PartMetaData {
    public String examId;
    public String partId;
    public String title;
    public int partType;
    public int countdown;
    public boolean isDone;
    public float totalScore;
    public List<SectionBrief> sectionBriefs;

    {
        // Set in an instance initializer so every constructed instance starts with an empty list
        // rather than null.
        sectionBriefs = new ArrayList<>();
    }

    public static PartMetaData convertData(String examId, ExamPart part, List<SectionBrief> sectionBriefs) {
        PartMetaData data = new PartMetaData();
        data.partType = part.partType;
        data.title = part.name;
        data.countdown = part.time;
        data.totalScore = part.totalScore;
        data.examId = examId;
        data.partId = part.id;
        // Progress runs from 0 to 1, so only a fully finished part counts as done: 0.99 gives
        // false, 1.0 gives true.
        data.isDone = part.progress >= 1;
        // Null or empty briefs leave the empty list in place; otherwise the elements are copied,
        // so the caller's list object itself is not shared.
        if (sectionBriefs != null && !sectionBriefs.isEmpty()) {
            data.sectionBriefs.clear();
            data.sectionBriefs.addAll(sectionBriefs);
        }
        return data;
    }

    /**
     * Returns true when every brief is done, and also when the list is empty.
     */
    public boolean checkAllSectionDone() {
        boolean done = true;
        for (SectionBrief sectionBrief : sectionBriefs) {
            if (!sectionBrief.done) {
                done = false;
            }
        }
        return done;
    }

    public boolean isTypeListening() {
        return partType == ExamConst.EXAM_PART_TYPE_LISTENING;
    }

    public boolean isTypeReading() {
        return partType == ExamConst.EXAM_PART_TYPE_READING;
    }

    public boolean isTypeComposition() {
        return partType == ExamConst.EXAM_PART_TYPE_COMPOSITION;
    }

    public boolean isTypeTranslation() {
        return partType == ExamConst.EXAM_PART_TYPE_TRANSLATION;
    }
}
