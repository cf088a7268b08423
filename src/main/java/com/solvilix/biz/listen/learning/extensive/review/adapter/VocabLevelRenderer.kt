/*
 * Renders one vocabulary level as a selectable cell: the level's name is the title, and the item's
 * selected flag drives both the wrapper's selected state and whether the mark is shown.
 */
package com.solvilix.biz.listen.learning.extensive.review.adapter

import android.view.View
import recycler.ArticleView
import recycler.BaseItem
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemExtensiveVocabLevelBinding
import com.solvilix.ui.cview.rv.ext.BindRenderer

class VocabLevelRenderer(binding: BizListenLearningItemExtensiveVocabLevelBinding) :
    ArticleView<BizListenLearningItemExtensiveVocabLevelBinding, VocabLevelRenderer.Data>(binding) {

    override fun bind(data: Data) {
        binding.title.text = data.level.name
        binding.titleWrapper.isSelected = data.selected
        // The mark uses GONE rather than INVISIBLE when unselected, so it takes no layout space.
        binding.mark.visibility = if (data.selected) View.VISIBLE else View.GONE
    }

    @BindRenderer(VocabLevelRenderer::class)
    data class Data(
        val level: ExtensiveApi.VocabLevel,
        var selected: Boolean
    ) : BaseItem()

}
