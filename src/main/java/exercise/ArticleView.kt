/*
 * Backs a RecyclerView of exercise rows. Each item's viewType picks the holder: the header type
 * gets a HeaderHolder and every other type a QuestionHolder. The adapter-wide flags answered,
 * allowEdit, resultShown and vip are read at bind time, so the setters that change them end with
 * notifyDataSetChanged to rebind every row. Per-question state, such as the chosen index and
 * whether the subject is revealed, lives on the ExerciseItem.Question objects. User actions leave
 * through ArticleDataListener.
 */
package exercise

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.listen.learning.common.cview.WordSelectionView
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemExtensiveDoExerciseSingleSelectBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemExtensiveDoExerciseTitleBinding
import recycler.AdapterItem

/**
 * The lesson's exercise list (the exercise tab): a title header and one row a choice question.
 * While editing is allowed a tap on a choice selects it; once the answers are in (showResult) each
 * question marks its correct choice and a wrong pick and opens its analysis, which non-members
 * reach through the upgrade link unless the question's analysis is open to all. A word tapped in a
 * question is reported for look-up and highlighted until clearSelection.
 */
class ArticleView(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onChoiceSelected receives the choice's index within its question (0 for A), not an adapter
     * position. This adapter always passes channelId 0 to onTextClick.
     */
    interface ArticleDataListener {
        fun onChoiceSelected(id: Int)
        fun onTextClick(text: String?, channelId: Int)
        fun onWordClick(word: String, position: Int)
        fun onAnalysisClick(buttonContent: String)
        fun onChoiceChanged()
    }

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<AdapterItem>()
    private var listener: ArticleDataListener? = null
    /**
     * A choice tap counts only while allowEdit is true and answered is false. showResult(true)
     * sets answered and turns allowEdit off.
     */
    private var answered = false
    private var allowEdit = true
    private var resultShown = false
    private var vip = false
    /**
     * -1 means none. Only setSelectedPosition sets a real value, bind never reads it, and setItems
     * and clearSelection reset it.
     */
    private var selectedPosition = -1

    fun setListener(listener: ArticleDataListener) {
        this.listener = listener
    }

    fun getItems(): List<AdapterItem> = items

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter until
     * setItems is called again.
     */
    fun setItems(list: List<AdapterItem>) {
        items.clear()
        items.addAll(list)
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun isAnswered(): Boolean = answered

    fun setAnswered(answered: Boolean) {
        this.answered = answered
        notifyDataSetChanged()
    }

    fun setAllowEdit(allow: Boolean) {
        allowEdit = allow
        notifyDataSetChanged()
    }

    /** Shows (the answers are in, nothing more to edit) or clears the results and the choices. */
    fun showResult(show: Boolean) {
        resultShown = show
        answered = show
        if (show) {
            allowEdit = false
        } else {
            // Hiding the results also wipes every question's chosen index, so rows rebind with no
            // choice marked. answered is reset too, but allowEdit keeps whatever it was.
            items.filterIsInstance<ExerciseItem.Question>().forEach { it.setSelectedIndex(-1) }
        }
        notifyDataSetChanged()
    }

    fun setVip(vip: Boolean) {
        this.vip = vip
        // vip is pushed into each question because bind reads item.vip, not the adapter's own
        // flag.
        items.filterIsInstance<ExerciseItem.Question>().forEach { it.vip = vip }
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun clearSelection() {
        val old = selectedPosition
        selectedPosition = -1
        // Skips -1 or a position beyond a list that has since shrunk; only that one row is
        // rebound.
        if (old in items.indices) {
            notifyItemChanged(old)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder treats any type other than TitleItem.TYPE_HEADER as a question. An item
     * whose class does not match its viewType throws ClassCastException in onBindViewHolder's
     * cast.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TitleItem.TYPE_HEADER) {
            HeaderHolder(BizListenLearningItemExtensiveDoExerciseTitleBinding.inflate(inflater, parent, false))
        } else {
            QuestionHolder(BizListenLearningItemExtensiveDoExerciseSingleSelectBinding.inflate(inflater, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> holder.bind(items[position] as TitleItem.Header)
            is QuestionHolder -> holder.bind(items[position] as ExerciseItem.Question, position)
        }
    }

    private inner class HeaderHolder(val binding: BizListenLearningItemExtensiveDoExerciseTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TitleItem.Header) {
            binding.title.text = item.title
            val text = item.getButtonText()
            binding.tvOpenMember.visibility = if (item.isUpgradeVisible()) View.VISIBLE else View.GONE
            // An empty or null button text falls back to the default label. The click reports the
            // label as shown, so the listener receives that fallback too.
            binding.tvOpenMember.text = if (text.isNullOrEmpty()) "开通会员" else text
            binding.tvOpenMember.setOnClickListener {
                listener?.onAnalysisClick(binding.tvOpenMember.text.toString())
            }
        }
    }

    private inner class QuestionHolder(val binding: BizListenLearningItemExtensiveDoExerciseSingleSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val choiceViews: List<WordSelectionView> =
            listOf(binding.btnSelectA, binding.btnSelectB, binding.btnSelectC, binding.btnSelectD)

        fun bind(item: ExerciseItem.Question, position: Int) {
            binding.title.text = "${item.number}."
            // Showing results forces the question text visible. Until then, tvWatchQuestion stands
            // in for it until tapped.
            val subjectShown = item.isSubjectVisible() || resultShown
            binding.tvQuestion.visibility = if (subjectShown) View.VISIBLE else View.GONE
            binding.tvWatchQuestion.visibility = if (subjectShown) View.GONE else View.VISIBLE
            binding.tvQuestion.setContent(item.subject ?: "")
            binding.tvQuestion.setWordSelectable(true)
            binding.tvQuestion.setOnWordSelectedListener(object : WordSelectionView.OnWordSelectedListener {
                override fun onWordTapped(textView: WordSelectionView, word: String) {
                    // Passes the adapter position captured at bind, so the caller can tie the word
                    // to its question row.
                    listener?.onWordClick(word, position)
                }

                override fun onGroupSelected(textView: WordSelectionView, wordGroup: String) {
                    listener?.onWordClick(wordGroup, position)
                }

                override fun onBlankTapped(textView: WordSelectionView) {
                    listener?.onTextClick(item.subject, 0)
                }

                override fun onWordLongPressed(textView: WordSelectionView, word: String) {
                }
            })
            // The reveal is stored on the item, so it survives rebinds and scrolling.
            binding.tvWatchQuestion.setOnClickListener {
                item.setSubjectVisible(true)
                notifyItemChanged(position)
            }

            val choices = item.getChoices()
            // At most four choice views exist, so choices beyond D are not shown, and views beyond
            // the choice count are hidden. 'A' + index gives the letter; index 2 yields "C. ...".
            choiceViews.forEachIndexed { index, view ->
                if (index >= choices.size) {
                    view.visibility = View.GONE
                    return@forEachIndexed
                }
                val choice = choices[index]
                var text = "${'A' + index}. ${choice.content ?: ""}"
                var color = Color.DKGRAY
                // The order of checks matters. With results shown, a correct choice is green even
                // if it was picked, and a wrong pick is red. Before results, the pick is blue.
                if (resultShown && choice.isCorrect) {
                    text += "  ✓"
                    color = Color.parseColor("#FF2E9E5B")
                } else if (resultShown && index == item.getSelectedIndex()) {
                    text += "  ✗"
                    color = Color.parseColor("#FFE0463C")
                } else if (index == item.getSelectedIndex()) {
                    color = Color.parseColor("#FF2D7FF9")
                }
                view.visibility = View.VISIBLE
                view.setContent(text)
                view.setTextColor(color)
                view.isSelected = index == item.getSelectedIndex()
                view.setWordSelectable(false)
                view.setOnClickListener {
                    if (!allowEdit || answered) {
                        return@setOnClickListener
                    }
                    // The selection is stored before notifyItemChanged, so the rebind shows the
                    // new choice. The listener then hears the index followed by a general change
                    // signal.
                    item.setSelectedIndex(index)
                    notifyItemChanged(position)
                    listener?.onChoiceSelected(index)
                    listener?.onChoiceChanged()
                }
            }

            binding.llQuestionAnalysis.visibility = if (resultShown) View.VISIBLE else View.GONE
            // The analysis text shows for members, or when the question's analysis is open for
            // trial; otherwise the upgrade link shows instead. llQuestionAnalysis itself appears
            // only with results.
            val analysisOpen = item.vip || item.isAnalysisTriable
            binding.questionAnalysisContent.visibility = if (analysisOpen) View.VISIBLE else View.GONE
            if (analysisOpen) {
                binding.questionAnalysisContent.setText(item.analysis ?: "")
            }
            binding.tvGotoVip.visibility = if (analysisOpen) View.GONE else View.VISIBLE
            binding.tvGotoVip.setOnClickListener {
                listener?.onAnalysisClick(binding.tvGotoVip.text.toString())
            }
        }
    }
}
