/*
 * Creates a new, plain bottom sheet dialog that the back key and outside taps cannot dismiss, each
 * time it is invoked as a factory.
 */
package com.solvilix.biz.base.dialog.evaluation

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DialogProvider(private val context: Context) : () -> BottomSheetDialog {

    override fun invoke(): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        dialog.setCancelable(false)
        return dialog
    }
}
