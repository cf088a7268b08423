/*
 * Hosts a two-page picture book screen with tabs over a ViewPager2, and feeds both pages from one
 * view model built for the book id read from the intent. Two main-thread collectors watch the
 * article and video streams, keep the last successful list of each, and push that list into the
 * matching fragment if the fragment already exists in the fragment manager. Fragments created
 * later can pull the same lists through the two cached getters, and switching to the second page
 * pushes the cached videos again. An empty video list hides the tabs and locks swiping, and each
 * resume after the first reloads the articles.
 */
package com.solvilix.school.fenneyes.ui.picturebook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solvilix.biz.common.BizActivity
import com.solvilix.school.R
import com.solvilix.school.fenneyes.api.FenneyesApiService
import com.solvilix.school.fenneyes.model.Video
import com.solvilix.school.fenneyes.ui.textbook.TextbookArticleItem
import com.solvilix.school.fenneyes.util.ToolbarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.ArticleRepository
import repository.RemoteSentenceRepository

class PictureBookActivity : BizActivity() {

    companion object {
        /**
         * When set, its result replaces the repository built in onCreate; while null, onCreate
         * builds a RemoteSentenceRepository instead.
         */
        private var articleRepositoryProvider: (() -> ArticleRepository)? = null

        /**
         * The extra key must match the one read in onCreate, or the book id falls back to 0.
         */
        private const val TAG = "FenneyesPB"

        fun createIntent(context: Context, bookId: Int): Intent =
            Intent(context, PictureBookActivity::class.java).putExtra("book_id", bookId)
    }

    private lateinit var viewModel: PictureBookViewModel
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    /**
     * Stays false until the first onResume, so the first resume does not reload the articles.
     */
    private var hasResumed = false
    private var bookId: Int = 0

    /**
     * The tab mediator indexes this list by page position, so the pager must not have more pages
     * than these two titles.
     */
    private val tabTitles = listOf("绘本阅读", "微课讲解")

    /**
     * Null until the first Success arrives; later states that are not Success leave the last list
     * in place.
     */
    private var cachedArticles: List<TextbookArticleItem>? = null
    private var cachedVideos:   List<Video>?               = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_book)

        val toolbar: androidx.appcompat.widget.Toolbar = findViewById(R.id.toolbar_base)
        ToolbarHelper.setup(this, toolbar)
        toolbar.setTitleTextColor(0xFFFFFFFF.toInt())
        toolbar.navigationIcon?.setTint(0xFFFFFFFF.toInt())

        bookId = intent.getIntExtra("book_id", 0)
        Log.d(TAG, "Activity.onCreate bookId=$bookId hash=${hashCode()}")

        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        viewPager.adapter = PictureBookPagerAdapter(this, bookId)

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                applyTabTypeface(tab, bold = true)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                applyTabTypeface(tab, bold = false)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Tab 0 is already selected when the listener is added, so no callback bolds it; this call
        // does it by hand.
        tabLayout.getTabAt(0)?.let { applyTabTypeface(it, bold = true) }

        val repository = articleRepositoryProvider?.invoke()
            ?: RemoteSentenceRepository(FenneyesApiService.getInstance(this))
        viewModel = PictureBookViewModel(repository, bookId)

        // Main.immediate runs the collector at once when already on the main thread, so the
        // fragment lookups and view changes happen there.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.articles.collect { state ->
                Log.d(TAG, "Activity.articlesState collect state=${state.javaClass.simpleName}")
                if (state is ArticlesState.Success) {
                    cachedArticles = state.articles
                    val frags = supportFragmentManager.fragments
                    val fragNames = frags.map { it.javaClass.simpleName }
                    Log.d(TAG, "Activity.articlesState SUCCESS items=${state.articles.size}, supportFM.fragments=$fragNames")
                    val articleFrag = frags.filterIsInstance<PictureBookArticleFragment>().firstOrNull()
                    Log.d(TAG, "Activity.articlesState articleFrag found=${articleFrag != null}")
                    // If the article page is not created yet, nothing is pushed; that page can
                    // read the list later through getCachedArticles.
                    articleFrag?.updateArticles(state.articles)
                }
            }
        }

        // 切到微课页时，把已缓存的视频再交给视频页一次。
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                Log.d(TAG, "Activity.onPageSelected pos=$position")
                if (position == 1) {
                    // Posting defers the lookup so the newly selected page's fragment can be
                    // attached before deliverVideosToFragment searches for it.
                    viewPager.post {
                        cachedVideos?.let { deliverVideosToFragment(it) }
                    }
                }
            }
        })
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.videos.collect { header ->
                Log.d(TAG, "Activity.videosState collect state=${header.javaClass.simpleName}")
                if (header is VideosState.Success) {
                    cachedVideos = header.videos
                    Log.d(TAG, "Activity.videosState SUCCESS videos=${header.videos.size}")
                    // With no videos only the first page stays reachable: the tabs are hidden and
                    // swiping is turned off, but the empty list is still delivered.
                    if (header.videos.isEmpty()) {
                        Log.d(TAG, "Activity.videosState empty -> hide tabLayout")
                        tabLayout.visibility = View.GONE
                        viewPager.isUserInputEnabled = false
                    }
                    deliverVideosToFragment(header.videos)
                }
            }
        }
    }

    // 把视频列表交给已创建的 PictureBookVideoFragment（如果有）。
    private fun deliverVideosToFragment(videos: List<Video>) {
        val frags = supportFragmentManager.fragments
        val fragNames = frags.map { it.javaClass.simpleName }
        Log.d(TAG, "Activity.deliverVideosToFragment videos=${videos.size}, fragments=$fragNames")
        // Takes the first matching fragment; when none exists the call does nothing, and the video
        // page has to rely on getCachedVideos.
        val videoFrag = frags.filterIsInstance<PictureBookVideoFragment>().firstOrNull()
        Log.d(TAG, "Activity.deliverVideosToFragment found videoFrag=${videoFrag != null}")
        videoFrag?.updateVideos(videos)
    }

    override fun onResume() {
        super.onResume()
        // Only the articles are reloaded here; the videos keep their last value.
        if (hasResumed) viewModel.loadArticles(bookId)
        hasResumed = true
    }

    private fun applyTabTypeface(tab: TabLayout.Tab, bold: Boolean) {
        // Walks TabLayout's internal views, expecting child 0 to hold one view per tab in position
        // order; if either cast fails, the tab is left unchanged.
        val tabsContainer = tabLayout.getChildAt(0) as? android.view.ViewGroup ?: return
        val tabView = tabsContainer.getChildAt(tab.position) as? android.view.ViewGroup ?: return
        (0 until tabView.childCount).forEach { i ->
            (tabView.getChildAt(i) as? android.widget.TextView)?.typeface =
                if (bold) android.graphics.Typeface.DEFAULT_BOLD else android.graphics.Typeface.DEFAULT
        }
    }

    /**
     * Returns null until the articles collector has seen a Success.
     */
    fun getCachedArticles(): List<TextbookArticleItem>? {
        Log.d(TAG, "Activity.getCachedArticles called, returning ${cachedArticles?.size ?: "null"}")
        return cachedArticles
    }
    fun getCachedVideos():   List<Video>?               {
        Log.d(TAG, "Activity.getCachedVideos called, returning ${cachedVideos?.size ?: "null"}")
        return cachedVideos
    }
}
