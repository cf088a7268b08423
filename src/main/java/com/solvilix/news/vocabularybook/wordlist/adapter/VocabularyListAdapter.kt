/*
 * Binds wrapped vocabulary entries into RecyclerView rows. Each row shows the word, its US
 * phonetic, up to two Chinese senses, an important-root tag, a label and the latest source
 * sentence. onCreateViewHolder inflates a row whose ViewHolder caches the views and wires their
 * clicks, and onBindViewHolder fills them from the VocabularyInfoWrapper at that position. Clicks
 * go to an optional ItemActionListener set through setActionListener, or open the detail activity.
 * A wrapper's isSelectedMode puts its row into an editing state: the select icon shows, the sound
 * icon hides and the inner views stop taking clicks, so taps reach the row's own handler.
 */
package com.solvilix.news.vocabularybook.wordlist.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.solvilix.api.vocabularybook.model.Source
import com.solvilix.api.vocabularybook.model.Vocabulary
import com.solvilix.api.vocabularybook.model.VocabularyInfo
import com.solvilix.base.android.BaseRecyclerAdapter
import com.solvilix.biz.reading.databinding.ItemVocabularyListBinding
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot
import com.solvilix.biz.reading.utils.DurationFormatter
import com.solvilix.biz.reading.utils.TextStyleUtil
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity
import com.solvilix.news.vocabularybook.wordlist.adapter.VocabularyListAdapter.VocabularyInfoWrapper
import helper.VocabularyHelper
import font.FontHelper
import analytics.ReadingTracker
import date.DateUtils
import res.ColorIds
import res.LayoutIds

class VocabularyListAdapter(context: Context) :
    BaseRecyclerAdapter<Any?, VocabularyInfoWrapper>(context) {
    /**
     * Callbacks for row interactions. The listener may be null: sound and source taps then do
     * nothing, and a row tap only opens the detail activity.
     */
    interface ItemActionListener {
        fun onSoundClick(v: ImageView, info: VocabularyInfo?)
        fun onSourceClick(v: View, source: Source?)
        fun onItemClick(wrapper: VocabularyInfoWrapper, pos: Int)
        fun onItemSelected(wrapper: VocabularyInfoWrapper, pos: Int)
    }

    /**
     * The typefaces and highlightColor are assigned in the init block below. Kotlin runs property
     * initializers and init blocks in declaration order, so all of them are set before any
     * ViewHolder reads them.
     */
    private val wordTypeface: Typeface
    private val pronTypeface: Typeface
    private val sentenceTypeface: Typeface
    private val textColor = ContextCompat.getColor(context, ColorIds.color_222222)
    private val highlightColor: Int
    private var actionListener: ItemActionListener? = null

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val binding: ItemVocabularyListBinding = ItemVocabularyListBinding.bind(itemView)
        /**
         * Shared by the sentence and source views. It looks up the current row's source object and
         * passes it to onSourceClick, or shows an error toast when the item or its source is null.
         * Nothing happens when no listener is set.
         */
        private val clickListener: View.OnClickListener = View.OnClickListener { v: View? ->
            actionListener?.let {
                getItem(adapterPosition)?.vocabularyInfo?.objects?.run {
                    it.onSourceClick(v!!, this)
                } ?: Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show()
            }
        }
        /**
         * Passes this ImageView and the row's VocabularyInfo, which can be null when getItem finds
         * nothing.
         */
        val soundView: ImageView = binding.sound.apply {
            setOnClickListener { v ->
                actionListener?.let {
                    it.onSoundClick(this@apply, getItem(adapterPosition)?.vocabularyInfo)
                }
            }
        }
        val wordView: TextView = binding.word.also {
            it.typeface = wordTypeface
        }
        val pronView: TextView = binding.pron.also {
            it.typeface = pronTypeface
        }
        val cnDefView: TextView = binding.cnDef
        val sentenceView: TextView = binding.sentenceContainer.sentence.also {
            it.typeface = sentenceTypeface
            it.setOnClickListener(clickListener)
        }
        val sourceView: TextView = binding.sentenceContainer.source.apply {
            setOnClickListener(clickListener)
        }
        val dateView: TextView = binding.sentenceContainer.date
        /**
         * The root tag and label clicks only send a tracking event, and the label event carries
         * the label's current text.
         */
        val rootView: View = binding.wsLayoutTag.root.apply {
            setOnClickListener {
                ReadingTracker.getInstance().trackClick("生词列表页", "重要词根")
            }
        }
        private val iconRightView: View = binding.sentenceContainer.iconRight
        val labelView: TextView = binding.tvLabel.root.apply {
            setOnClickListener {
                ReadingTracker.getInstance().trackClick("生词列表页", this.text.toString())
            }
        }

        val sentenceContainer: ViewGroup = binding.sentenceContainer.root
        val selectView: ImageView = binding.ivSelect


        /**
         * In selection mode a row tap reports onItemSelected. Otherwise it opens the detail screen
         * for the vocabularyId and then calls onItemClick. A null result from withVocabulary shows
         * an error toast instead.
         */
        init {
            itemView.setOnClickListener { v ->
                val infoWrapper = getItem(adapterPosition)
                if (VocabularyHelper.withVocabulary(infoWrapper, infoWrapper?.vocabularyInfo) { _, info ->
                        if (infoWrapper.isSelectedMode) {
                            // 编辑模式下执行选中坐标
                            actionListener?.onItemSelected(infoWrapper, adapterPosition)
                        } else {
                            // 正常进入单词详情页
                            context.startActivity(
                                VocabularyDetailActivity.createIntent(context, info.vocabulary.vocabularyId)
                            )
                            actionListener?.onItemClick(infoWrapper, adapterPosition)
                        }
                    } == null) {
                    Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * A source counts only when both its name and its content are non-empty. For example, content
     * with an empty name gives null, and the sentence area is then hidden.
     */
    private fun getValidSource(source: Source?): Source? {
        return if (source != null && !source.sourceName.isNullOrEmpty() && !source.sourceContent.isNullOrEmpty()) {
            source
        } else {
            null
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Holders of another type and positions outside 0 until itemCount are left unbound.
        if (viewHolder !is ViewHolder
            || position >= itemCount
            || position < 0
        ) {
            return
        }

        val wrapper = getItem(position)
        VocabularyHelper.withVocabulary(wrapper, wrapper.vocabularyInfo) { data, info ->
            // 显示单词
            viewHolder.wordView.text = info.vocabulary.word
            // 显示音标和播放按钮
            info.vocabulary.sound.run {
                // The sound icon is hidden when neither US nor UK audio exists, and also in
                // selection mode even when audio exists.
                viewHolder.soundView.visibility = if (audioUsName.isNullOrEmpty() && audioUkName.isNullOrEmpty())
                    View.GONE
                else if(data.isSelectedMode) View.GONE else View.VISIBLE
                viewHolder.selectView.apply {
                    visibility = if(data.isSelectedMode) View.VISIBLE else View.GONE
                    isSelected = data.isSelected
                }
                // Only the US IPA is shown, wrapped in slashes: "ˈæpl" becomes "/ˈæpl/". An empty
                // value hides the view.
                viewHolder.pronView.run {
                    if (!TextUtils.isEmpty(ipaUs)) {
                        visibility = View.VISIBLE
                        text = String.format("/%s/", ipaUs)
                    } else {
                        visibility = View.GONE
                    }
                }
            }
            // 显示中文释义
            viewHolder.cnDefView.run {
                val defText = buildDefinitionText(info.vocabulary.senses)
                if (defText.isNotEmpty()) {
                    visibility = View.VISIBLE
                    text = defText
                } else {
                    visibility = View.GONE
                }
            }
            // 显示重要词根
            viewHolder.rootView.visibility =
                if (data.vocabWithImportantRoot?.hasImportantRoot == true)
                    View.VISIBLE
                else
                    View.GONE
            // Clickability is set in both branches because holders are recycled. A holder last
            // bound in selection mode must become clickable again.
            if (data.isSelectedMode) {
                viewHolder.rootView.isClickable = false
            } else {
                viewHolder.rootView.isClickable = true
            }
            // 重点词label
            viewHolder.labelView.run {
                // The label shows the tag text when there is one, and is hidden when the tag or
                // its text is null or empty.
                if (data.mLabelTag?.tag.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = data.mLabelTag?.tag
                }
                if (data.isSelectedMode) {
                    isClickable = false
                } else {
                    isClickable = true
                }
            }
            // 展示最新语境
            getValidSource(info.objects)?.run {
                viewHolder.sentenceContainer.apply {
                    visibility = View.VISIBLE
                    viewHolder.sentenceView.run {
                        text = TextStyleUtil.buildHighlightText(
                            sourceContent,
                            highlightColor,
                            textColor,
                            0,
                            wordTypeface,
                            true
                        )
                        // In selection mode the sentence and source views stop taking clicks, so
                        // the tap falls through to the row's selection handler.
                        isClickable = !data.isSelectedMode
                    }
                }
                viewHolder.sourceView.run {
                    // For businessId 1 the source name is wrapped in book-title marks, giving "来源
                    // |《X》". Any other businessId gives "来源 | X".
                    text = if (businessId == 1) {
                        TextStyleUtil.buildSourceText(
                            this@VocabularyListAdapter.context,
                            "来源 |《%s》".format(sourceName),
                            null
                        )
                    } else {
                        TextStyleUtil.buildSourceText(this@VocabularyListAdapter.context, "来源 | $sourceName", null)
                    }
                    isClickable = !data.isSelectedMode
                }
                viewHolder.dateView.run {
                    // updatedAt is first formatted by DateUtils, and that string is then passed to
                    // DurationFormatter for display.
                    text = DurationFormatter.format(DateUtils.format(updatedAt))
                    visibility = View.VISIBLE
                }
                // Ending with an explicit Unit makes run return non-null, so the ?: fallback runs
                // only when getValidSource returned null.
                Unit
            } ?: apply {
                // Resets the views a recycled holder may still carry from an earlier row that had
                // a source.
                viewHolder.sentenceContainer.visibility = View.GONE
                viewHolder.sourceView.text = ""
                viewHolder.dateView.visibility = View.GONE
            }
        }
    }

    fun setActionListener(listener: ItemActionListener?) {
        actionListener = listener
    }

    override fun getEmptyLayoutId(): Int = LayoutIds.item_review_word_empty

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(
                    LayoutIds.item_vocabulary_list,
                    viewGroup, false
                )
        )
    }

    data class VocabularyInfoWrapper @JvmOverloads constructor(
        val vocabularyInfo: VocabularyInfo,
        val vocabWithImportantRoot: VocabWithImportantRoot?,
        val mLabelTag: CheckCoreWordResItem? = null,
        var isSelectedMode: Boolean = false,
        var isSelected: Boolean = false,
    )

    init {
        pronTypeface = FontHelper.getFont(context, FontHelper.PRIMARY)
        wordTypeface = FontHelper.getFont(context, FontHelper.SECONDARY)
        sentenceTypeface = FontHelper.getFont(context, FontHelper.PRIMARY)
        highlightColor = ContextCompat.getColor(context, ColorIds.color_ffa726_24p)
    }

    /**
     * Joins the part of speech and Chinese definition of at most the first two senses, with a
     * newline only between them. For example, [(n., A), (v., B), (adj., C)] gives "n.A\nv.B", a
     * single sense gives "n.A", and null or empty gives "", which hides the definition view.
     */
    private fun buildDefinitionText(senses: List<Vocabulary.Definition>?): String {
        val builder = StringBuilder()
        if (!senses.isNullOrEmpty()) {
            for (i in 0 until senses.size.coerceAtMost(2)) {
                val sense = senses[i]
                builder.append(sense.pos).append(sense.definitionCn)
                if (i == 0 && senses.size != 1) {
                    builder.append("\n")
                }
            }
        }
        return builder.toString()
    }
}
