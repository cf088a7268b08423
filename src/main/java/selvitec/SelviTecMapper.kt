/*
 * Maps a PaperSets model to the view model for one paper-set entry. It copies the title, id and
 * level, takes the URLs and texts from the guide video, and builds a styled count label. The guide
 * video title fills both videoTitle and videoIntroTitle.
 */
@file:JvmName("SelviTecMapper")

package selvitec

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.exam.plan.common.api.model.PaperSets
import com.solvilix.biz.exam.plan.paper.home.components.selvitec.VModelSelviTec
import res.ColorRes

fun PaperSets.toViewModel(context: Context): VModelSelviTec {
    return VModelSelviTec(
        levelLabel = title,
        paperSetsId = id,
        level = level,
        paperNumLabel = SpannableStringBuilder().apply {
            // The result reads "共 N 套", where only the padded count (for example " 12 ") gets the
            // base text colour.
            append("共")
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended after it, so
            // "套" stays uncoloured.
            append(" $paperAmount ", ForegroundColorSpan(context.getColorCompat(ColorRes.color_base_text1)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("套")
        },
        videoGuideLabel = "使用引导",
        videoUrls = guideVideo.videoUrls,
        coverUrls = guideVideo.coverImageUrls,
        videoTitle = guideVideo.title,
        videoIntro = guideVideo.description,
        videoIntroTitle = guideVideo.title,
    )
}
