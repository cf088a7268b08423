/*
 * Shows a bottom sheet that can't be cancelled, where the user picks a star rating, sees a
 * matching caption, may type feedback, and then submits. The init block forces the lazy binding
 * and dialog to be built, then wires up fonts and listeners. Callers must call setEvaluation
 * before the user touches the rating bar, because onRatingChanged reads the lateinit evaluation.
 * Both the commit button and dismissAndSubmit go through submitEvaluation, which passes the
 * zero-based rating index and the typed text to the callback set in configureListener.
 */
package com.solvilix.biz.base.dialog.evaluation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.base.cview.PrettyRatingBar
import com.solvilix.biz.base.databinding.BizTpBaseLayoutCommonEvaluationDialogBinding
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.setNotoSansHansRegular
import com.solvilix.biz.base.ktx.setVisibleIf
import resources.Drawables
import resources.Styles

class CommonEvaluationDialog(private val context: Context) {

    /**
     * Member variables ----------------------------------------------------------------------------
     */
    private val binding by lazy {
        BizTpBaseLayoutCommonEvaluationDialogBinding.inflate(LayoutInflater.from(context))
    }

    private val dialog by lazy {
        BottomSheetDialog(context, Styles.biz_tp_base_CommonEvaluationDialog).apply {
            setCancelable(false)
        }
    }

    /**
     * Looked up by the whole-number rating in onRatingChanged, so a rating of 3 picks entry 3;
     * entry 0 reuses the fourth icon.
     */
    private val emptyIcons = intArrayOf(
        Drawables.biz_tp_base_icon_evaluate_empty_4,
        Drawables.biz_tp_base_icon_evaluate_empty_1,
        Drawables.biz_tp_base_icon_evaluate_empty_2,
        Drawables.biz_tp_base_icon_evaluate_empty_3,
        Drawables.biz_tp_base_icon_evaluate_empty_4,
        Drawables.biz_tp_base_icon_evaluate_empty_5
    )

    /**
     * Parallel to emptyIcons: the same rating index picks the filled variant.
     */
    private val filledIcons = intArrayOf(
        Drawables.biz_tp_base_icon_evaluate_filled_4,
        Drawables.biz_tp_base_icon_evaluate_filled_1,
        Drawables.biz_tp_base_icon_evaluate_filled_2,
        Drawables.biz_tp_base_icon_evaluate_filled_3,
        Drawables.biz_tp_base_icon_evaluate_filled_4,
        Drawables.biz_tp_base_icon_evaluate_filled_5
    )

    /**
     * Must be set through setEvaluation before the user changes the rating, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var evaluation: CommonEvaluation

    /**
     * Stays null until configureListener runs, and until then submission calls nothing.
     */
    private var listener: ListenerBuilder? = null

    /**
     * Initialize -----------------------------------------------------------------------------------
     */
    init {
        // Touching binding and dialog here forces their lazy creation, so the views exist before
        // any public method is called.
        setupViews()
        setupListeners()
    }

    /**
     * Inner classes -------------------------------------------------------------------------------
     */
    inner class ListenerBuilder {
        /**
         * The private setter means only onSubmit can assign it.
         */
        var action: ((Int, String) -> Unit)? = null
            private set

        fun onSubmit(action: (Int, String) -> Unit) {
            this.action = action
        }
    }

    /**
     * Private functions ---------------------------------------------------------------------------
     */
    private fun submitEvaluation() {
        val rating = binding.commonEvaluationRatingBar.getRating().toInt()
        // Turns the 1-based star count into a 0-based index, so 4 stars gives 3 and a rating of 0
        // gives -1.
        val index = rating - 1
        listener?.action?.invoke(index, binding.evaluationUserInput.editableText.toString())
    }

    private fun setupViews() {
        dialog.setContentView(binding.root)
        // Makes the Material sheet container transparent; the step is skipped if the container
        // isn't found.
        dialog.findViewById<View>(R.id.design_bottom_sheet)?.let {
            it.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        }

        binding.evaluationDialogTvTitle.setNotoSansHansMedium()
        binding.evaluationDialogChoiceDescription.setNotoSansHansRegular()
        binding.evaluationDialogBtnCommit.setNotoSansHansMedium()
    }

    private fun setupListeners() {
        binding.commonEvaluationRatingBar.setOnRatingBarChangeListener(::onRatingChanged)
        binding.evaluationDialogBtnCommit.setOnClickListener(::onCommitClicked)
    }

    private fun onRatingChanged(bar: PrettyRatingBar, number: Float, isFromUser: Boolean) {
        if (isFromUser) {
            // The whole rating picks both the icons and the caption; for example 2.0 gives index
            // 2, which selects emptyIcons[2] and selectionTitles[1].
            val index = number.toInt()
            binding.evaluationDialogBtnCommit.isEnabled = true
            // Whether the divider and the input are shown depends on whether the rating is below
            // 4.
            binding.evaluationDialogDivider.setVisibleIf(index < 4)
            binding.evaluationUserInput.setVisibleIf(index < 4)
            bar.setEmptyDrawable(this.emptyIcons[index])
            bar.setFilledDrawable(this.filledIcons[index])
            // Expects selectionTitles to hold one caption per star, with the first entry for one
            // star.
            binding.evaluationDialogChoiceDescription.text = evaluation.selectionTitles[index - 1]
        }
    }

    @SensorsDataInstrumented
    private fun onCommitClicked(view: View) {
        // Dismisses before submitting, the same order dismissAndSubmit uses, and then reports the
        // click to the analytics tracker.
        dialog.dismiss()
        submitEvaluation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Public functions ----------------------------------------------------------------------------
     */
    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    /**
     * 提前完成评分
     */
    fun dismissAndSubmit(): Boolean {
        // Returns whether a submission happened; if the sheet isn't showing, the callback is not
        // called.
        if (dialog.isShowing) {
            dialog.dismiss()
            submitEvaluation()
            return true
        }
        return false
    }

    fun setEvaluation(evaluation: CommonEvaluation) {
        // The title is set right away, while the captions are read later, on each rating change.
        this.evaluation = evaluation
        binding.evaluationDialogTvTitle.text = evaluation.title
    }

    fun configureListener(configure: ListenerBuilder.() -> Unit) {
        // Each call builds a new builder and replaces any earlier listener rather than merging
        // with it.
        val builder = ListenerBuilder()
        configure(builder)
        this.listener = builder
    }

    fun show() {
        dialog.show()
    }
}
