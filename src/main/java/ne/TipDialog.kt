package ne

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ue.TipPreferences

/**
 * The tip shown before a user's first listen-carefully practice: how the practice goes, with
 * start (onConfirm) and cancel (onCancel). Once shown it is recorded in TipPreferences.
 */
class TipDialog : DialogFragment() {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        TipPreferences.setShown(requireContext())
        return AlertDialog.Builder(requireContext())
            .setTitle("精听训练")
            .setMessage("逐句听写原文：先听一句，再选择、刮开或拼写听到的内容，完成后进入下一句。")
            .setPositiveButton("开始练习") { _, _ -> listener?.onConfirm() }
            .setNegativeButton("取消") { _, _ -> listener?.onCancel() }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }
}
