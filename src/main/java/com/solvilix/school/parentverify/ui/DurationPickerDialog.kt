/*
 * A single-choice dialog of the limit options. The current value arrives in the arguments Bundle,
 * and picking an item passes that option's minutes to the listener and closes the dialog.
 */
package com.solvilix.school.parentverify.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** Lists the limits of [DurationProvider] with the current one checked; a pick is handed on. */
class DurationPickerDialog : DialogFragment() {
    /**
     * A plain field, so it is not restored when the dialog is recreated; until it is set again,
     * picks reach no listener.
     */
    private var onSelected: ((Int) -> Unit)? = null

    fun setOnDurationSelected(listener: (Int) -> Unit) {
        onSelected = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val durations = DurationProvider()
        // A value not among the options gives -1, so no item is checked; for example 20 gives -1
        // and 45 gives 2.
        val current = durations.options.indexOf(requireArguments().getInt(ARG_CURRENT))
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(durations.options.map { durations.label(it) }.toTypedArray(), current) { dialog, which ->
                onSelected?.invoke(durations.options[which])
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        private const val ARG_CURRENT = "current"

        fun newInstance(current: Int): DurationPickerDialog =
            DurationPickerDialog().apply { arguments = Bundle().apply { putInt(ARG_CURRENT, current) } }
    }
}
