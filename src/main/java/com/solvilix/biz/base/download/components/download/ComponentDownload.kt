/*
 * Wraps a RecyclerView that lists download tasks in two groups, in progress first and then
 * finished, each group led by a text header row. setDownloadList rebuilds the flat items list and
 * the map from downloadId to row index, and updateDownload uses that map to redraw a single row.
 * The row binder reports clicks, check changes and pause-icon taps by position; these update the
 * matching item in items and then forward its downloadId to the caller's callbacks. The bottom
 * bar's select-all and delete buttons act on each row's selected flag. Deleting asks for
 * confirmation, trims headers left without rows, rebuilds the index and reports the removed IDs.
 */
package com.solvilix.biz.base.download.components.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.base.databinding.BizTpBaseComponentDownloadBinding
import com.solvilix.biz.base.download.components.download.model.VModelDownload
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.ktx.showConfirmDialog
import app.resources.Drawables
import binder.DataItemViewBinder
import binder.HeaderViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import app.downloadmodel.DownloadDataItem as DataDownloadItem
import app.downloadmodel.ItemBase as ListItem
import app.downloadmodel.TextItem as HeaderItem
import org.apache.commons.lang3.StringUtils
import util.DimenUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * 封装 Download-RecyclerView 组件
 */
class ComponentDownload(
    private val context: Context,
    parent: ViewGroup,
    private val emptyLabel: String,
    private val onDelete: ((List<String>) -> Unit)?,
    private val onItemClick: ((String) -> Unit)?,
    private val onItemCheckedChanged: ((String, Boolean) -> Unit)?,
    private val onItemToggled: ((String) -> Unit)?,
) {

    /**
     * The adapter is handed this same list, so binder positions index straight into it. After any
     * change to it, rebuildPositionIndex must run before updateDownload can be relied on.
     */
    private val items = mutableListOf<ListItem>()

    // key | downloadId, value | 这个 downloadId 对应数据在 items 中的 index
    private val downloadIdToPosition: ConcurrentMap<String, Int> = ConcurrentHashMap()

    private lateinit var mBinding: BizTpBaseComponentDownloadBinding

    private lateinit var mAdapter: MultiTypeAdapter

    /**
     * bindEvents reads the lateinit mBinding, so initView has to run first.
     */
    init {
        initView(parent)
        bindEvents()
    }

    @Synchronized
    fun setDownloadList(downloadList: List<VModelDownload>) {
        // The list is refilled in place rather than replaced. When the result is empty, the
        // adapter is not notified, but setEmptyVisible hides the list view.
        items.clear()
        items.addAll(buildSectionedItems(downloadList))
        rebuildPositionIndex()

        setEmptyVisible(items.isEmpty())

        if (items.isNotEmpty()) {
            mAdapter.setItems(items)
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun buildSectionedItems(list: List<VModelDownload>): List<ListItem> {
        // partition keeps input order within each group. For example, [A finished, B unfinished, C
        // finished] becomes [header 正在下载, B, header 已下载, A, C].
        val (unfinished, finished) = list.partition { !it.isFinished }
        val sectionedItems = mutableListOf<ListItem>()
        sectionedItems += buildSection(unfinished, "正在下载")
        sectionedItems += buildSection(finished, "已下载")
        return sectionedItems
    }

    private fun buildSection(list: List<VModelDownload>, title: String): List<ListItem> {
        val sectionItems = mutableListOf<ListItem>()
        // An empty group adds no header, so at build time every header has at least one row under
        // it.
        if (list.isEmpty()) {
            return sectionItems
        }

        sectionItems += HeaderItem().apply {
            text = title
        }
        sectionItems += list.map { DataDownloadItem.bind(it) }
        return sectionItems
    }

    private fun initView(parentView: ViewGroup) {
        mAdapter = MultiTypeAdapter().apply {
            register(HeaderItem::class.java, HeaderViewBinder())
            // Each callback looks up items by the reported position, and only data rows react; a
            // header at that position is ignored.
            register(DataDownloadItem::class.java, DataItemViewBinder(
                onItemCheckIconClick = { targetView, position ->
                    val item = items[position]
                    if (item is DataDownloadItem) {
                        // The item's paused flag and icon are flipped locally first. The callback
                        // receives only the ID, not the new paused state.
                        toggleDownloadIcon(targetView, item)
                        onItemToggled?.invoke(item.downloadId)
                    }
                },
                onItemViewClick = { position ->
                    val item = items[position]
                    if (item is DataDownloadItem) {
                        onItemClick?.invoke(item.downloadId)
                    }
                },
                onItemCheckedChanged = { isChecked, position ->
                    val item = items[position]
                    if (item is DataDownloadItem) {
                        // Storing the flag on the item keeps it across rebinding and lets
                        // deleteSelected and selectAll see it.
                        item.selected = isChecked
                        onItemCheckedChanged?.invoke(item.downloadId, isChecked)
                    }
                }
            ))
        }
        // The layout is inflated with attachToRoot false, then added by hand after the parent's
        // existing children are removed.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mBinding = BizTpBaseComponentDownloadBinding.inflate(inflater, parentView, false).apply {
            widgetDownloadLayoutRv.layoutManager = LinearLayoutManager(context)
            // 取消 item 变化时的动画
            val animator = (widgetDownloadLayoutRv.itemAnimator as SimpleItemAnimator)
            // With change animations off, the notifyItemChanged calls from updateDownload redraw
            // the row without a cross-fade.
            animator.setSupportsChangeAnimations(false)
            widgetDownloadLayoutRv.adapter = mAdapter
        }
        parentView.removeAllViews()
        parentView.addView(mBinding.root)
    }

    private fun bindEvents() {
        mBinding.widgetDownloadTvSelectAll.setOnClickListener { view ->
            selectAll(view)
        }
        mBinding.widgetDownloadTvDelete.setOnClickListener { view ->
            deleteSelected(view)
        }
    }

    /**
     * This only ever sets rows to selected; nothing here clears the selection.
     */
    private fun selectAll(view: View) {
        items.forEach { item ->
            if (item is DataDownloadItem) {
                item.selected = true
            }
        }
        mAdapter.notifyDataSetChanged()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun deleteSelected(view: View) {
        // Header rows fail the type check, so only data rows can be selected for deletion.
        val selectedItems = items.filter { it is DataDownloadItem && it.selected }
        if (selectedItems.isEmpty()) {
            Toast.makeText(context, "您还没有选中视频", Toast.LENGTH_SHORT).show()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // Rows are removed only when the dialog's positive action runs, using the selection
        // captured at click time.
        context.showConfirmDialog("是否删除选中任务", onPositive = {
            removeItems(selectedItems)
            onDelete?.invoke(selectedItems.toDownloadIds())
        })
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * An empty list also hides the bottom bar; a non-empty one redraws every row.
     */
    private fun refreshState() {
        if (items.isEmpty()) {
            setEmptyVisible(true)
            hideBottomBar()
        } else {
            setEmptyVisible(false)
            mAdapter.notifyDataSetChanged()
        }
    }

    @Synchronized
    private fun setEmptyVisible(visible: Boolean) {
        mBinding.widgetDownloadLayoutRv.setVisibleIf(!visible)
        mBinding.widgetDownloadLayoutEmpty.setVisibleIf(visible)
        // The empty-state label is set again on every call, whichever way visibility goes.
        mBinding.widgetDownloadTvEmptyLabel.text = emptyLabel
    }

    private fun toggleDownloadIcon(ivDownloadCheck: ImageView, item: DataDownloadItem) {
        // An unpaused item gets the pause drawable and becomes paused; a paused one gets the start
        // drawable and resumes.
        if (!item.paused) {
            ivDownloadCheck.setImageDrawable(context.getDrawableOrThrow(Drawables.biz_tp_base_icon_download_pause))
            item.paused = true
        } else {
            ivDownloadCheck.setImageDrawable(context.getDrawableOrThrow(Drawables.biz_tp_base_icon_download_start))
            item.paused = false
        }
    }

    @Synchronized
    fun updateDownload(vModelDownload: VModelDownload) {
        // findPosition returns -1 when the ID has no entry in the index.
        val position = findPosition(vModelDownload.downloadId)
        // Bounds check in case the index is stale; an index that now holds a
        // HeaderItem is skipped by the type check.
        if (position != -1 && position < items.size) {
            val item = items[position]
            if (item is DataDownloadItem) {
                // The existing row object is passed to DataDownloadItem.bind, and then only that
                // one position is redrawn.
                DataDownloadItem.bind(vModelDownload, item)
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    fun showBottomBar() {
        mBinding.widgetDownloadLayoutBottom.setVisibleIf(true)
        val layoutParams = (mBinding.widgetDownloadLayoutRv.layoutParams as ViewGroup.MarginLayoutParams)
        // While the bar is shown, the list's bottom margin is set to 56 dp, converted to pixels
        // for this context; hideBottomBar sets it back to zero.
        layoutParams.bottomMargin = DimenUtils.dpToPx(context, 56f)
    }

    fun hideBottomBar() {
        mBinding.widgetDownloadLayoutBottom.setVisibleIf(false)
        val layoutParams = (mBinding.widgetDownloadLayoutRv.layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.bottomMargin = DimenUtils.dpToPx(context, 0f)
    }

    fun changeDownloadId(oldKey: String, newKey: String) {
        // This throws NullPointerException if oldKey is absent. Only the map is re-keyed: the
        // item's own downloadId is unchanged, and the next rebuildPositionIndex goes back to it.
        downloadIdToPosition[newKey] = downloadIdToPosition[oldKey]!!
        downloadIdToPosition -= oldKey
    }

    private fun rebuildPositionIndex() {
        downloadIdToPosition.clear()
        // For [header, X, Y, header, Z] this maps X→1, Y→2 and Z→4. If two rows share an ID, the
        // later index wins.
        items.indices
            .filter { items[it] is DataDownloadItem }
            .forEach { downloadIdToPosition[(items[it] as DataDownloadItem).downloadId] = it }
    }

    private fun removeItems(noNeedItems: List<ListItem>) {
        // Positions in downloadIdToPosition are rebuilt below, once the rows and headers are
        // settled, so updateDownload looks up the current index of each remaining download.
        items.removeAll(noNeedItems)

        // 删除后需要确保：
        //      1> 第一个位置的 HeaderItem 下仍有数据
        //      2> 最后一个位置不为 HeaderItem
        // 根据以上2点需要处理的情况包括以下几种：
        //      c1> 如果第二项为 HeaderItem 则删除第一项
        //      c2> 如果最后一项为 HeaderItem 则删除最后一项
        var last = 0
        // This finds the last header after index 0, or leaves last at 0 if there is none.
        for (i in items.indices) {
            if (i != 0 && items[i] is HeaderItem) { // 第一项始终是 HeaderItem，跳过
                last = i
            }
        }
        // A header at index 1 means the first group lost all its rows. For example, [h, h, Z]
        // becomes [h, Z].
        if (last == 1) {
            items.removeAt(0) // 第一个分组已被清空，删除其 HeaderItem
            last = 0
        }
        // This drops a trailing header with no rows under it. For example, [h, X, h] becomes [h,
        // X]. If both groups were emptied, [h, h] first becomes [h], and then this check empties
        // the list. For an empty list, size-1 is -1, so nothing is removed.
        if (last == items.size - 1) {
            items.removeAt(items.size - 1)
        }

        // Removals shift indices, so the map is rebuilt only after both trims.
        rebuildPositionIndex()
        refreshState()
    }

    /**
     * 转换成 DownloadID
     */
    private fun List<ListItem>.toDownloadIds(): List<String> = filterIsInstance<DataDownloadItem>().map { it.downloadId }

    /**
     * 获取 DownloadId 所在的位置
     */
    private fun findPosition(downloadId: String): Int {
        // StringUtils.equals is null-safe. The method returns the stored index for the first
        // matching key, or -1 when no key matches.
        for (key in downloadIdToPosition.keys) {
            if (StringUtils.equals(downloadId, key)) {
                return downloadIdToPosition[downloadId]!!
            }
        }
        return -1
    }
}
