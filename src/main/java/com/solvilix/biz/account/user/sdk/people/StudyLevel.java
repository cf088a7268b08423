/*
 * Study level options. degrees is a flat list, while grades are grouped under named headings, and
 * each group holds its own list of StudyLevelItem entries with int ids.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyLevel {

    public List<StudyLevelItem> degrees;
    public List<StudyLevelGrade> grades;

    @Keep
    public static class StudyLevelItem {
        public int id;
        public String name;
    }

    @Keep
    public static class StudyLevelGrade {
        public String name;
        public List<StudyLevelItem> grades;
    }
}
