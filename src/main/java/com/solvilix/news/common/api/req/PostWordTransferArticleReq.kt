/*
 * Request body carrying only the article id for article-related posts.
 */
package com.solvilix.news.common.api.req

import androidx.annotation.Keep

@Keep
class PostWordTransferArticleReq(val articleId: String)
