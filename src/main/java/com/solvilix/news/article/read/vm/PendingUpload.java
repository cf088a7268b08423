package com.solvilix.news.article.read.vm;

/** A sentence recorded but not yet uploaded: its row in the record list, the file and where it belongs. */
public class PendingUpload {
    public int position;
    public String audioFilePath;
    public String articleId;
    public String paragraphId;
    public String sentenceId;
    public long duration;
}
