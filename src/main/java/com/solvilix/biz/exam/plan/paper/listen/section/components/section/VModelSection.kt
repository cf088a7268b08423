/*
 * Holds one section row's label, logo drawable and id as a Model subtype.
 */
package com.solvilix.biz.exam.plan.paper.listen.section.components.section

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model

data class VModelSection(
    val sectionLabel: String,
    val sectionLogo: Drawable,
    val sectionId: String,
) : Model()
