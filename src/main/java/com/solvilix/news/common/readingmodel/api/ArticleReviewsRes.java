package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.UgcPermission;

import java.util.List;

/** A page of an article's reader reviews: the reviews of others, the user's own and whether the user may write. */
@Keep
public class ArticleReviewsRes {
    public int total;
    public List<Review> objects;
    public Review myReview;
    public UgcPermission ugcPermission;

    /** One reader review as the server sends it. */
    @Keep
    public static class Review {
        public String id;
        public String userId;
        public String nickname;
        public String avatar;
        public String content;
        public boolean voted;
        public int voteAmount;
        public boolean isBigmember;
        public long usedTime;
        public int status;
        public String reportUrl;
    }
}
