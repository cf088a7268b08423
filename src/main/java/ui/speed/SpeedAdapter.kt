/*
 * Lists playback speeds in a RecyclerView and highlights the selected row. setSpeeds replaces the
 * list, and setSelectedIndex moves the highlight; both redraw every row. A click reports the index
 * and speed to the listener but does not move the highlight, so the caller must call
 * setSelectedIndex.
 */
package ui.speed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIdRes
import app.resources.ResourceIds
import com.solvilix.biz.base.ktx.inflateView

class SpeedAdapter : RecyclerView.Adapter<SpeedAdapter.SpeedViewHolder>() {

    private val speeds = mutableListOf<Float>()
    private var listener: SpeedSelectListener? = null
    /**
     * Starts at index 2 until setSelectedIndex is called. An index outside the list highlights no
     * row.
     */
    private var selectedIndex: Int = 2;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SpeedViewHolder(parent.inflateView(LayoutIdRes.biz_tp_base_layout_video_speed_item))

    override fun onBindViewHolder(holder: SpeedViewHolder, position: Int) =
            holder.bind(speeds[position], position == selectedIndex)

    fun setSpeeds(messageList: List<Float>) {
        speeds.clear()
        speeds.addAll(messageList)
        notifyDataSetChanged()
    }

    fun setListener(listener: SpeedSelectListener) {
        this@SpeedAdapter.listener = listener;
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    override fun getItemCount(): Int = this.speeds.size

    interface SpeedSelectListener {
        fun onSpeedSelected(index: Int, speed: Float);
    }

    inner class SpeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION appears while the row is being removed or laid out. Skipping it
                // keeps speeds[position] in range.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onSpeedSelected(position, speeds[position])
            }
        }

        fun bind(speed: Float, selected: Boolean) {
            val textView = itemView.findViewById<TextView>(ResourceIds.tv_speed)!!;
            // For example, 1.5f shows as "1.5X" and 1.0f as "1.0X".
            textView.text = "${speed}X"
            // The selected row gets an accent colour. Other rows get a colour whose eight-digit
            // form puts alpha first.
            if (selected) {
                textView.setTextColor(Color.parseColor("#00AEB3"));
            } else {
                textView.setTextColor(Color.parseColor("#E5F8FAFB"));
            }
        }
    }
}
