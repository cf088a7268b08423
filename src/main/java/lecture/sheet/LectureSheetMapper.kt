/*
 * Maps each lecture sheet to a view model with its title, its URLs and an icon chosen from the
 * first URL's extension; only pdf has its own icon, and everything else gets the zip icon.
 */
package lecture.sheet

import android.content.Context
import android.graphics.drawable.Drawable
import app.res4.R
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.exam.plan.common.api.model.LectureSheetWrapper
import com.solvilix.biz.exam.plan.lecture.components.sheets.VModelLectureSheet
import java.net.URL
import java.util.regex.Pattern

/**
 * 讲义数据转换
 */
fun LectureSheetWrapper.toLectureSheetModels(
    context: Context,
): List<VModelLectureSheet> {

    return objects.map {
        VModelLectureSheet(
            it.title,
            it.urls,
            resolveIcon(context = context, urls = it.urls)
        )
    }
}

private fun resolveIcon(context: Context, urls: List<String>): Drawable {

    // The extensions match only in all lowercase or all uppercase, so a.Pdf falls through to the
    // zip default.
    val zipPattern = Pattern.compile("^.*?\\.(zip|ZIP)$")
    val pdfPattern = Pattern.compile("^.*?\\.(pdf|PDF)$")

    if (urls.isEmpty()) {
        return context.getDrawableOrThrow(R.drawable.biz_exam_plan_icon_lecture_sheets_zip)
    }

    // Only the URL path is matched, so a query is ignored and a.pdf?v=1 still gets the pdf icon; a
    // malformed first URL makes the URL constructor throw.
    val fileName = URL(urls[0]).path

    if (zipPattern.matcher(fileName).find()) {
        return context.getDrawableOrThrow(R.drawable.biz_exam_plan_icon_lecture_sheets_zip)
    }

    if (pdfPattern.matcher(fileName).find()) {
        return context.getDrawableOrThrow(R.drawable.biz_exam_plan_icon_lecture_sheets_pdf)
    }

    return context.getDrawableOrThrow(R.drawable.biz_exam_plan_icon_lecture_sheets_zip)
}
