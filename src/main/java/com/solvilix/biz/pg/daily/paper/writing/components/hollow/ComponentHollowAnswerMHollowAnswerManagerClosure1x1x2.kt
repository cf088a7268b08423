/*
 * A callback taking a view and its span that ignores both arguments and only dismisses the bound
 * ComponentHollowAnswer's popup tip.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow

import android.view.View
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAnswerSpan

internal class ComponentHollowAnswerMHollowAnswerManagerClosure1x1x2(private val answer: ComponentHollowAnswer) :
    (View, HollowAnswerSpan) -> Unit {
    override fun invoke(view: View, span: HollowAnswerSpan) {
        answer.mPopupTip.dismiss()
    }
}
