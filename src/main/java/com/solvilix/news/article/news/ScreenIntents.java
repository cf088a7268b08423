package com.solvilix.news.article.news;

import android.content.Context;
import android.content.Intent;

/**
 * The screens the news article reader opens that are not in the build (the news home's category list and
 * the topic page), named by class name with the extras their own factories write.
 */
public final class ScreenIntents {
    private ScreenIntents() {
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
