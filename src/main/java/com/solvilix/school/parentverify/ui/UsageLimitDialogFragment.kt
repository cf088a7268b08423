/*
 * Shows a non-cancelable dialog that blocks the app until a parent enters a code on a 1–9 keypad.
 * onCreateDialog inflates the layout, takes a view model from the static provider or builds one
 * from the fragment arguments, then binds the keypad and starts collecting state and events. Key
 * taps go to the view model, state redraws the title, the three digit labels and the selected
 * keys, and a Verified event runs the callback and dismisses. The static isShowing flag and the
 * tag lookup in show keep a second copy from being added while one is open.
 */
package com.solvilix.school.parentverify.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.school.R
import com.solvilix.school.parentverify.domain.ParentVerifyLogic
import kotlinx.coroutines.launch

class UsageLimitDialogFragment : DialogFragment() {

    private var rootView: View? = null
    private var viewModel: UsageLimitDialogViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setCancelable(false) and setCanceledOnTouchOutside(false) below, neither
        // back nor an outside tap closes the dialog, so only the Verified event dismisses it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_usage_limit, null)
        rootView = dialogView

        // A non-null static viewModelProvider takes precedence over createViewModel, so every
        // instance uses whatever that lambda returns.
        val fragmentViewModel = viewModelProvider?.invoke() ?: createViewModel()
        viewModel = fragmentViewModel

        bindKeypad(dialogView, fragmentViewModel)
        // Both collectors run on the fragment's lifecycleScope, so they stop when the fragment is
        // destroyed.
        startObservers(dialogView, fragmentViewModel)

        return AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                window?.apply {
                    setBackgroundDrawableResource(android.R.color.transparent)
                    // The transparent window background lets the layout's own shape show, while
                    // the dim still darkens the screen behind it.
                    setDimAmount(0.48f)
                }
            }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Width is the screen width minus one margin on each side, capped at the max
            // dimension: for example 1080 px with a 24 px margin gives 1032, and a 960 px cap
            // yields 960.
            val horizontalMargin = resources.getDimensionPixelSize(R.dimen.margin8)
            val maxWidth = resources.getDimensionPixelSize(R.dimen.parent_verify_dialog_max_width)
            val availableWidth = resources.displayMetrics.widthPixels - (horizontalMargin * 2)
            setLayout(
                availableWidth.coerceAtMost(maxWidth),
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            setGravity(Gravity.CENTER)
        }
        // Runs on every onStart, so it fires again each time the dialog returns to the foreground;
        // a missing argument sends 0.
        viewModel?.trackDigit(arguments?.getInt(ARG_DURATION_MINUTES, 0) ?: 0)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the static flag here is what lets show open the dialog again later.
        isShowing = false
        super.onDismiss(dialog)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each tracked lifecycle override calls super first and then reports the same event to
        // FragmentTrackHelper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    private fun startObservers(dialogView: View, viewModel: UsageLimitDialogViewModel) {
        lifecycleScope.launch {
            viewModel.state.collect { state -> bindState(dialogView, state) }
        }
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    // The callback runs before dismiss, so the caller reacts while the fragment is
                    // still attached.
                    VerifyEvent.Verified -> {
                        onVerified?.invoke()
                        dismiss()
                    }

                    VerifyEvent.Failed -> showVerifyFailed()
                }
            }
        }
    }

    private fun bindKeypad(dialogView: View, viewModel: UsageLimitDialogViewModel) {
        listOf(
            R.id.btn_key_1,
            R.id.btn_key_2,
            R.id.btn_key_3,
            R.id.btn_key_4,
            R.id.btn_key_5,
            R.id.btn_key_6,
            R.id.btn_key_7,
            R.id.btn_key_8,
            R.id.btn_key_9,
        ).forEachIndexed { index, viewId ->
            dialogView.findViewById<Button?>(viewId)?.setOnClickListener {
                // List positions 0..8 become key digits 1..9, so btn_key_1 sends 1.
                handleKeyClick(viewModel, index + 1, it)
            }
        }
    }

    private fun bindState(dialogView: View, state: UsageState) {
        dialogView.findViewById<TextView?>(R.id.tv_title_elapsed)?.let { titleView ->
            if (state.message.isNotEmpty()) {
                // The title is only overwritten when elapsedText has content, so an empty value
                // keeps the previous or layout text.
                titleView.text = "你已连续使用了${state.message}\n该休息啦～"
            }
        }

        // There are exactly three labels, and getOrNull plus orEmpty blanks any slot beyond the
        // end of chineseDigits.
        val chineseDigitIds = listOf(R.id.tv_chinese_0, R.id.tv_chinese_1, R.id.tv_chinese_2)
        chineseDigitIds.forEachIndexed { index, viewId ->
            dialogView.findViewById<TextView?>(viewId)?.text = state.displayLabels.getOrNull(index).orEmpty()
        }

        // Selected indices point into the digit list; keys showing those digits are marked selected.
        val selectedDigits = state.entered
            .mapNotNull { index -> state.sequence.getOrNull(index) }
            .toSet()

        (1..9).forEach { digit ->
            dialogView.findViewById<View?>(getKeyId(digit))?.isSelected = digit in selectedDigits
        }
    }

    private fun showVerifyFailed() {
        Toast.makeText(requireContext(), "验证失败，请重新输入", Toast.LENGTH_SHORT).show()
    }

    /**
     * Only called from bindState with 1..9, so the else branch is never reached there.
     */
    private fun getKeyId(digit: Int): Int = when (digit) {
        1 -> R.id.btn_key_1
        2 -> R.id.btn_key_2
        3 -> R.id.btn_key_3
        4 -> R.id.btn_key_4
        5 -> R.id.btn_key_5
        6 -> R.id.btn_key_6
        7 -> R.id.btn_key_7
        8 -> R.id.btn_key_8
        9 -> R.id.btn_key_9
        else -> 0
    }

    private fun createViewModel(): UsageLimitDialogViewModel {
        // Missing arguments fall back to 0 for both elapsed time and duration.
        return UsageLimitDialogViewModel(
            timeLimitMillis = arguments?.getLong(ARG_ELAPSED_MS, 0L) ?: 0L,
            limit = arguments?.getInt(ARG_DURATION_MINUTES, 0) ?: 0,
            logic = ParentVerifyLogic(),
            tracker = UsageTracker(),
        )
    }

    companion object {
        private const val ARG_ELAPSED_MS = "arg_elapsed_ms"
        private const val ARG_DURATION_MINUTES = "arg_duration_minutes"
        private const val TAG = "usage_limit_dialog"

        @JvmField
        var viewModelProvider: (() -> UsageLimitDialogViewModel)? = null

        @JvmField
        var isShowing: Boolean = false

        /**
         * Set by show and static like isShowing, so a dialog that the system recreates after a
         * configuration change still runs it.
         */
        private var onVerified: (() -> Unit)? = null

        private fun newInstance(elapsedMs: Long, durationMinutes: Int): UsageLimitDialogFragment {
            return UsageLimitDialogFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_ELAPSED_MS, elapsedMs)
                    putInt(ARG_DURATION_MINUTES, durationMinutes)
                }
            }
        }

        @SensorsDataInstrumented
        private fun handleKeyClick(viewModel: UsageLimitDialogViewModel, index: Int, view: View) {
            // The digit reaches the view model before the tap is reported for tracking.
            viewModel.onDigitClicked(index)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        fun show(
            fm: FragmentManager,
            elapsedMs: Long,
            durationMinutes: Int,
            onVerified: () -> Unit
        ) {
            // Either guard alone drops the request silently, and the new onVerified callback is
            // discarded as well.
            if (isShowing) {
                return
            }
            if (fm.findFragmentByTag(TAG) != null) {
                return
            }
            newInstance(elapsedMs, durationMinutes).apply {
                // The callback is attached before show, so it is set by the time onCreateDialog
                // starts the event collector.
                UsageLimitDialogFragment.onVerified = onVerified
                isShowing = true
            }.show(fm, TAG)
        }
    }
}
