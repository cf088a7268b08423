/*
 * Fills the announcement bar from a VModelAnnouncement on each bind, setting its text, its
 * visibility and a close button. The bar shows only when the model is visible and its description
 * has non-blank text.
 */
package announcement

import android.content.Context
import android.view.ViewGroup
import app.ids2.LayoutIds
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.ktx.putBooleanPref
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.broadcast.databinding.BizBroadcastComponentAnnouncementBinding
import com.solvilix.biz.broadcast.detail.components.announcement.VModelAnnouncement
import ui.holder.BaseContainer

/**
 * The live room's announcement bar: shows the broadcast's description until the user closes it;
 * closing is remembered under the model's key.
 */
class AnnouncementComponent(context: Context, parent: ViewGroup) :
    BaseContainer<VModelAnnouncement>(context, parent, view = parent.inflateView(LayoutIds.biz_broadcast_component_announcement)) {

    /**
     * A getter, so each access binds viewRoot again and returns a new binding object.
     */
    private val binding get() = BizBroadcastComponentAnnouncementBinding.bind(viewRoot)

    fun bind(viewModel: VModelAnnouncement) = bindViewModel(viewModel)

    override fun bindViewModel(viewModel: VModelAnnouncement) {
        binding.announcementTvText.text = viewModel.desc
        viewRoot.setVisibleIf(viewModel.isVisible && viewModel.desc.isNotBlank())
        binding.announcementIvClose.setOnClickListener {
            // Stores false under the model's spKey, then hides the bar. This component never reads
            // that value back, so on the next bind the model's isVisible decides again.
            context.putBooleanPref(viewModel.spKey, false)
            viewRoot.setVisibleIf(false)
        }
    }
}
