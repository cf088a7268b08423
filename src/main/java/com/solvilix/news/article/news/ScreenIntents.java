package com.solvilix.news.article.news;

import android.content.Context;
import android.content.Intent;

/**
 * The screens the news article reader opens that are not in the build (the review screens, the news
 * home's category list and the topic page), named by class name with the extras their own factories write.
 */
public final class ScreenIntents {
    private ScreenIntents() {
    }

    /** ReviewWordActivity.newIntent: the article's words to review. */
    public static Intent reviewWords(Context context, String articleId, String reviewPageData, boolean showReviewAgain,
                                     boolean fromBook, String articleTitleCn, boolean goReview) {
        return new Intent().setClassName(context, "com.solvilix.news.review.ReviewWordActivity")
                .putExtra("extras_article_id", articleId)
                .putExtra("extras_article_title_cn", articleTitleCn)
                .putExtra("extras_review_page_data", reviewPageData)
                .putExtra("extras_show_button", showReviewAgain)
                .putExtra("extras_from_book", fromBook)
                .putExtra("extras_go_review", goReview);
    }

    /** The news review (quiz) page after an article. */
    public static Intent newsReview(Context context, String reviewPageData) {
        return new Intent().setClassName(context, "com.solvilix.news.review.news.activity.NewsReviewActivity")
                .putExtra("extras_review_page_data", reviewPageData);
    }

    /** The news of one category. */
    public static Intent categoryNews(Context context, String categoryId, String categoryName, boolean fromHome) {
        return new Intent().setClassName(context, "com.solvilix.news.home.reading.CategoryNewsActivity")
                .putExtra("category_id", categoryId)
                .putExtra("category_name", categoryName)
                .putExtra("from_home", fromHome);
    }

    /** A bundle product's topic page (TopicDetailActivity.createIntent). */
    public static Intent topicDetail(Context context, String productId) {
        return new Intent().setClassName(context, "com.solvilix.news.reading.topic.TopicDetailActivity")
                .putExtra("product_id", productId);
    }
}
