/*
 * Inflates a thinking-training page that shows a Chinese prompt followed by one item per thinking
 * sentence. Each item pairs a Chinese line with an English line that is covered by a shade;
 * tapping the shade hides it and shows the English. The English lines support word selection,
 * which is forwarded to the onWordSelected callback, and the next button is forwarded to
 * onNextClick. Callbacks are looked up only when an event fires, so configureListeners and
 * bindPage can be called in either order.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.setNotoSansHansRegular
import com.solvilix.biz.base.ktx.setSourceSerifProRegular
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.setThrottledClickListener
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutItemThinkingBinding
import com.solvilix.biz.pg.daily.paper.databinding.BizPgLorvoDexLayoutPageThinkingBinding
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingSentence
import com.solvilix.biz.ws.WordSelectionView

class ThinkingPageHolder(parent: ViewGroup) {

    private val binding: BizPgLorvoDexLayoutPageThinkingBinding

    private var listeners: ThinkingPageListeners? = null

    val rootView: View

    init {
        val context = parent.context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is not attached to the parent, so the caller must add rootView to its
        // container.
        binding = BizPgLorvoDexLayoutPageThinkingBinding.inflate(inflater, parent, false)
        rootView = binding.root

        initView()
    }

    private fun initView() {
        binding.thinkingTvTips.setNotoSansHansRegular()
        binding.thinkingTvSentenceCn.setNotoSansHansMedium()
        binding.thinkingBtnTranslationNext.setNotoSansHansMedium()

        binding.thinkingBtnTranslationNext.setThrottledClickListener {
            listeners?.onNextClick?.invoke()
        }
    }

    /**
     * Optional callbacks for this page. They can be assigned only through the setter functions,
     * inside the configureListeners builder.
     */
    inner class ThinkingPageListeners {
        var onNextClick: (() -> Unit)? = null
            private set
        var onWordSelected: ((view: View, selection: String) -> Unit)? = null
            private set

        fun setOnNextClickListener(action: () -> Unit) {
            onNextClick = action
        }

        fun setOnWordSelectedListener(action: (view: View, selection: String) -> Unit) {
            onWordSelected = action
        }
    }

    /**
     * Fills one item from its sentence. The binding parameter shadows the page binding, so this
     * writes only to the item's views.
     */
    private fun bindSentence(
        binding: BizPgLorvoDexLayoutItemThinkingBinding,
        sentence: ThinkingSentence,
    ) {
        binding.itemThinkingTvCn.text = sentence.cn
        binding.itemThinkingTvEn.setContent(sentence.en)
    }

    // Tapping the shade reveals the English sentence beneath it.
    private fun onShadeClick(binding: BizPgLorvoDexLayoutItemThinkingBinding, view: View?) {
        // Changes only the item whose binding was captured when its shade listener was set; other
        // items keep their shade.
        binding.itemThinkingTvEnShade.setGone()
        binding.itemThinkingTvEn.setVisible()
    }

    private fun onWordSelected(view: WordSelectionView, selection: String) {
        listeners?.onWordSelected?.invoke(view, selection)
    }

    /**
     * Rebuilds every item on each call. Old items are removed first, so a rebind clears any
     * revealed state and does not duplicate rows.
     */
    fun bindPage(thinkingPage: ThinkingPage) {
        binding.thinkingTvSentenceCn.text = thinkingPage.sentenceCn

        binding.thinkingLayoutSentences.removeAllViews()
        thinkingPage.thinkingSentences.forEach { sentence ->

            val inflater =
                rootView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Inflated without attaching and added at the end of the block, so items appear in the
            // same order as thinkingSentences.
            BizPgLorvoDexLayoutItemThinkingBinding.inflate(
                inflater,
                binding.thinkingLayoutSentences,
                false
            )
                .also { itemBinding ->

                    itemBinding.itemThinkingTvCn.setNotoSansHansMedium()
                    itemBinding.itemThinkingTvEn.setSourceSerifProRegular()
                    itemBinding.itemThinkingTvEn.setWordSelectable(true)
                    itemBinding.itemThinkingTvEnShade.setOnClickListener { v ->
                        onShadeClick(itemBinding, v)
                    }
                    // Word selections from every item share the page-level onWordSelected
                    // callback.
                    itemBinding.itemThinkingTvEn.setOnWordSelectedListener { view, selection ->
                        onWordSelected(view, selection)
                    }

                    bindSentence(itemBinding, sentence)
                    binding.thinkingLayoutSentences.addView(itemBinding.root)

                }

        }
    }

    /**
     * Replaces the listeners with a fresh object built by the given block; any callback the block
     * does not set becomes null.
     */
    fun configureListeners(listenerBuilder: ThinkingPageListeners.() -> Unit) {
        val newListeners = ThinkingPageListeners().apply(listenerBuilder)
        listeners = newListeners
    }

}
