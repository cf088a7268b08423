/*
 * Loading, success and error states for a picture book's two tabs, loaded separately: the article
 * list, which reuses the textbook's rows, and the video list.
 */
package com.solvilix.school.fenneyes.ui.picturebook

import com.solvilix.school.fenneyes.model.Video
import com.solvilix.school.fenneyes.ui.textbook.TextbookArticleItem

sealed class ArticlesState {
    object Loading : ArticlesState()
    data class Success(val articles: List<TextbookArticleItem>) : ArticlesState()
    object Error : ArticlesState()
}

sealed class VideosState {
    object Loading : VideosState()
    data class Success(val videos: List<Video>) : VideosState()
    object Error : VideosState()
}
