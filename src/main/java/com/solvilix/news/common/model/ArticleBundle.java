package com.solvilix.news.common.model;

/** What the article screen loads for one article in one go. */
public class ArticleBundle {
    public java.util.List<com.solvilix.biz.reading.model.api.ArticleKeyPoint> keyPoints;
    /** Paragraph id to its translation. */
    public java.util.Map<String, String> bilingual;
    public java.util.List<com.solvilix.biz.reading.model.api.MarkedSentence> markedSentences;
    public java.util.List<com.solvilix.biz.reading.model.api.HotMarkedSentence> hotMarkedSentences;
    public java.util.List<com.solvilix.biz.reading.model.api.Sticker> stickers;
    public WordsTransferBean wordsTransfer;
}
