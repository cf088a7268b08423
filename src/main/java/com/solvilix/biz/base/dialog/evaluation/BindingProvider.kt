/*
 * Supplies a freshly inflated evaluation dialog binding each time it is invoked, working as a
 * zero-argument factory tied to the given context.
 */
package com.solvilix.biz.base.dialog.evaluation

import android.content.Context
import android.view.LayoutInflater
import com.solvilix.biz.base.databinding.BizTpBaseLayoutEvaluationDialogBinding

internal class BindingProvider(private val context: Context) : () -> BizTpBaseLayoutEvaluationDialogBinding {

    override fun invoke(): BizTpBaseLayoutEvaluationDialogBinding {
        return BizTpBaseLayoutEvaluationDialogBinding.inflate(LayoutInflater.from(context))
    }
}
