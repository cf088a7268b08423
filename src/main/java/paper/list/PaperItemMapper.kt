package paper.list

import com.solvilix.biz.exam.plan.common.api.model.PaperListWrapper
import com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist.VModelPaperItem

// The last item in the list is flagged so it can be displayed differently.
fun PaperListWrapper.toPaperItems(): List<VModelPaperItem> {
    // For an empty list nothing is flagged; a single item is both first and last, so it gets the
    // flag.
    return objects.mapIndexed { index, paper ->
        VModelPaperItem(paper.id, paper.title, index == objects.size - 1)
    }
}
