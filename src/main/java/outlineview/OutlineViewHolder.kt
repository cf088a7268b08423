package outlineview

import android.content.Context
import android.view.ViewGroup
import app.resid.LayoutIds
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.post.graduate.course.components.outline.VModelOutline
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateItemVideoOutlineBinding
import ui.holder.BaseContainer

/**
 * One outline row of a video course (its title and content), added to the given container; with
 * removeExisting false the rows of a course stack up in it.
 */
class OutlineViewHolder(context: Context, parent: ViewGroup, removeExisting: Boolean) : BaseContainer<VModelOutline>(
    context, parent, view = parent.inflateView(LayoutIds.biz_post_graduate_item_video_outline), removeExisting = removeExisting
) {

    private val binding get() = BizPostGraduateItemVideoOutlineBinding.bind(viewRoot)

    fun bind(outline: VModelOutline) {
        binding.outlineItemTvTitle.text = outline.title
        binding.outlineItemTvContent.text = outline.content
    }
}
