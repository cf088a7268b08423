/*
 * Shows a list of domain checks in a RecyclerView, one row per DetectItem with the domain and a
 * colored status line. Callers hand over a whole list through replaceItems, then move each item
 * through markChecking, markSucceeded or markFailed. Those methods only change the item's text and
 * color, so a row shows the new state only after the caller notifies the adapter and the row is
 * bound again.
 */
package com.solvilix.biz.app.sdk.apm.network.detect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appsdk.IdRes
import appsdk.LayoutRes
import commonres.ColorRes

class DetectAdapter : RecyclerView.Adapter<DetectAdapter.ViewHolder>() {
    /**
     * Owned by the adapter; getItems hands out this same list, so a reader sees the contents of
     * any later replaceItems call.
     */
    private val items = mutableListOf<DetectItem>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val domainView: TextView = itemView.findViewById(IdRes.network_detect_domain)
        val resultView: TextView = itemView.findViewById(IdRes.network_detect_result)
    }

    data class DetectItem(
        val domain: String,
        var result: String
    ) {
        /**
         * A new item starts gray; only the three mark methods change it, and each pairs a status
         * text with its color.
         */
        var colorRes: Int = ColorRes.color_555_gray

        fun markFailed(msg: String) {
            result = "检测失败: $msg"
            colorRes = ColorRes.color_c41_red
        }

        fun markSucceeded(elapsedMs: Long) {
            result = "检测成功: $elapsedMs ms"
            colorRes = ColorRes.color_4ca_green_186_green
        }

        fun markChecking() {
            result = "检测中..."
            colorRes = ColorRes.color_37b_blue_169_blue
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.biz_app_sdk_network_detect_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.domainView.text = item.domain
        holder.resultView.text = item.result
        // colorRes holds a color resource id, which is resolved against the row's context on every
        // bind.
        holder.resultView.setTextColor(holder.itemView.context.resources.getColor(item.colorRes))
    }

    override fun getItemCount(): Int = items.size

    fun replaceItems(newItems: List<DetectItem>) {
        items.clear()
        items.addAll(newItems)
        // Every row is redrawn, since the whole list may have changed.
        notifyDataSetChanged()
    }

    fun getItems(): List<DetectItem> = items
}
