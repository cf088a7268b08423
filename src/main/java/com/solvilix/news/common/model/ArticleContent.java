/*
 * Holds one article as received from the server and turns it into two narrower views: ContentData
 * for showing the article body, and ShareInfo for sharing it. Both conversions read only the
 * public fields, so the object must be filled before either is called. A missing source or
 * category becomes an empty string or false instead of causing a failure.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.model.ShareContent;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.reading.model.api.UgcPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ArticleContent extends Model {
    public String id;
    public String titleEn;
    public String titleCn;
    public ArticleSource source;
    public String content;
    public String originalUrl;
    public ArticleCategory category;
    public int numReviews; // 评论的个数
    public String date;
    public String gradeInfo;
    public List<String> noteParas = new ArrayList<>();
    public int length;
    public boolean isLiked;
    public boolean isFinished;
    public boolean displayParaBilingual;
    public int usedTime; // 阅读用时
    public float minUsedSeconds; // 最小阅读所需时间
    public List<String> thumbnailUrls = new ArrayList<>();
    public String pgcReportUrl;
    public ShareUrls shareUrls;
    public ShareContent shareContent;
    public ArticleDesc articleDesc;
    public boolean freeForMembership;
    public List<UgcPermission> ugcPermissions;

    /**
     * Returns an empty string rather than null when no category was supplied, which matches what
     * toContentData passes for the category name.
     */
    public String getCategoryName() {
        return category != null ? category.name : "";
    }

    /**
     * Flattens the nested source and category into plain values, using empty strings (or false for
     * the source display flag) when either one is null. The night mode flag is read at call time,
     * so a ContentData built before a theme switch keeps the old value. The map and the counts are
     * passed through unchanged.
     */
    public ContentData toContentData(Map<String, String> paraTrans, boolean isMembershipValid, int keyPointSize) {
        return new ContentData(
            id,
            titleEn,
            source != null ? source.nameEn : "",
            originalUrl,
            date,
            gradeInfo,
            length,
            content,
            noteParas,
            category != null ? category.id : "",
            category != null ? category.name : "",
            NightModeUtils.isNightModeEnabled(),
            source != null && source.display,
            paraTrans,
            isMembershipValid,
            keyPointSize
        );
    }

    /**
     * Uses the first thumbnail as the share image and leaves imgUrl unset for a null or empty
     * list. The Chinese title is preferred unless it is null, empty or only whitespace; in that
     * case the English title is used, even if it is empty too.
     */
    public ShareInfo toShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        if (thumbnailUrls != null && !thumbnailUrls.isEmpty()) {
            shareInfo.imgUrl = thumbnailUrls.get(0);
        }
        if (StringUtils.isNotBlank(titleCn)) {
            shareInfo.title = titleCn;
        } else {
            shareInfo.title = titleEn;
        }
        return shareInfo;
    }

    public static class ArticleDesc extends Model {
        public boolean hasAudio;
        public boolean hasVideo;
    }
}
