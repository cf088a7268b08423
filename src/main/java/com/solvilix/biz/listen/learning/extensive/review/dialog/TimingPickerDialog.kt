/*
 * Shows two number pickers; the positive button passes their values to the listener and closes,
 * while the negative button only closes.
 */
package com.solvilix.biz.listen.learning.extensive.review.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.solvilix.biz.listen.learning.databinding.BizListenLearningDialogExtensiveTimePickerBinding

/**
 * Picks a custom sleep-timer duration in hours and minutes.
 */
class TimingPickerDialog : DialogFragment() {

    interface OnTimeSetListener {
        fun onTimeSet(hour: Int, minute: Int)
    }

    /**
     * Without a listener the positive button just closes.
     */
    private var listener: OnTimeSetListener? = null

    fun setOnTimeSetListener(listener: OnTimeSetListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BizListenLearningDialogExtensiveTimePickerBinding.inflate(inflater, container, false)
        binding.pickerHour.minValue = 0
        // The ranges allow 0:00 up to 23 hours 59 minutes.
        binding.pickerHour.maxValue = 23
        binding.pickerMinute.minValue = 0
        binding.pickerMinute.maxValue = 59
        binding.negative.setOnClickListener { dismiss() }
        binding.positive.setOnClickListener {
            // Values are read at the click, as the pickers stand then.
            listener?.onTimeSet(binding.pickerHour.value, binding.pickerMinute.value)
            dismiss()
        }
        return binding.root
    }
}
