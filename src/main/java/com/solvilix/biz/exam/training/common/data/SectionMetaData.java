/*
 * Pairs a section's questionnaire with its section record so both travel together to the screens
 * that show or grade that section; the no-argument constructor leaves both null.
 */
package com.solvilix.biz.exam.training.common.data;

import androidx.annotation.Keep;

import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.Section;

@Keep
public class SectionMetaData {
    // 当前 section 的所有 Question 以及选项/用户答案/正确答案
    public Questionnaire questionnaire;
    public Section section;

    public SectionMetaData(Questionnaire questionnaire, Section section) {
        this.questionnaire = questionnaire;
        this.section = section;
    }

    public SectionMetaData() {
    }
}
