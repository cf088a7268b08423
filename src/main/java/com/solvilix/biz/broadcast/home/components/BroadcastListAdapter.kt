/*
 * Renders broadcast items as list rows with title, time, optional head and evaluation sections and
 * one status badge. bind stores each row's item so that the click handlers, set up once per
 * holder, can act on its status and evaluation URL through callbacks that setListener installs;
 * setListener must run before the first tap.
 */
package com.solvilix.biz.broadcast.home.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.solvilix.base.android.ListAdapter
import com.solvilix.biz.base.ktx.setFakeBold
import com.solvilix.biz.base.ktx.setThrottledClickListener
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.broadcast.databinding.BizBroadcastLayoutItemLiveItemBinding
import com.solvilix.biz.broadcast.home.components.BroadcastStatus.INCOMING
import com.solvilix.biz.broadcast.home.components.BroadcastStatus.REVIEWING
import com.solvilix.biz.broadcast.home.components.BroadcastStatus.STREAMING
import com.solvilix.biz.broadcast.home.components.BroadcastStatus.UPLOADING
import com.solvilix.biz.broadcast.home.components.BroadcastStatus.WAITING

/**
 * The staff flag, fixed at construction, lets staff users open WAITING and OFFLINE rows.
 */
class BroadcastListAdapter(context: Context, private val staff: Boolean) :
    ListAdapter<
            BroadcastListAdapter.ViewHolder,
            ListAdapter.OnItemClickListener,
            VModelBroadcastItem>(context) {

    inner class ItemListeners {
        var onItemClick: ((position: Int) -> Unit)? = null
            private set
        var onEvaluationClick: ((url: String) -> Unit)? = null
            private set

        fun itemClick(action: (position: Int) -> Unit) {
            onItemClick = action
        }

        fun evaluationClick(action: (url: String) -> Unit) {
            onEvaluationClick = action
        }
    }

    private lateinit var mListener: ItemListeners

    /**
     * Builds a fresh ItemListeners and publishes it only after the builder has run, so a later
     * call replaces both callbacks.
     */
    fun setListener(listenerBuilder: ItemListeners.() -> Unit) {
        val listeners = ItemListeners()
        listenerBuilder.invoke(listeners)
        mListener = listeners
    }

    fun appendItems(dataList: List<VModelBroadcastItem>) {
        items.addAll(dataList)
        // notifyDataSetChanged redraws every row, not only the appended ones.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BizBroadcastLayoutItemLiveItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: BizBroadcastLayoutItemLiveItemBinding) :
        ItemHolder(binding.root) {

        /**
         * Set on each non-null bind and read by the click handlers at tap time.
         */
        private lateinit var mVModelBroadcastItem: VModelBroadcastItem

        init {
            binding.liveTvTitle.setFakeBold()
            // adapterPosition gives the row's position at tap time, not at bind time.
            binding.liveLayoutItemViewRoot.setOnClickListener {
                when (mVModelBroadcastItem.liveStatus) {
                    STREAMING,
                    INCOMING,
                    REVIEWING,
                    -> mListener.onItemClick?.invoke(adapterPosition)

                    // Uploading items are not opened; a short toast is shown instead.
                    UPLOADING -> {
                        Toast.makeText(itemView.context, "录播视频正在上传中, 请稍等~", Toast.LENGTH_SHORT).show()
                    }

                    else -> {
                        // Items in the remaining states are only opened for staff users
                        if (staff) {
                            // Reached for WAITING and OFFLINE.
                            mListener.onItemClick?.invoke(adapterPosition)
                        }
                    }
                }
            }
            binding.liveLayoutEvaluation.setThrottledClickListener {
                // The URL comes from the item the holder was last bound to.
                mListener.onEvaluationClick?.invoke(mVModelBroadcastItem.evaluationUrl)
            }
        }

        fun bind(model: VModelBroadcastItem?) {
            // A null model returns early, leaving the views and the stored item from the previous
            // binding.
            if (model == null) {
                return
            }
            mVModelBroadcastItem = model
            binding.liveLayoutHead.setVisibleIf(model.isContainHead)
            binding.liveTvTitle.text = model.title
            binding.liveTvTime.text = model.timeLabel
            binding.liveLayoutEvaluation.setVisibleIf(model.evaluationVisible)
            // Every status child is hidden first because holders are recycled and would otherwise
            // keep the previous item's badge.
            for (i in 0 until binding.liveLayoutStatus.childCount) {
                binding.liveLayoutStatus.getChildAt(i).visibility = View.GONE
            }
            // OFFLINE matches no branch, so such rows show no badge.
            when (model.liveStatus) {
                INCOMING -> binding.liveTvPreStart.visibility = View.VISIBLE
                STREAMING -> binding.liveLayoutLiving.visibility = View.VISIBLE
                REVIEWING -> binding.liveTvRecord.visibility = View.VISIBLE
                UPLOADING -> binding.liveTvUploading.visibility = View.VISIBLE
                WAITING -> binding.liveTvWaiting.visibility = View.VISIBLE
                else -> {
                }
            }
        }
    }
}
