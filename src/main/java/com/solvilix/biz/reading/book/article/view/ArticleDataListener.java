package com.solvilix.biz.reading.book.article.view;

import com.solvilix.biz.reading.model.api.ArticleInterpretation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The loaded content that goes with an ArticleState: the article's paragraphs that may be shown
 * (paragraph id to text, in reading order; empty when none may be), the interpretation audio when
 * there is one, and how far the user has read in percent.
 */
public class ArticleDataListener {
    public Map<String, String> resourceMap = new LinkedHashMap<>();
    public ArticleInterpretation interpretation;
    public int progress;
}
