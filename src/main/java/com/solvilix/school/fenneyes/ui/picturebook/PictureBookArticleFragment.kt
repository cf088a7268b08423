/*
 * Shows a book's article list in a RecyclerView and opens the reading or report screen for a
 * tapped article, passing the book id from the fragment arguments. Article data can arrive before
 * or after the view exists. updateArticles always records the list in pendingArticles and submits
 * it only when a view is attached. onViewCreated replays that list, or else takes the host
 * activity's cached list.
 */
package com.solvilix.school.fenneyes.ui.picturebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.school.R
import com.solvilix.school.fenneyes.ui.read.picture.PictureReadActivity
import com.solvilix.school.fenneyes.ui.report.StudyReportActivity
import com.solvilix.school.fenneyes.ui.textbook.TextbookArticleAdapter
import com.solvilix.school.fenneyes.ui.textbook.TextbookArticleItem

class PictureBookArticleFragment : Fragment() {

    /**
     * Non-null only between onViewCreated and onDestroyView; updateArticles uses it to tell
     * whether a view is attached.
     */
    private var recyclerView: RecyclerView? = null
    private val adapter = TextbookArticleAdapter()
    /**
     * Latest list received, kept across view recreation so a new view can be refilled without
     * waiting for another update.
     */
    private var pendingArticles: List<TextbookArticleItem>? = null

    companion object Factory {
        /**
         * The id is stored under "book_id", which onViewCreated reads back, falling back to 0 when
         * absent.
         */
        fun newInstance(bookId: Int): PictureBookArticleFragment {
            return PictureBookArticleFragment().apply {
                arguments = Bundle().apply {
                    putInt("book_id", bookId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        android.util.Log.d("FenneyesPB", "ArticleFragment.onCreateView hash=${hashCode()}")
        return inflater.inflate(R.layout.fragment_picture_book_article, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this makes later updateArticles calls only store the list until a new view is
        // created.
        recyclerView?.adapter = null
        recyclerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bookId = arguments?.getInt("book_id", 0) ?: 0
        android.util.Log.d("FenneyesPB", "ArticleFragment.onViewCreated bookId=$bookId, pendingArticles=${pendingArticles?.size ?: "null"}, activity=${activity?.javaClass?.simpleName}")

        recyclerView = view.findViewById(R.id.rv_articles)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter

        adapter.setOnItemClick { item ->
            val intent = PictureReadActivity.createIntent(requireContext(), bookId, item.article.id)
            startActivity(intent)
        }

        adapter.setOnReportClick { articleId ->
            val intent = StudyReportActivity.createIntent(requireContext(), bookId, articleId)
            startActivity(intent)
        }

        // 如果在视图创建之前 updateArticles() 被调用过，数据还在 pendingArticles 中
        pendingArticles?.let {
            android.util.Log.d("FenneyesPB", "ArticleFragment.onViewCreated using pendingArticles size=${it.size}")
            adapter.setItems(it)
        }

        // 从宿主 Activity 取已缓存的文章
        if (pendingArticles == null) {
            val cached = (activity as? PictureBookActivity)?.getCachedArticles()
            android.util.Log.d("FenneyesPB", "ArticleFragment.onViewCreated cached=${cached?.size ?: "null"}")
            if (cached != null) {
                // Saving it here lets a recreated view reuse this list.
                pendingArticles = cached
                adapter.setItems(cached)
            }
        }
    }

    fun updateArticles(articles: List<TextbookArticleItem>) {
        android.util.Log.d("FenneyesPB", "ArticleFragment.updateArticles size=${articles.size}, recyclerView=${recyclerView != null}")
        // Stored before the view check so a call made while no view exists is not lost.
        pendingArticles = articles
        if (recyclerView != null) {
            adapter.setItems(articles)
        }
    }
}
