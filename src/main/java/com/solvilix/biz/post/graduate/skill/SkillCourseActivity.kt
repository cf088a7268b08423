/*
 * Shows a skill course screen: it reads course, train and plan ids from the intent, fetches train
 * data from SkillRepository on every resume, and fills a header, a list of part rows and a PDF
 * icon. The failure indicator's retry calls the same fetchData. The PDF icon cycles through two
 * states tracked in webPdfMode. Two seconds after setup it slides right and fades, and its end
 * listener clears the flag. A tap then restores it rather than opening the PDF, and the restore
 * schedules the slide again.
 */
package com.solvilix.biz.post.graduate.skill

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.Toolbar
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import app.partitem.PartItemViewHolder
import app.partitem.VModelPartItem
import res.R
import analytics.PageViewTracker
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.createSourceSerifSpan
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.loadImages
import com.solvilix.biz.base.ktx.setFakeBold
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.ktx.spToPx
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateActivitySkillBinding
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.web.WebPageIntentBuilder
import graduate.api.SkillRepository
import post.train.toTrainParts

class SkillCourseActivity : BizActivity() {

    private lateinit var mViewBinding: BizPostGraduateActivitySkillBinding

    private lateinit var mPlanId: String
    private lateinit var mCourseId: String
    private lateinit var mTrainId: String
    /**
     * True while the PDF icon rests or is being restored; false once the slide-out has ended.
     * renderPdf's click handler reads it to choose between opening the page and restoring the
     * icon.
     */
    private var webPdfMode: Boolean = true


    override fun findToolbarView(): Toolbar {
        return mViewBinding.pgToolbarSkill
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = BizPostGraduateActivitySkillBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // Returning here skips reading the ids and initViews, so the lateinit ids stay unassigned.
        if (intent == null) return

        // A missing extra becomes an empty string, so fetchTrainData always receives non-null ids.
        mCourseId = requireNotNull(intent).getStringExtra("key_data_course_id") ?: ""
        mTrainId = requireNotNull(intent).getStringExtra("key_data_train_id") ?: ""
        mPlanId = requireNotNull(intent).getStringExtra("key_data_plan_id") ?: ""


        initViews()
        // 重试，重新拉取数据
        mViewBinding.indicatorWrapper.setOnHandleFailureListener { fetchData() }

        PageViewTracker.trackActivity(SkillCourseActivity::class.java.name)
    }

    private fun initViews() {
        this.getLoadingHelper().clearColor()
        this.getLoadingHelper().applyPaddingTo(mViewBinding.pgToolbarSkill)
        setTitle("技巧课")

        mViewBinding.skillCourseTvTitle.setFakeBold()
        mViewBinding.skillCourseTvFinishedAll.setFakeBold()

        // onCreate schedules the first slide-out only once; after that, only a tap on the slid-out
        // icon schedules it again, through restorePdfIcon.
        schedulePdfAnimation()
    }


    override fun onResume() {
        super.onResume()
        // Fetching on every resume also refreshes the parts after the user comes back from a web
        // page opened here.
        fetchData()
    }

    private fun fetchData() {
        mViewBinding.indicatorWrapper.showLoading()
        val repo = SkillRepository.obtain(this)
        // On success the loading view is hidden and the header, part rows and PDF icon are
        // rendered in that order; on error the failure view is shown, and its retry listener calls
        // fetchData again.
        repo.fetchTrainData(mCourseId, mTrainId, mPlanId).bindUntilDestroy(this).subscribeResp({
            mViewBinding.indicatorWrapper.hideLoading()
            bindHeader(it.title, it.paperWordsCount, it.url, it.iconUrl)
            renderParts(it.toTrainParts())
            renderPdf(it.pdfUrl)
        }, {
            mViewBinding.indicatorWrapper.showFailure()
        })

    }

    private fun schedulePdfAnimation() {
        // 延时两秒，然后执行动画
        mViewBinding.skillCourseLayoutViewRoot.postDelayed({
            // x 轴平移 1/2 icon宽度，透明度变为 60%
            mViewBinding.skillCourseIvPdfDownload.animate()
                .translationX(mViewBinding.skillCourseIvPdfDownload.measuredWidth / 2.0f - dpToPx(2.0f))
                .alpha(0.6f)
                .setDuration(550)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(PdfIconResetListener(this))
                .start()
        }, 2000)
    }

    /**
     * Only onAnimationEnd acts, turning PDF mode off so the next tap restores the icon. A
     * cancelled slide leaves the flag unchanged.
     */
    private class PdfIconResetListener(private val activity: SkillCourseActivity) :
        Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            activity.webPdfMode = false
        }

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationStart(animation: Animator) = Unit

    }

    /**
     * Moves the icon back to zero offset and full opacity over 550ms. The flag is set true when
     * the animation starts, so taps during the restore open the page. onEnd runs after it
     * finishes.
     */
    private fun restorePdfIcon(onEnd: () -> Unit) {
        // 恢复 icon 原先位置
        mViewBinding.skillCourseIvPdfDownload.animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(550)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) {
                    webPdfMode = true
                }

                override fun onAnimationRepeat(animation: Animator) = Unit

            })
            .start()

    }

    private fun renderParts(list: List<VModelPartItem>) {
        // An empty list returns before clearing, so the previous rows and the all-finished label
        // stay as they were.
        if (list.isEmpty()) {
            return
        }
        // The container is cleared because every resume renders again; without this, rows would
        // pile up.
        mViewBinding.skillCourseContainerParts.removeAllViews()

        list.forEach {
            PartItemViewHolder(this, mViewBinding.skillCourseContainerParts, false).bindViewModel(it)
        }
        // The label shows only when every item has status 2. For statuses 2, 2, 1 the filter keeps
        // 2 of 3, so it stays hidden.
        val allFinished = list.filter { it.status == 2 }.size == list.size
        mViewBinding.skillCourseTvFinishedAll.setVisibleIf(allFinished)
    }

    private fun renderPdf(url: String) {
        // A blank URL hides the icon, but the click listener is still attached.
        mViewBinding.skillCourseIvPdfDownload.setVisibleIf(url.isNotBlank())
        mViewBinding.skillCourseIvPdfDownload.setOnClickListener {
            if (webPdfMode) {
                openWebPage(url)
            } else {
                // pdf 文档图标icon恢复原位，再重新执行动画
                restorePdfIcon { schedulePdfAnimation() }
            }
        }
    }

    private fun bindHeader(title: String, paperWordsCount: Int, url: String, iconUrl: String) {
        mViewBinding.skillCourseTvTitle.text = title
        mViewBinding.skillCourseIvCourseIcon.loadImages(url = iconUrl)
        // A count of zero or less hides the whole paper-words block.
        if (paperWordsCount > 0) {
            mViewBinding.skillCourseLayoutPaperWords.visibility = View.VISIBLE

            // The number gets size 23sp, the serif span, bold style and the colour; the suffix
            // gets only the colour. For example, 120 renders as a large bold "120" followed by the
            // suffix text.
            mViewBinding.skillCourseTvPaperWords.text = buildSpannedString {
                inSpans(
                    AbsoluteSizeSpan(spToPx(23f)),
                    this@SkillCourseActivity.createSourceSerifSpan(),
                    ForegroundColorSpan(getColorCompat(R.color.biz_post_graduate_color_00aeb3)),
                    StyleSpan(Typeface.BOLD)
                ) {
                    append(paperWordsCount.toString())
                }

                inSpans(ForegroundColorSpan(getColorCompat(R.color.biz_post_graduate_color_00aeb3))) {
                    append("个真题词汇")
                }
            }
            mViewBinding.skillCourseTvPaperWords.setOnClickListener {
                // Only an empty URL makes the tap do nothing; a blank URL still opens the page.
                if (url.isEmpty()) return@setOnClickListener
                startActivity(
                    WebPageIntentBuilder(this)
                        .setUrl(url)
                        .setHandler(PostGraduateWebViewListener::class.java)
                        .build()
                )
            }
        } else {
            mViewBinding.skillCourseLayoutPaperWords.visibility = View.GONE
        }
    }

    private fun openWebPage(url: String) {
        // This uses the same web handler as the paper-words link, here for the PDF URL.
        val builder = WebPageIntentBuilder(this)
            .setUrl(url)
            .setHandler(PostGraduateWebViewListener::class.java)
        startActivity(builder.build())
    }

    companion object
}
