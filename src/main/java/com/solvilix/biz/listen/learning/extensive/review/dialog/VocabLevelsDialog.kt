/*
 * Shows a bottom-anchored, full-width dialog that lists vocabulary levels in a four-column grid,
 * plus a trailing NO_MARK entry, and reports the user's choice. onViewCreated builds one item per
 * level, marks the one equal to initialLevel, and appends NO_MARK, which is selected when
 * initialLevel is null. A tap rewrites the selected flags in the adapter's own list and refreshes
 * it. It then records the choice with the tracker, posts a VocabLevelEvent on the event bus and
 * finally calls the listener if one was set.
 */
package com.solvilix.biz.listen.learning.extensive.review.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import recycler.SpeakAdapter
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutExtensiveVocabLevelsBinding
import com.solvilix.biz.listen.learning.extensive.review.adapter.VocabLevelRenderer
import com.solvilix.biz.listen.learning.extensive.review.event.VocabLevelEvent
import app.bus.BusUtils
import res.LayoutIds
import base.BaseDialog
import dialog.Tracker
import recycler.BaseItem

class VocabLevelsDialog(
    private val context: Context,
    private val initialLevel: ExtensiveApi.VocabLevel?,
    private val data: List<ExtensiveApi.VocabLevel>
) : BaseDialog() {

    interface VocabLevelListener {
        fun onLevelSelected(level: ExtensiveApi.VocabLevel)

        fun onCleared()
    }

    override fun getLayoutId(): Int {
        return LayoutIds.biz_listen_learning_layout_extensive_vocab_levels
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    private lateinit var mBindIng: BizListenLearningLayoutExtensiveVocabLevelsBinding
    private val adapter: SpeakAdapter<BaseItem> by lazy { SpeakAdapter(context) }
    private val layoutManager: GridLayoutManager by lazy { GridLayoutManager(context, 4) }
    /**
     * This listener is optional: with none set, taps still update the grid, the tracker and the
     * event bus.
     */
    private var listener: VocabLevelListener? = null

    fun setListener(listener: VocabLevelListener) {
        this.listener = listener
    }

    override fun initViews(rootView: View) {
        mBindIng = BizListenLearningLayoutExtensiveVocabLevelsBinding.bind(rootView)
        mBindIng.rvVocabLevels.layoutManager = layoutManager
        mBindIng.rvVocabLevels.adapter = adapter
        val list = arrayListOf<BaseItem>()
        for (level in data) {
            list.add(VocabLevelRenderer.Data(level, initialLevel == level))
        }
        // The NO_MARK entry must stay last, because onItemClick selects dataList.last() when
        // clearing. A non-null initialLevel that is absent from data leaves no item selected.
        list.add(VocabLevelRenderer.Data(ExtensiveApi.VocabLevel.NO_MARK, initialLevel == null))
        adapter.setData(list)
        adapter.setOnItemClickListener(::onItemClick)
        if (initialLevel == null) {
            Tracker.shared.get().record("空")
        }
    }

    private fun onItemClick(position: Int) {
        val item = adapter.dataList[position] as VocabLevelRenderer.Data
        // Tapping the level that is already selected falls into the else branch and clears the
        // choice. For example, with three levels, tapping selected index 1 moves the selection to
        // index 3, the NO_MARK entry, and posts a null level.
        if (item.level != ExtensiveApi.VocabLevel.NO_MARK && !item.selected) {
            // 之前没有选中过
            adapter.dataList.forEach { (it as VocabLevelRenderer.Data).selected = false }
            item.selected = true
            adapter.refresh()
            Tracker.shared.get().record(item.level.name)
            BusUtils.post(VocabLevelEvent(item.level))
            listener?.onLevelSelected(item.level)
        } else {
            // 选中 “空”
            adapter.dataList.forEach { (it as VocabLevelRenderer.Data).selected = false }
            (adapter.dataList.last() as VocabLevelRenderer.Data).selected = true
            adapter.refresh()
            Tracker.shared.get().record("空")
            BusUtils.post(VocabLevelEvent(null))
            listener?.onCleared()
        }
    }

}
