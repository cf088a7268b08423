/*
 * Loads a list page by page and drives a RecyclerView inside a pull-to-refresh layout. Each load
 * asks the listener for a page on the io scheduler and delivers the result on the main thread.
 * Page 0 replaces the rows and later pages are appended. The fields page, lastPage and loading
 * decide whether a scroll to the bottom may start the next page.
 */
package base

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A list that loads itself page by page through its [RecyclerListener]: refresh() loads page 0
 * and replaces the rows, scrolling to the end loads the next page and appends it, until a page
 * is the last one. Pull-to-refresh can be turned off.
 */
class PagedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwipeRefreshLayout(context, attrs) {

    val recyclerView = RecyclerView(context)
    /**
     * Stored with T erased to Any?, so load can pass whatever fetchPage emits back to the same
     * listener.
     */
    private var listener: RecyclerListener<Any?>? = null
    /**
     * The last page that loaded successfully. A failed load leaves it unchanged, so the next
     * scroll retries that same page.
     */
    private var page = 0
    private var lastPage = false
    /**
     * Non-null while a request is in flight. This keeps repeated scroll callbacks at the bottom
     * from starting more than one request.
     */
    private var loading: Subscription? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnRefreshListener { refresh() }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom. It is also false when every row
                // fits on screen, so any scroll then asks for more.
                if (!view.canScrollVertically(1)) {
                    loadMore()
                }
            }
        })
    }

    fun setRefreshEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> setListener(listener: RecyclerListener<T>) {
        this.listener = listener as RecyclerListener<Any?>
    }

    fun refresh() {
        load(0)
    }

    private fun loadMore() {
        // Example: after page 2 loads and is not the last page, reaching the bottom loads page 3.
        // refresh skips this guard and always reloads page 0.
        if (!lastPage && loading == null) {
            load(page + 1)
        }
    }

    private fun load(target: Int) {
        val l = listener ?: return
        // Cancels any earlier request, so a late page cannot overwrite the rows from a newer load.
        loading?.unsubscribe()
        loading = l.fetchPage(target)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                loading = null
                isRefreshing = false
                page = target
                lastPage = l.isLastPage(data)
                if (target == 0) l.onRefreshed(data) else l.onMoreLoaded(data)
            }, {
                loading = null
                isRefreshing = false
            })
    }

    /**
     * Cancels the running load, so no result is delivered to a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        loading?.unsubscribe()
        loading = null
        super.onDetachedFromWindow()
    }
}
