@file:JvmName("SelviTecMapper")

package selvitec

import android.content.Context
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.exam.plan.common.api.model.PaperSets
import com.solvilix.biz.exam.plan.paper.home.components.selvitec.VModelSelviTec
import res.ColorRes

/**
 * Builds the paper-home view model. The guide title fills both the guide title and the video name.
 */
fun PaperSets.toViewModel(context: Context): VModelSelviTec {
    return VModelSelviTec(
        title = title,
        paperListId = id,
        level = level,
        paperAmount = buildSpannedString {
            // Renders as "共 N 套", with only the count in the text1 color. The spaces around the
            // count keep it apart from the surrounding characters.
            append("共")
            color(context.getColorCompat(ColorRes.color_base_text1)) {
                append(" $paperAmount ")
            }
            append("套")
        },
        useGuideTitle = guideVideo.title,
        useGuideUrl = guideVideo.videoUrls,
        useGuideCoverImgUrl = guideVideo.coverImageUrls,
        useGuideDescription = guideVideo.description,
        useGuide = "使用引导",
        useGuideVideoName = guideVideo.title,
    )
}
