/*
 * Shows text-picture reader pages, one per sentence, using the same page layout as the picture
 * reader but filling its translation view with the sentence's translation. Every page's
 * translation tap goes to the one onTranslationClick callback. That callback gets no page index,
 * so the owner must act on state shared by the whole screen.
 */
package com.solvilix.school.fenneyes.ui.read.textpicture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilix.school.R
import com.solvilix.school.fenneyes.model.ArticleSentence

/** One page a sentence: its picture and translation; tapping the translation hides or shows the text. */
class TextPictureAdapter : RecyclerView.Adapter<TextPictureAdapter.Holder>() {
    private var items: List<ArticleSentence> = emptyList()
    var onTranslationClick: (() -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setItems(list: List<ArticleSentence>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.fenneyes_item_picture_page, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_picture)
        // Loaded on every bind, so a recycled page does not keep the previous picture.
        Glide.with(image).load(item.imageUrl).into(image)
        holder.itemView.findViewById<TextView>(R.id.tv_sentence_trans).apply {
            text = item.trans
            setOnClickListener { onTranslationClick?.invoke() }
        }
    }
}
