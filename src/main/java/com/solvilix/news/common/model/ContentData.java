/*
 * Holds a fixed snapshot of an article's display data, built by ArticleContent.toContentData and
 * read back through getters. The constructor puts the source name and display flag into a nested
 * Source object and trims the original URL, so a reader never gets null from getOriginalUrl. All
 * fields are final and set once. The note list and the translation map are stored by reference, so
 * later changes the caller makes to them show through.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ContentData extends Model {

    private final String id;
    private final String titleEn;
    private final String content;
    private final Source source;
    private final String originalUrl;
    private final String date;
    private final String gradeInfo;
    private final int length;
    private final List<String> noteParas;
    private final String categoryId;
    private final String categoryName;
    private final boolean isNight;
    private final Map<String, String> paraTrans;
    private final boolean membershipValid;
    private final int keyPointSize;

    public ContentData(
        String id,
        String titleEn,
        String sourceNameEn,
        String originalUrl,
        String date,
        String gradeInfo,
        int length,
        String content,
        List<String> noteParas,
        String categoryId,
        String categoryName,
        boolean isNight,
        boolean sourceDisplay,
        Map<String, String> paraTrans,
        boolean isMembershipValid,
        int keyPointSize
    ) {
        this.id = id;
        this.titleEn = titleEn;
        this.content = content;
        // A Source is always created, even when the article had no source; it then holds the empty
        // name and false flag that toContentData supplies.
        this.source = new Source(sourceNameEn, sourceDisplay);
        // trimToEmpty turns null into an empty string and strips surrounding whitespace, so " abc
        // " is stored as "abc".
        this.originalUrl = StringUtils.trimToEmpty(originalUrl);
        this.date = date;
        this.gradeInfo = gradeInfo;
        this.length = length;
        this.noteParas = noteParas;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.isNight = isNight;
        this.paraTrans = paraTrans;
        this.membershipValid = isMembershipValid;
        this.keyPointSize = keyPointSize;
    }

    public String getId() {
        return id;
    }

    public String getTitleEn() {
        return titleEn;
    }

    @Keep
    public class Source {

        private final String nameEn;
        private final boolean display;

        public Source(String nameEn, boolean display) {
            this.nameEn = nameEn;
            this.display = display;
        }

        public String getNameEn() {
            return nameEn;
        }

        public boolean isDisplay() {
            return display;
        }
    }
    public String getContent() {
        return content;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public Source getSource() {
        return source;
    }
}
