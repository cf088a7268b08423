/*
 * Shows a window dialog that explains a list of vocabulary words: a horizontal word strip on top,
 * and below it the selected word's pronunciation, first definition, an explanation and example
 * sentences. onBindData stores the data and window state, builds the word strip and then calls
 * refreshContent, which rebinds every panel from explanations[currentIndex]. Tapping a word or
 * changing the window state goes back through refreshContent, so currentIndex is the single source
 * for which word is shown. The lateinit bindings come from createContentView and
 * createActionbarView and must exist before onBindData runs. All audio buttons share one
 * AudioPlayer.
 */
package com.solvilix.biz.listen.learning.extensive.review.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.nightmode.NightModeHelper as ThemeUtils
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi.ExtExample
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi.VocabExplanation
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi.VocabExplanations
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutVocabularyExplanationActionbarBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutVocabularyExplanationBinding
import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutVocabularyExplanationTipsPopupBinding
import com.solvilix.biz.listen.learning.extensive.review.adapter.VocabularyExplanationWordRenderer
import com.solvilix.biz.listen.learning.extensive.review.fragment.ve.AudioPlayer
import com.solvilix.biz.listen.learning.extensive.review.fragment.ve.VocabExplanationsRenderer
import com.solvilix.biz.web.WebPageIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.ws.WordSelectionView
import com.solvilix.biz.ws.window.WindowAttribute
import audio.AudioItem
import windowdialog.BaseWindowDialog
import tracking.Tracker
import span.RoundBackgroundSpan
import wordlist.SpeakAdapter

class VocabularyExplanationDialog(activity: Activity) :
    BaseWindowDialog<VocabularyExplanationDialog.Data>(activity) {

    /**
     * currentIndex and userProfile are vars because the dialog changes them in place, on a word
     * tap and in updateUserProfile.
     */
    data class Data(
        val vocabExplanations: VocabExplanations,
        var currentIndex: Int,
        var userProfile: UserProfile,
        val lessonId: String?,
    )

    enum class VocabularyStatus {
        ADD_TO_VOCABULARY,

        ALREADY_ADDED,

        FORGOTTEN,

        RE_ADDED
    }

    private lateinit var _adapter: SpeakAdapter
    private lateinit var _data: Data
    private lateinit var _binding: BizListenLearningLayoutVocabularyExplanationBinding
    private lateinit var _actionbarBinding: BizListenLearningLayoutVocabularyExplanationActionbarBinding
    /**
     * Set only in onBindData; refreshContent reads it to choose the expanded or collapsed detail
     * layout, and the drag icon reads it to pick the next state.
     */
    private lateinit var _currentWindowAttribute: WindowAttribute
    /**
     * Created on first playback and then reused, so starting any clip stops the one already
     * playing.
     */
    private var audioPlayer: AudioPlayer? = null

    private fun inflateExample(example: ExtExample): BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding {
        // Passing true attaches the new row to the example container as it is inflated, so the
        // caller does not have to add it.
        val binding = BizListenLearningItemExtensiveVocabExplanationExtExampleDetailBinding.inflate(
            LayoutInflater.from(context),
            _binding.containerExtExample.container,
            true
        )
        binding.pos.text = example.pos
        binding.definition.text = example.senseCn
        binding.rating.rating = example.star
        binding.cn.text = example.contentCn
        setSelectableContent(binding.en, VocabExplanationsRenderer.renderSentence(example.contentEn))
        binding.source.text = "来源 | ${example.sourceName}"
        // The audio is built when the button is tapped, not when the row is bound, and the row's
        // own icon is passed on so that icon shows the playing state.
        binding.extExampleAudio.setOnClickListener {
            val audio = VocabExplanationsRenderer.buildExampleAudio(binding.root.context, example)
            val audioItem = AudioItem.Builder().setSentenceAudio(audio).build()
            playAudio(binding.extExampleAudio, audioItem)
        }
        return binding
    }

    private fun hideDetailPanel() {
        rotateDragIcon(false)
        _binding.containerDetail.root.visibility = View.GONE
        _binding.containerExtExample.root.visibility = View.GONE
    }

    /**
     * Reads explanations[currentIndex], so currentIndex must be a valid index into that list.
     */
    private fun showDetailPanel() {
        rotateDragIcon(true)
        val cellSelectedData = _data.vocabExplanations.explanations[_data.currentIndex]
        _binding.containerDetail.root.visibility = View.VISIBLE
        _binding.containerDetail.detail.text = cellSelectedData.explanation
        bindExtExamples(cellSelectedData)
        Tracker.instance.track("展开弹窗")
    }

    private fun createWordSpan(word: String): CharSequence {
        val content = SpannableStringBuilder()
        // The highlight colours follow the night-mode check made at call time, so a theme change
        // shows only after the word panel is rebound.
        val selectBackgroundColor =
            if (ThemeUtils.isNightMode()) Color.parseColor("#745832") else Color.parseColor(
                "#FDE6BF"
            )
        val selectForegroundColor =
            if (ThemeUtils.isNightMode()) Color.parseColor("#CECECE") else Color.parseColor(
                "#333333"
            )
        val selectColorSpan = RoundBackgroundSpan(
            selectForegroundColor,
            selectBackgroundColor
        )
        content.append(word)
        // The span covers only the word. For "apple" it covers 0..5, and the trailing space added
        // at 121 (length 6) stays unhighlighted.
        content.setSpan(
            selectColorSpan, 0, word.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.append(" ")
        return content
    }

    private fun playAudio(audioView: ImageView, audioEntity: AudioItem) {
        if (audioPlayer == null) audioPlayer = AudioPlayer(context)
        // Stops the current clip before the next one starts, so only one clip plays at a time.
        audioPlayer?.stop()
        audioPlayer?.play(audioEntity, object : AudioPlayer.Listener {
            override fun onFinish() {
                notifyAudioState(false, audioView)
            }

            override fun onStart() {
                notifyAudioState(true, audioView)
            }
        })
    }

    private fun bindDefinition(cellSelectedData: VocabExplanation) {
        // Only the first sense is shown, and the whole definition block is hidden when senses are
        // null or empty.
        if (cellSelectedData.vocabWithSenses.senses.isNullOrEmpty()) {
            _binding.containerDefinition.root.visibility = View.GONE
        } else {
            _binding.containerDefinition.root.visibility = View.VISIBLE
            val sense = cellSelectedData.vocabWithSenses.senses[0]
            _binding.containerDefinition.tvPos.text = sense.pos
            _binding.containerDefinition.tvDefinition.text = sense.definitionCn
        }
    }

    private fun bindExtExamples(cellSelectedData: VocabExplanation) {
        if (cellSelectedData.extExamples.isNullOrEmpty()) {
            _binding.containerExtExample.root.visibility = View.GONE
        } else {
            _binding.containerExtExample.root.visibility = View.VISIBLE
            // Clears earlier rows first; otherwise each expand or word change would add another
            // copy of the examples.
            _binding.containerExtExample.container.removeAllViews()
            cellSelectedData.extExamples.forEachIndexed { index, extExample ->
                val sceneContainer = inflateExample(extExample)
                // Hides the divider under the last row only. With three examples, rows 0 and 1
                // show it and row 2 does not.
                sceneContainer.line.visibility =
                    if (index == cellSelectedData.extExamples.size - 1) View.GONE else View.VISIBLE
                // inflateExample has already attached the row to this container, so the
                // re-parenting below runs only when the root has some other parent.
                if (sceneContainer.root.parent != _binding.containerExtExample.container) {
                    val parent = sceneContainer.root.parent as ViewGroup?
                    parent?.removeView(sceneContainer.root)
                    _binding.containerExtExample.container.addView(sceneContainer.root)
                }
                // Each new row starts with the static audio icon, whatever played before.
                notifyAudioState(false, sceneContainer.extExampleAudio)
            }
        }
    }

    private fun bindMembership() {
        // The first word is open to everyone, so the membership banner never shows there. On any
        // other index it shows unless the profile is VIP or big member; for example, index 2 with
        // a plain profile shows it.
        if (_data.currentIndex == 0) {
            _binding.containerOpenMembership.root.visibility = View.GONE
        } else {
            if (_data.userProfile.isVip || _data.userProfile.isBigMember) {
                _binding.containerOpenMembership.root.visibility = View.GONE
            } else {
                _binding.containerOpenMembership.root.visibility = View.VISIBLE
            }
        }
        // The listener is set again on every rebind, which replaces the previous one and does not
        // stack.
        _binding.containerOpenMembership.ivOpenMembership.setOnClickListener {
            context.startActivity(
                WebPageIntentBuilder(context)
                    .setUrl("https://links.example/t/Uyo")
                    .setHandler(DefaultWebViewListener::class.java)
                    .build()
            )
            Tracker.instance.track("付款点击")
        }
    }

    private fun refreshContent() {
        val cellSelectedData = _data.vocabExplanations.explanations[_data.currentIndex]
        bindWordPanel(cellSelectedData)
        bindDefinition(cellSelectedData)
        bindMembership()
        // Any other attribute, such as DISMISS, leaves the detail panels as they were.
        when (_currentWindowAttribute) {
            WindowAttribute.EXPAND -> showDetailPanel()
            WindowAttribute.COLLAPSE -> hideDetailPanel()
            else -> Unit
        }
    }

    private fun setupWordList() {
        _binding.rvWordList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        _adapter = SpeakAdapter(context)
        _binding.rvWordList.adapter = _adapter
        // Clears the old selection before marking the tapped one, so one item is selected at a
        // time. Tapping the already selected word deselects and reselects it and rebinds the same
        // content. Every item at these indices must be VocabularyExplanationWordRenderer.Data, or
        // the casts throw.
        _adapter.setOnItemClickListener { index ->
            val currentSelectedIndex = _adapter.dataList.indexOfFirst {
                it is VocabularyExplanationWordRenderer.Data && it.selected
            }
            if (currentSelectedIndex != -1) {
                (_adapter.dataList[currentSelectedIndex] as VocabularyExplanationWordRenderer.Data).apply {
                    selected = false
                    _adapter.notifyItemChanged(currentSelectedIndex)
                }
            }
            (_adapter.dataList[index] as VocabularyExplanationWordRenderer.Data).apply {
                selected = true
                _adapter.notifyItemChanged(index)
            }
            _data.currentIndex = index
            refreshContent()
            Tracker.instance.track("词汇点击")
        }
        // The lock flag is computed only here, so updateUserProfile does not unlock words until
        // the list is built again.
        val items = _data.vocabExplanations.explanations.mapIndexed { index, vocabExplanation ->
            VocabularyExplanationWordRenderer.Data(
                vocabExplanation.vocabWithSenses.word,
                // Only the first word is open to users without a membership
                !_data.userProfile.isVip && !_data.userProfile.isBigMember && index != 0,
                index == _data.currentIndex,
            )
        }
        _adapter.setItems(items)
        // Brings the initially selected word into view when the strip opens part-way through the
        // list.
        _binding.rvWordList.scrollToPosition(_data.currentIndex)
    }

    private fun bindWordPanel(cellSelectedData: VocabExplanation) {
        _binding.containerWordPanel.tvContent.text = createWordSpan(cellSelectedData.vocabWithSenses.word)
        // Shows the UK IPA transcription between slashes.
        _binding.containerWordPanel.tvPron.text =
            "英 /${cellSelectedData.vocabWithSenses.sound.ipaUk}/"

        // Resets the pronunciation icon so a new word never keeps the playing animation of the
        // previous one.
        notifyAudioState(false, _binding.containerWordPanel.ivAudio)
        _binding.containerWordPanel.llPronContainer.setOnClickListener {
            val audio =
                VocabExplanationsRenderer.buildWordAudio(it.context, cellSelectedData.vocabWithSenses.sound)
            val audioData = AudioItem.Builder().setWordAudio(audio).build()
            playAudio(_binding.containerWordPanel.ivAudio, audioData)
        }
    }

    private fun setSelectableContent(view: WordSelectionView, content: CharSequence) {
        view.setContent(content)
        // Example sentences are shown as fixed text; tapping a word in them does not select it.
        view.setWordSelectable(false)
    }

    private fun rotateDragIcon(expand: Boolean) {
        // Flips the drag icon on its X axis over 400 ms: 180 degrees when expanded, back to 0 when
        // collapsed.
        _actionbarBinding.ivDrag
            .animate()
            .rotationX(if (expand) 180.0f else 0.0f)
            .setDuration(400L)
            .start()
    }

    private fun notifyAudioState(isPlaying: Boolean, audioView: ImageView) {
        if (isPlaying) {
            // Assumes this drawable inflates to an AnimationDrawable; the cast on the next line
            // throws otherwise.
            audioView.setImageResource(listenws.R.drawable.biz_listen_ws_anim_ws_audio)
            (audioView.drawable as AnimationDrawable).start()
        } else {
            audioView.setImageResource(listenws.R.drawable.biz_listen_ws_icon_ws_audio_03)
        }
    }

    /**
     * Builds the word list before refreshContent, because the click listener it installs is the
     * only other path that updates currentIndex.
     */
    override fun onBindData(windowAttribute: WindowAttribute, data: Data) {
        _currentWindowAttribute = windowAttribute
        this._data = data
        setupWordList()
        refreshContent()
    }

    /**
     * Only the membership banner is rebound; the locked flags already in the word strip keep their
     * old values.
     */
    fun updateUserProfile(userProfile: UserProfile) {
        _data.userProfile = userProfile
        bindMembership()
    }

    override fun createActionbarView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        _actionbarBinding =
            BizListenLearningLayoutVocabularyExplanationActionbarBinding.inflate(
                inflater!!,
                parent,
                false
            )
        _actionbarBinding.ivDrag.setOnClickListener {
            // The icon moves the window only forward, from collapse to expand and from expand to
            // dismiss; any other state ignores the tap.
            if (_currentWindowAttribute == WindowAttribute.COLLAPSE) {
                changeWindowAttribute(WindowAttribute.EXPAND)
            } else if (_currentWindowAttribute == WindowAttribute.EXPAND) {
                changeWindowAttribute(WindowAttribute.DISMISS)
            }
        }
        _actionbarBinding.ivTips.setOnClickListener {
            // A new popup is inflated and shown on every tap; nothing keeps a reference to the
            // earlier one.
            val tipsPopupBinding =
                BizListenLearningLayoutVocabularyExplanationTipsPopupBinding.inflate(
                    inflater,
                    null,
                    false
                )
            val popupWindow = PopupWindow(
                tipsPopupBinding.root,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // A non-null background together with outside touch and focus lets a tap outside the
            // popup close it.
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true

            // With NO_GRAVITY, the screen coordinates of the tips icon place the popup's top-left
            // corner on the icon's top-left corner.
            val locations = IntArray(2)
            _actionbarBinding.ivTips.getLocationOnScreen(locations)
            val x: Int = locations[0]
            val y: Int = locations[1]
            popupWindow.showAtLocation(_actionbarBinding.llTitleContainer, Gravity.NO_GRAVITY, x, y)
        }
        return _actionbarBinding.root
    }

    override fun createContentView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        // Sets _binding, which every bind method reads, so this must run before onBindData.
        _binding = BizListenLearningLayoutVocabularyExplanationBinding.inflate(
            inflater!!,
            parent,
            false
        )
        return _binding.root
    }

}
