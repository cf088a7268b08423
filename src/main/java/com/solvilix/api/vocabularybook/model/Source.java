/*
 * Holds one source record for a collected word: its ids, the vocabId, the source name, content and
 * summary, the app name, string timestamps, a numeric businessId and an ObjectiveBean. The outer
 * class exposes public fields. ObjectiveBean instead keeps its four location codes private behind
 * getters and setters.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

public class Source extends Model{
    public Source() {
        MethodTrace.enter(31905);
        MethodTrace.exit(31905);
    }

    /**
     * Joins the labelled sourceName and sourceContent into one string; a null field appears as the
     * text null through string concatenation.
     */
    @Override
    public String toString() {
        MethodTrace.enter(31906);
        String s = "sourceName: " + sourceName + '\n'
                + "sourceContent: " + sourceContent;
        MethodTrace.exit(31906);
        return s;
    }

    public String id;
    public String userId;
    public String uniqueCode;
    public String vocabId;
    public String sourceContent;
    public String sourceName;
    public String summary;
    public String appName;
    /**
     * Timestamps stay as raw strings; nothing here parses them.
     */
    public String createdAt;
    public String updatedAt;
    public int businessId;
    public ObjectiveBean objective;

    /**
     * Its fields are private, so a reflection-based converter such as Gson fills them directly,
     * while other code reads and writes them only through the accessors below.
     */
    public static class ObjectiveBean extends Model {
        public ObjectiveBean() {
            MethodTrace.enter(31896);
            MethodTrace.exit(31896);
        }
        private String articleCode;
        private String bookCode;
        private String paragraphCode;
        private String sentenceCode;

        /**
         * Each getter returns the stored code as is, null if the response left it out.
         */
        public String getArticleCode() {
            MethodTrace.enter(31897);
            String str = articleCode;
            MethodTrace.exit(31897);
            return str;
        }

        public String getBookCode() {
            MethodTrace.enter(31903);
            String str = bookCode;
            MethodTrace.exit(31903);
            return str;
        }

        public String getParagraphCode() {
            MethodTrace.enter(31899);
            String str = paragraphCode;
            MethodTrace.exit(31899);
            return str;
        }

        public String getSentenceCode() {
            MethodTrace.enter(31901);
            String str = sentenceCode;
            MethodTrace.exit(31901);
            return str;
        }

        public void setArticleCode(String articleCode) {
            MethodTrace.enter(31898);
            this.articleCode = articleCode;
            MethodTrace.exit(31898);
        }

        public void setBookCode(String bookCode) {
            MethodTrace.enter(31904);
            this.bookCode = bookCode;
            MethodTrace.exit(31904);
        }

        public void setParagraphCode(String paragraphCode) {
            MethodTrace.enter(31900);
            this.paragraphCode = paragraphCode;
            MethodTrace.exit(31900);
        }

        public void setSentenceCode(String sentenceCode) {
            MethodTrace.enter(31902);
            this.sentenceCode = sentenceCode;
            MethodTrace.exit(31902);
        }
    }
}
