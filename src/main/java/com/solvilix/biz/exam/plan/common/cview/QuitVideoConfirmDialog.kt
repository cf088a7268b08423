/*
 * A non-cancelable modal that asks the user to confirm quitting: the confirm button dismisses it
 * and then runs the action registered through configureListener's builder, while cancel only
 * dismisses.
 */
package com.solvilix.biz.exam.plan.common.cview

import android.app.Dialog
import android.content.Context
import com.solvilix.biz.base.ktx.setNotoSansHansMedium
import com.solvilix.biz.exam.plan.databinding.BizWelriZaDialogQuitVideoConfirmBinding
import resources.Styles

class QuitVideoConfirmDialog(
    context: Context
) : Dialog(context, Styles.SolvilixBase_Dialog_NoTitle) {

    private val binding = BizWelriZaDialogQuitVideoConfirmBinding.inflate(layoutInflater)
    private var listener: ConfirmListener? = null

    init {

        setContentView(binding.root)
        // Back presses and outside taps cannot close it, so only the two buttons end the dialog.
        setCancelable(false)

        binding.confirmDialogTitle.setNotoSansHansMedium()
        binding.dialogConfirm.setNotoSansHansMedium()
        binding.dialogCancel.setNotoSansHansMedium()

        binding.dialogConfirm.setOnClickListener {
            onConfirmClick()
        }

        binding.dialogCancel.setOnClickListener {
            onCancelClick()
        }
    }

    private fun onConfirmClick() {
        dismiss()
        // The dialog is dismissed before the action runs, and with no listener configured confirm
        // simply closes it.
        listener?.action?.invoke()
    }

    private fun onCancelClick() {
        dismiss()
    }

    /**
     * Each call builds a fresh ConfirmListener and replaces the previous one, so a builder that
     * never calls onConfirm leaves no action.
     */
    fun configureListener(listenerBuilder: ConfirmListener.() -> Unit) {
        val listener = ConfirmListener()
        listenerBuilder.invoke(listener)
        this.listener = listener
    }

    inner class ConfirmListener(
    ) {
        var action: (() -> Unit)? = null
            private set

        // Sets the callback run after the confirm button dismisses the dialog
        fun onConfirm(action: () -> Unit) {
            this.action = action
        }
    }
}
