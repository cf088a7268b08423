/*
 * Shows picture-reading pages, one per sentence. setPages replaces the whole list, and setZoomed
 * flips one flag that every page shares. Both rebind all pages, so a zoom change also reaches
 * pages already on screen.
 */
package com.solvilix.school.fenneyes.ui.read.picture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilix.school.R
import com.solvilix.school.fenneyes.model.ArticleSentence

/** One page a sentence: its picture, and its text unless the picture is zoomed. */
class PicturePageAdapter : RecyclerView.Adapter<PicturePageAdapter.Holder>() {
    private var pages: List<ArticleSentence> = emptyList()
    private var zoomed = false

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setPages(list: List<ArticleSentence>) { pages = list; notifyDataSetChanged() }
    fun setZoomed(isZoomed: Boolean) { zoomed = isZoomed; notifyDataSetChanged() }

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.fenneyes_item_picture_page, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val page = pages[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_picture)
        // The picture is loaded on every bind, so a recycled page gets its own image instead of
        // the previous sentence's.
        Glide.with(image).load(page.imageUrl).into(image)
        // The sentence itself goes into the view with the translation id. While zoomed, that view
        // is GONE and the picture gets the page's room.
        holder.itemView.findViewById<TextView>(R.id.tv_sentence_trans).apply {
            text = page.sentence
            visibility = if (zoomed) View.GONE else View.VISIBLE
        }
    }
}
