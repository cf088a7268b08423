/*
 * Turns the wrapper's objects into section view models. Each model gets its title and id, plus one
 * of three section icons given out in rotation.
 */
package taldato

import android.content.Context
import res.DrawableRes
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.exam.plan.common.api.model.TaldaToWrapper
import com.solvilix.biz.exam.plan.paper.listen.section.components.section.VModelSection

fun TaldaToWrapper.toVModelSections(context: Context): List<VModelSection> {
    val drawables = arrayListOf(
        context.getDrawableOrThrow(DrawableRes.biz_exam_plan_icon_paper_section_a),
        context.getDrawableOrThrow(DrawableRes.biz_exam_plan_icon_paper_section_b),
        context.getDrawableOrThrow(DrawableRes.biz_exam_plan_icon_paper_section_c)
    )
    // Icons cycle by index modulo 3: items 0, 1 and 2 get icons a, b and c, and item 3 gets a
    // again.
    return objects.mapIndexed { index, taldaTo ->
        VModelSection(taldaTo.title, drawables[index % drawables.size]!!, taldaTo.id)
    }
}
