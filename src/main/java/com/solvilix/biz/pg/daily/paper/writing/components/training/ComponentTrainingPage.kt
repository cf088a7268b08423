/*
 * Shows one page per item of type T in a ViewPager with scrolling turned off, so the code moves
 * forward only through goToNextPage. Page views are built and bound by callbacks given to
 * setListener, and onPostAttach wires them into the ItemPagerAdapter. setListener must run before
 * any page is created, because the page-created callback reads a lateinit action without checking
 * it. setPages swaps in a fresh adapter and rewires everything for a new list.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexComponentTrainingPageBinding
import ui.holder.BaseContainer
import app.resource.ids.LayoutIds

class ComponentTrainingPage<T>(context: Context, parent: ViewGroup, attachToParent: Boolean) : BaseContainer<List<T>>(
    context,
    parent,
    view = parent.inflateView(LayoutIds.biz_pg_daily_paper_component_training_page)
) {

    /**
     * Binds viewRoot again on each access instead of holding one binding instance.
     */
    private val binding get() = BizPgLorvoDexComponentTrainingPageBinding.bind(viewRoot)

    private val pages = mutableListOf<T>()
    /**
     * Created in onAttached and replaced by setPages, so calling bindViewModel before onAttached
     * fails on the uninitialized lateinit.
     */
    private lateinit var mTrainingPageAdapter: ItemPagerAdapter<T>
    private var currentIndex = 0

    private lateinit var mListener: ListenerBuilder

    override fun onAttached() {
        mTrainingPageAdapter = ItemPagerAdapter<T>()
        val trainingPageVp = binding.trainingPageVp
        trainingPageVp.setScrollable(false)
        trainingPageVp.setAdapter(mTrainingPageAdapter)
    }

    override fun onPostAttach() {
        mTrainingPageAdapter.configure {
            setPageCreated { parent, item, pos ->
                mListener.getPageCreatedAction().invoke(parent, item, pos)
            }
            // Binding is optional: with no bind action, a page is only created.
            setPageBound { parent, item, pos ->
                mListener.getBindAction()?.invoke(parent, item, pos)
            }
        }

        binding.trainingPageVp.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                // Selection can happen before setListener, so the index is still tracked but
                // nothing is reported.
                if (::mListener.isInitialized) {
                    mListener.getPageSelectedAction()
                        ?.invoke(position, pages.size, isLastPage())
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    fun isLastPage(): Boolean {
        // With 3 pages this is true only at index 2; with no pages it compares 0 to -1 and stays
        // false.
        return currentIndex == pages.size - 1
    }

    fun setPages(pages: List<T>) {
        this.pages.clear()
        this.pages.addAll(pages)
        // Reset so isLastPage and goToNextPage count from the first page of the new list.
        currentIndex = 0
        mTrainingPageAdapter = ItemPagerAdapter<T>()
        // Configures the fresh adapter's callbacks and re-registers the page change listener
        // before the pager receives the adapter and its items.
        onPostAttach()
        binding.trainingPageVp.setAdapter(mTrainingPageAdapter)
        mTrainingPageAdapter.setItems(this.pages)
    }

    fun goToNextPage() {
        // currentIndex is advanced only through onPageSelected, not here.
        binding.trainingPageVp.setCurrentItem(currentIndex + 1, false)
    }

    override fun bindViewModel(viewModel: List<T>) {
        pages.clear()
        pages.addAll(viewModel)
        // Unlike setPages, this keeps the current adapter and leaves currentIndex unchanged.
        mTrainingPageAdapter.setItems(viewModel)
    }

    fun setListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        val listener = ListenerBuilder().also(listenerBuilder)
        mListener = listener
    }

    inner class ListenerBuilder {

        private var bindAction: ((ViewGroup, T, Int) -> Unit)? = null
        fun getBindAction(): ((ViewGroup, T, Int) -> Unit)? = bindAction
        fun setBindAction(action: (ViewGroup, T, Int) -> Unit) {
            bindAction = action
        }


        private var pageSelectedAction: ((Int, Int, Boolean) -> Unit)? = null
        fun getPageSelectedAction(): ((Int, Int, Boolean) -> Unit)? = pageSelectedAction
        fun setPageSelectedAction(action: (Int, Int, Boolean) -> Unit) {
            pageSelectedAction = action
        }

        /**
         * Required: the page-created callback in onPostAttach calls this getter with no
         * initialization check.
         */
        private lateinit var mPageCreatedAction: (ViewGroup, T, Int) -> View

        fun getPageCreatedAction(): (ViewGroup, T, Int) -> View = mPageCreatedAction

        fun setPageCreatedAction(action: (ViewGroup, T, Int) -> View) {
            storePageCreatedAction(action)
        }

        fun storePageCreatedAction(action: (ViewGroup, T, Int) -> View) {
            mPageCreatedAction = action
        }
    }
}
