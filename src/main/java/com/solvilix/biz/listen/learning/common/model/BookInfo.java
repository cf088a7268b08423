/*
 * Book summary: id, title, article and sentence counts, introduction, small and big cover URLs,
 * and tags.
 */
package com.solvilix.biz.listen.learning.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class BookInfo extends Model {
    public long bookId;
    public String title;
    public int numArticles;
    public int numSentences;
    public String introduction;
    public String smallCoverUrl;
    public String bigCoverUrl;
    public List<String> tagList;
}
