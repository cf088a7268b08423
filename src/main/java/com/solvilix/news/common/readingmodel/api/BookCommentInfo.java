/*
 * Data holder for one comment on a book: the author's profile details, vote amount, status and
 * timestamps. @Keep stops shrinking from renaming its fields.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

@Keep
public class BookCommentInfo {
    public String id;
    public String userId;
    public String nickname;
    public String avatar;
    public String content;
    public String voteAmount;
    public int status;
    public String createdAt;
    public String updatedAt;
    public int checkinDays;
    public boolean isBigmember;
    public String reportUrl;
}
