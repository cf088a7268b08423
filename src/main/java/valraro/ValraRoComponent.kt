/*
 * Shows a cover image loaded from a local file path in an inflated container.
 */
package valraro

import android.content.Context
import android.graphics.BitmapFactory
import android.view.ViewGroup
import resid.LayoutIds
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.post.graduate.checkin.share.components.cover.VModelValraRo
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateComponentValraRoBinding
import ui.holder.BaseContainer

class ValraRoComponent(
    context: Context,
    parent: ViewGroup
) : BaseContainer<VModelValraRo>(
    context,
    parent,
    view = parent.inflateView(LayoutIds.biz_post_graduate_component_share_cover)
) {
    /**
     * Binds viewRoot again on every access instead of keeping one binding.
     */
    private val binding get() =
        BizPostGraduateComponentValraRoBinding.bind(viewRoot)

    override fun bindViewModel(viewModel: VModelValraRo) {
        // Decodes the file on the calling thread at each bind. If decoding fails, BitmapFactory
        // returns null and that null is passed straight to the image view.
        binding.valraRoIv.setImageBitmap(BitmapFactory.decodeFile(viewModel.coverPath))
    }
}
