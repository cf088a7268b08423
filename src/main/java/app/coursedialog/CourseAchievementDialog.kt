/*
 * Shows a full-screen course result dialog that cannot be cancelled, with one primary button and
 * an underlined go-home link. onCreate inflates the binding, makes the window transparent and
 * screen-sized, applies fonts and wires the clicks. Callers register callbacks through
 * configureListener's builder. Wording is filled in by setResultContent, which touches the binding
 * and so must run after the dialog has been created.
 */
package app.coursedialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.WindowManager
import app.res3.StyleIds
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.base.ktx.setNotoSansHansRegular
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateLayoutDialogCourseAchievementBinding

class CourseAchievementDialog(context: Context) :
    Dialog(context, StyleIds.SolvilixBase_Dialog_NoTitle) {
    private lateinit var binding: BizPostGraduateLayoutDialogCourseAchievementBinding
    /**
     * Null until configureListener is called, so clicks before that only dismiss the dialog.
     */
    private var listener: ActionListener? = null

    /**
     * Each click dismisses before running its callback, so the callback starts with this dialog
     * already closed.
     */
    private fun setupClicks() {
        binding.courseAchievementDialogBtnNext.setOnClickListener {
            dismiss()
            listener?.nextAction?.invoke()
        }
        binding.courseAchievementDialogTvGoHome.setOnClickListener {
            dismiss()
            listener?.goHomeAction?.invoke()
        }
    }

    private fun applyViewStyles() {
        binding.courseAchievementDialogTvHint.setNotoSansHansMedium()
        binding.courseAchievementDialogBtnNext.setNotoSansHansMedium()
        binding.courseAchievementDialogTvGoHome.setNotoSansHansRegular()
    }

    private fun setupWindow() {
        // Copying the current attributes keeps the theme's settings while width and height are
        // forced to fill the screen.
        val window = window ?: return
        val windowLayoutParams = WindowManager.LayoutParams()
        val drawable = ColorDrawable(0)

        window.setBackgroundDrawable(drawable)
        windowLayoutParams.copyFrom(window.attributes)
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = windowLayoutParams
    }

    /**
     * Passed selects the practice wording and failed the review-summary wording; the hint, button
     * and link text always change together.
     */
    fun setResultContent(isPassed: Boolean) {
        if (isPassed) {
            binding.courseAchievementDialogTvHint.setText("3分老师讲，7分自己练")
            binding.courseAchievementDialogBtnNext.setText("练习一下")
            binding.courseAchievementDialogTvGoHome.text = SpannableStringBuilder().apply {
                val spans =
                    arrayOf(
                        UnderlineSpan(),
                    )
                // Captured before appending, so the span covers exactly the appended text: on this
                // new builder that is 0 to 9, all nine characters.
                val length = length
                append("稍后再练，回到首页")
                setSpan(spans[0], length, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
        } else {
            binding.courseAchievementDialogTvHint.setText("埋头学习之余，别忘了沉淀")
            binding.courseAchievementDialogBtnNext.setText("查看总结")
            binding.courseAchievementDialogTvGoHome.text = SpannableStringBuilder().apply {
                val spans =
                    arrayOf(
                        UnderlineSpan(),
                    )
                val length = length
                append("稍后再看，返回首页")
                setSpan(spans[0], length, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
        }
    }

    /**
     * Each call builds a fresh ActionListener that replaces earlier callbacks entirely. An action
     * left unset in the block stays null, and its click only dismisses.
     */
    fun configureListener(listenerBuilder: ActionListener.() -> Unit) {
        listener = ActionListener().apply(listenerBuilder)
    }

    /**
     * Setters are private, so callbacks can only be set through onNext and onGoHome inside the
     * builder block.
     */
    inner class ActionListener {
        var nextAction: (() -> Unit)? = null
            private set
        var goHomeAction: (() -> Unit)? = null
            private set

        fun onGoHome(action: () -> Unit) {
            goHomeAction = action
        }

        fun onNext(action: () -> Unit) {
            nextAction = action
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Avoid default background
        window?.setBackgroundDrawable(null)

        setCancelable(false)

        binding = BizPostGraduateLayoutDialogCourseAchievementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWindow()
        applyViewStyles()
        setupClicks()
    }
}
