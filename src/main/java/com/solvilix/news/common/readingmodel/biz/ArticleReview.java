package com.solvilix.news.common.readingmodel.biz;

/** A reader review as the review list shows it. */
public class ArticleReview {
    public String id;
    public String userId;
    public String nickName;
    public String avatar;
    public String content;
    public boolean voted;
    public int voteAmount;
    public boolean isBigmember;
    public long usedTime;
    public int status;
    public String reportUrl;
}
