/*
 * Shows videos as numbered rows, where only the row at playingPosition reveals a slot container
 * handed to the caller through onSlotAttach. Setting playingPosition rebinds every row, so the old
 * playing row detaches and hides its container and the new one attaches. Setting playing refreshes
 * only the playing row's icon through a "play_state" payload, which the partial bind handles.
 * Recycled holders always detach their container. The caller supplies data through updateList,
 * syncs playing state in, and receives taps through onItemClick.
 */
package com.solvilix.school.fenneyes.ui.picturebook

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.school.R
import com.solvilix.school.fenneyes.model.Video

class VideoListAdapter : RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>() {
    /**
     * This is replaced wholesale by updateList, and it starts empty, so the item count is 0 until
     * then.
     */
    private var videos: List<Video> = emptyList()

    /** 点击整行/按钮时回调 */
    var onItemClick: ((Video, Int) -> Unit)? = null

    /**
     * 正在播放项的 slotContainer 通过此回调交给调用方挂载。
     */
    var onSlotAttach: ((ViewGroup) -> Unit)? = null
    /**
     * This runs for a row's container whenever that row binds as non-playing or is recycled, so it
     * can receive containers that never held the caller's view.
     */
    var onSlotDetach: ((ViewGroup) -> Unit)? = null

    /**
     * -1 means no row is playing, because it is outside videos.indices. Any assignment, even the
     * same value, triggers a full rebind.
     */
    var playingPosition: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** 是否正在播放（由外部同步进来，用于刷新播放按钮图标） */
    var playing: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                // 只刷新正在播放的那一项，避免全量刷新
                if (playingPosition in videos.indices) {
                    notifyItemChanged(playingPosition, "play_state")
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]

        // 如果当前是正在播放的项，显示 slotContainer 并交给 onSlotAttach
        // 否则 detach 并隐藏容器
        if (position == playingPosition) {
            holder.slotContainer.visibility = View.VISIBLE
            onSlotAttach?.invoke(holder.slotContainer)
        } else {
            onSlotDetach?.invoke(holder.slotContainer) // 确保从旧 holder detach
            holder.slotContainer.visibility = View.GONE
        }

        // The label comes from the position, not from the video, so row 0 shows number 1.
        holder.nameView.text = "微课讲解${position + 1}"
        // 始终显示播放按钮
        holder.playButton.visibility = View.VISIBLE
        holder.playButton.setImageResource(
            if (position == playingPosition && playing) R.drawable.fenneyes_btn_pause
            else R.drawable.fenneyes_btn_play
        )

        // 隐藏本项下分割线：
        // 1. 最后一项不显示
        // 2. 正在播放项的上一项不显示
        val isLast = position == videos.size - 1
        // For example, with playingPosition 3 the divider under row 2 is hidden; with -1 this
        // matches position -2, so it never applies.
        val isBeforePlaying = position == playingPosition - 1
        holder.divider.visibility = if (isLast || isBeforePlaying) View.GONE else View.VISIBLE

        // 点击整行/播放按钮 → 回调 onItemClick
        val openVideo = { onItemClick?.invoke(video, position) }
        holder.itemView.setOnClickListener { openVideo() }
        holder.playButton.setOnClickListener { openVideo() }
    }

    /**
     * 局部刷新播放按钮：仅更新图标
     */
    override fun onBindViewHolder(
        holder: VideoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only this payload takes the short path. An empty or different payload list falls back to
        // super, which performs the full two-argument bind.
        if (payloads.contains("play_state")) {
            holder.playButton.setImageResource(
                if (position == playingPosition && playing) R.drawable.fenneyes_btn_pause
                else R.drawable.fenneyes_btn_play
            )
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = videos.size

    override fun onViewRecycled(holder: VideoViewHolder) {
        super.onViewRecycled(holder)
        // This pulls the caller's view out of a row leaving the screen, so it is never left inside
        // a reused holder.
        onSlotDetach?.invoke(holder.slotContainer)
        holder.slotContainer.visibility = View.GONE
    }

    fun updateList(newItems: List<Video>) {
        Log.d("FenneyesPB", "VideoListAdapter.updateList size=${newItems.size}")
        // playingPosition and playing are left unchanged, so they keep pointing at the same index
        // in the new list.
        videos = newItems
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once per holder, so item_video must contain all four ids.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val slotContainer: ViewGroup = itemView.findViewById(R.id.container_video_slot)
        val nameView: TextView = itemView.findViewById(R.id.tv_video_name)
        val playButton: ImageView = itemView.findViewById(R.id.btn_play_pause)
        val divider: View = itemView.findViewById(R.id.divider)
    }

    private companion object
}
