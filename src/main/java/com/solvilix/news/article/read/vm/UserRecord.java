package com.solvilix.news.article.read.vm;

/** The user's recording of one sentence: the local file just recorded and, once uploaded, its address. */
public class UserRecord {
    public String audioFilePath;
    public String audioUrl;
}
