/*
 * Backs the vocabulary-list screen. It binds the activity's existing layout, shows the word count
 * and the paged list, plays word audio, and runs a remove mode in which the user picks up to 20
 * words to delete. Adapter callbacks lead to sound playback, selection tracking, exposure tracking
 * or opening the word's source, and button clicks switch modes, open the sentence app or ask for
 * confirmation. The shared state is removeMode plus toDeleteIds, which setDeleteMode resets
 * together with every item's selection flags. The presenter drives the view through showData,
 * showTotal and finishLoading, and receives the chosen ids through removeWords.
 */
package com.solvilix.news.vocabularybook.wordlist.view

import analytics.ReadingTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import audio.AudioItem
import audio.AudioListener
import com.solvilix.api.vocabularybook.model.Source
import com.solvilix.api.vocabularybook.model.VocabularyInfo
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.biz.common.utils.ContentHashUtils
import privacy.SpanTextBuilder
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.reading.databinding.ActivityVocabularyListBinding
import com.solvilix.biz.reading.databinding.LayoutRemoveWordsBottomBinding
import com.solvilix.news.common.config.AudioConfig
import com.solvilix.news.vocabularybook.wordlist.adapter.VocabularyListAdapter
import com.solvilix.tools.media.MediaPlayer
import dialog.ConfirmDialog
import hash.HashUtils
import helper.VocabularyHelper
import zt.LoadListener
import presenter.WordListPresenter
import res.ColorIds
import res.DrawableRes
import res.StringRes
import router.ReaderRouter
import soundicon.SoundIconHelper
import app.ui.common.ToastUtils
import tracker.ActionTracker

/**
 * Acts as its own click listener for the three buttons and dispatches on view identity in onClick.
 * The activity must already have its content view set, because the constructor binds to it
 * immediately.
 */
class WordListViewImpl(activity: Activity) : SBMvpView<WordListPresenter>(activity), WordListView, View.OnClickListener {
    private val binding: ActivityVocabularyListBinding
    /**
     * Binds the bottom bar against the same root as binding, so it must not be touched before
     * binding is assigned; lazy defers it until first use.
     */
    private val bottomBinding: LayoutRemoveWordsBottomBinding by lazy { LayoutRemoveWordsBottomBinding.bind(binding.root) }
    private val highlightColor = ContextCompat.getColor(getActivity(), ColorIds.color_86c227)
    private val soundIconHelper: SoundIconHelper
    private val mediaPlayer: MediaPlayer
    private var total = 0
    private var removeMode = false
    /**
     * Holds the left drawable of tvDelete while remove mode clears it, so leaving the mode can put
     * the same icon back.
     */
    private var savedDeleteIcon: Drawable? = null
    /**
     * The ids chosen for removal; as a set, re-adding an id has no effect, and onItemSelected
     * keeps it at 20 entries or fewer.
     */
    private val toDeleteIds by lazy { HashSet<String>() }
    private val adapter: VocabularyListAdapter

    init {
        // Takes the first child of the android content frame; the non-null assertion throws if
        // setContentView has not run yet.
        binding = ActivityVocabularyListBinding.bind(activity.findViewById<View>(android.R.id.content).let { it as? ViewGroup }?.getChildAt(0)!!)

        soundIconHelper = SoundIconHelper(getActivity(), DrawableRes.icon_vocab_book_audio, DrawableRes.biz_reading_icon_ws_audio_01)
        mediaPlayer = MediaPlayer(getActivity()).apply {
            // The sound icon animation follows playback: it starts with the audio and stops on
            // completion or on error.
            setAudioListener(object : AudioListener {
                override fun onStart(item: AudioItem) {
                    soundIconHelper.startAnimation()
                }

                override fun onComplete(item: AudioItem) {
                    soundIconHelper.stopAnimation()
                }

                override fun onError(e: Throwable) {
                    soundIconHelper.stopAnimation()
                }
            })
        }
        adapter = VocabularyListAdapter(getActivity()).apply {
            setLoadMoreEnabled(true)
            setActionListener(object : VocabularyListAdapter.ItemActionListener {
                override fun onSoundClick(view: ImageView, info: VocabularyInfo?) {
                    VocabularyHelper.handleAction(info?.vocabulary, info?.vocabulary?.sound) { v, sound ->
                        val type = AudioConfig.getAudioType(activity)
                        // Only the UK setting picks the UK urls; every other audio type falls back
                        // to the US urls.
                        val urls = if (type == AudioType.UK) sound.audioUkUrls else v.sound.audioUsUrls
                        val name = ContentHashUtils.getAudioKey(
                            v.word,
                            type
                        )
                        val file = StorageUtils.getPublicDirOf(1, "vocab_book");
                        // The cache name is derived from the word and the chosen accent, so each
                        // accent of a word is stored under its own key.
                        playAudio(urls, file, name, view)
                    }
                }

                override fun onItemSelected(data: VocabularyListAdapter.VocabularyInfoWrapper, i: Int) {
                    val selected = !data.isSelected
                    // The limit only blocks new selections, and deselecting always works. Example:
                    // with 20 selected, tapping a selected item passes the check and drops the
                    // count to 19, while tapping an unselected one shows the toast.
                    if (toDeleteIds.size >= 20 && !data.isSelected) {
                        showToast("最多选择20个生词")
                        return
                    }
                    data.isSelected = selected
                    if (selected) toDeleteIds.add(data.vocabularyInfo.vocabulary.vocabularyId) else toDeleteIds.remove(data.vocabularyInfo.vocabulary.vocabularyId)
                    bottomBinding.tvRemove.text = "移出(${toDeleteIds.size})"
                    // The payload lets the adapter rebind only the selection state instead of the
                    // whole row.
                    notifyItemChanged(i, "selected_status_changed")
                }

                override fun onItemClick(data: VocabularyListAdapter.VocabularyInfoWrapper, i: Int) {
                    // Builds the tracked label from the root flag and the tag. Example: an
                    // important root with tag "四级" gives "重要词根;四级", and neither gives an empty
                    // label, which is sent as "无".
                    var label = if (data.vocabWithImportantRoot?.hasImportantRoot == true) "重要词根;" else ""
                    label += data.mLabelTag?.tag.let { if (it.isNullOrEmpty()) "" else data.mLabelTag?.tag }

                    ReadingTracker.instance().trackWordCardExpose("生词列表页", if (label.isEmpty()) "无" else label )
                }

                override fun onSourceClick(view: View, source: Source?) {
                    VocabularyHelper.handleAction(source?.businessId, source?.objective) { i, objectiveBean ->
                        ActionTracker.instance().trackSourceClick("生词本")
                        openItem(i, objectiveBean.articleCode, objectiveBean.paragraphCode)
                    }
                }
            })
        }

        binding.btnToWords.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        bottomBinding.tvRemove.setOnClickListener(this)

        bottomBinding.viewBg.apply {
            isClickable = true
        }

        val recyclerView = binding.vocabularyList

        recyclerView.setColorSchemeResourcesImpl(ColorIds.color_86c227)
        recyclerView.setAdapter(adapter)
    }

    private fun updateItemsMode(list:List<VocabularyListAdapter.VocabularyInfoWrapper>){
        list.forEach {
            it.isSelectedMode = removeMode
        }
    }

    /**
     * Opens the source of a word: type 1 in the reader, type 2 as a short article.
     */
    private fun openItem(type: Int, articleCode: String, paragraphCode: String) {
        // Types other than 1 and 2 open nothing and track nothing.
        when (type) {
            1 -> {
                val intent =
                    ReaderRouter.buildIntent(activity, articleCode, paragraphCode, false).apply {
                        // Together these flags reuse a reader already in the back stack rather
                        // than stacking a new copy.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                activity.startActivity(intent)
                ReadingTracker.instance().trackOpenItem("读书")
            }
            2 -> { // shortNews
                // The news article reader (NewsArticleWebActivity) is not built yet: it is opened
                // by class name through the reader router, with the same extras.
                ReaderRouter.openPassage(activity, articleCode, paragraphCode)
                ReadingTracker.instance().trackOpenItem("短文")
            }
        }
    }

    private fun openSentenceApp() {
        val packageName = "com.solvilix.sentence"
        // A null launch intent means the package is not installed, so the code falls through to
        // the app-market link.
        val targetLaunchIntent = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (targetLaunchIntent != null) {
            activity.startActivity(targetLaunchIntent)
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName"))
            activity.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show("请在应用市场中下载")
        }
    }

    private fun playAudio(urls: List<String>?, file: String, name: String?, view: ImageView) {
        // The audio is cached in the given directory under the MD5 of name, and urls supply the
        // download source.
        val audioItem = AudioItem.Builder().urls(urls)
            .file(file, HashUtils.md5(name))
            .build()

        mediaPlayer.play(audioItem)
        // Stopping before attach ends the animation on the previously played icon before the
        // helper moves to the newly tapped view.
        soundIconHelper.stopAnimation()
        soundIconHelper.attach(view)
        soundIconHelper.startAnimation()
       ReadingTracker.instance().trackPlayAudio("生词本", "单词")
    }

    override fun setDeleteVisible(visible: Boolean) {
        binding.tvDelete.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The group is hidden at zero or below. The text is rebuilt only for non-negative counts, so a
     * negative count leaves the old text. Example: 5 gives "生词 5 个…" with the 5 highlighted and in
     * the given style.
     */
    override fun showTotal(count: Int) {
        total = count
        binding.groupTotal.visibility = if (count <= 0) View.GONE else View.VISIBLE

        binding.tvTotal.apply {
            if (count >= 0) {
                text = SpanTextBuilder("生词 ")
                    .addSegment(count.toString())
                    .setColor(highlightColor)
                    .setStyleSpan(Typeface.ITALIC)
                    .addSegment(" 个，可在「单词App-生词本」中学习")
                    .build()
            }
        }
    }

    override fun showData(data: List<VocabularyListAdapter.VocabularyInfoWrapper>, exitDeleteMode: Boolean) {
        // New items inherit the current mode before the adapter sees them, so a page loaded during
        // remove mode shows checkboxes too.
        updateItemsMode(data)
        adapter.setDataList(data)
        if (exitDeleteMode) {
            setDeleteMode(false)
        }

    }

    private fun setDeleteMode(mode: Boolean) {
        // The early return makes repeated calls harmless. It also keeps savedDeleteIcon from being
        // overwritten with the null drawable that remove mode leaves on tvDelete.
        if (removeMode == mode) return
        removeMode = mode
        if (removeMode) {
            // Index 0 of compoundDrawables is the left drawable, which the else branch restores in
            // the same position.
            savedDeleteIcon = binding.tvDelete.compoundDrawables[0]
            binding.tvDelete.setText(StringRes.cancel)
            binding.tvDelete.setCompoundDrawables(null, null, null, null)
            binding.vocabularyList.isEnabled = false
            bottomBinding.run {
                groupRemoveWordsLayout.visibility = View.VISIBLE
                tvRemove.text = "移出(0)"
            }
        } else {
            binding.tvDelete.setText(StringRes.remove)
            binding.tvDelete.setCompoundDrawables(savedDeleteIcon, null, null, null)
            binding.vocabularyList.isEnabled = true
            bottomBinding.groupRemoveWordsLayout.visibility = View.GONE
        }
        // Runs on both transitions, so entering or leaving remove mode always starts with no
        // selection and an empty id set.
        resetSelection()
    }

    private fun resetSelection() {
        // Only the wrapper flags change here, and callers must notify the adapter themselves for
        // the rows to redraw.
        adapter.dataList.forEach {
            it.isSelectedMode = removeMode
            it.isSelected = false
        }
        toDeleteIds.clear()
    }

    private fun showRemoveConfirmDialog() {
        ConfirmDialog(
            activity,
            ConfirmDialog.ConfirmDialogBuilder(
                activity.resources.getString(StringRes.confirm_remove_words),
                ColorIds.color_222222,
                activity.resources.getString(StringRes.cancel),
                ColorIds.color_007aff,
                activity.resources.getString(StringRes.remove),
                ColorIds.color_fe4c4c
            ),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm(dialog: ConfirmDialog) {
                    dialog.dismiss()
                    // toList passes a snapshot of the set, so later changes to toDeleteIds do not
                    // alter the request.
                    presenter.removeWords(toDeleteIds.toList())
                }

                override fun onCancel(dialog: ConfirmDialog) {
                    dialog.dismiss()
                }

            }
        ).show()
    }

    override fun finishLoading() {
        binding.vocabularyList.onLoadFinished()
    }

    override fun setLoadingListener(loadingListener: LoadListener) {
        binding.vocabularyList.setListener(loadingListener)
    }

    /**
     * Frees the player. Call it when the screen goes away, because the audio listener holds the
     * sound icon helper.
     */
    override fun release() {
        mediaPlayer.release()
    }

    override fun onClick(v: View) {
        when (v) {
            binding.btnToWords -> {
                ReadingTracker.instance().trackSentenceAppClick()
                openSentenceApp()
            }
            binding.tvDelete -> {
                setDeleteMode(!removeMode)
                // Every wrapper was changed by resetSelection, so the whole range is rebound to
                // show or hide the selection controls.
                adapter.notifyItemRangeChanged(0, adapter.dataList.size, "")
                if (removeMode) {
                    ReadingTracker.instance().trackDeleteStart("生词本")
                }
            }
            bottomBinding.tvRemove -> {
                // With nothing selected, the remove button does nothing rather than opening an
                // empty confirmation.
                if (toDeleteIds.isEmpty()) return
                showRemoveConfirmDialog()
            }
        }
    }
}
