/*
 * Binds one word chip in a vocabulary explanation list: the word text, a lock icon shown only for
 * locked items, and a selected look that switches the text color, the lock drawable and the
 * container's selected state together.
 */
package com.solvilix.biz.listen.learning.extensive.review.adapter

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import recycler.ArticleView
import recycler.BaseItem
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemVocabularyExplanationWordBinding
import com.solvilix.ui.cview.rv.ext.BindRenderer
import res.ColorIds
import res.DrawableIds

class VocabularyExplanationWordRenderer(binding: BizListenLearningItemVocabularyExplanationWordBinding) :
    ArticleView<BizListenLearningItemVocabularyExplanationWordBinding, VocabularyExplanationWordRenderer.Data>(binding) {

    @BindRenderer(VocabularyExplanationWordRenderer::class)
    data class Data(
        val word: String,
        val lock: Boolean,
        var selected: Boolean
    ) : BaseItem()

    override fun bind(data: Data) {
        binding.tvWord.text = data.word
        binding.ivLock.isVisible = data.lock
        /**
         * Each branch sets both the color and the icon, so a view reused from another item keeps
         * none of its earlier look.
         */
        var containerSelected = false
        if (data.selected) {
            binding.tvWord.setTextColor(ContextCompat.getColor(context, ColorIds.biz_listen_learning_color_dfaf5e_d49845))
            binding.ivLock.setImageResource(DrawableIds.biz_listen_learning_icon_vocabulary_explanation_lock_selected)
            containerSelected = true
        } else {
            binding.tvWord.setTextColor(ContextCompat.getColor(context, ColorIds.biz_listen_learning_color_a7a7a7_797979))
            binding.ivLock.setImageResource(DrawableIds.biz_listen_learning_icon_vocabulary_explanation_lock)
        }
        binding.llWordContainer.isSelected = containerSelected
    }
}
