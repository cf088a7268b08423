package com.solvilix.news.common.model;

/** What the article screen loads for one article in one go. */
public class ArticleBundle {
}
