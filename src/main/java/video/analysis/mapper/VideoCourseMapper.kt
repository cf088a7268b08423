/*
 * Maps each video course to an analysis view model with its cover images, title and id. Only the
 * final item is flagged as last, since that flag holds when index equals size minus one.
 */
package video.analysis.mapper

import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import com.solvilix.biz.exam.plan.paper.video.components.videoanalysis.VModelVideoAnalysis

fun VideoCourseListWrapper.toVModelVideoAnalyses(): List<VModelVideoAnalysis> {
    return objects.mapIndexed { index, videoCourse ->
        VModelVideoAnalysis(videoCourse.coverImageUrls, videoCourse.title, videoCourse.id, index == objects.size - 1)
    }
}
