package com.solvilix.news.article.read.model;

import androidx.annotation.Keep;

/** One sentence the user read aloud: where it is in the article and the uploaded recording. */
@Keep
public class UserRecordInfo {
    public String articleId;
    public String paragraphId;
    public String sentenceId;
    public String audioUrl;
}
