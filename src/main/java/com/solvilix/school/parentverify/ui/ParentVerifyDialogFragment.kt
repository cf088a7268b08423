/*
 * Shows a parent-verification dialog with a nine-key pad. Key and close taps go to a view model
 * whose state flow is drawn into three text slots and the keys' selected flags, and whose event
 * flow leads to success, a retry toast or dismissal. The view model comes from the static
 * viewModelProvider if it returns one, otherwise it is built fresh. onStart sizes the window and
 * calls onShown, and onDismiss reports a cancel only when no Passed event came first. Lifecycle
 * and click handlers also forward to the analytics track helpers.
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
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.school.R
import com.solvilix.school.parentverify.domain.ParentVerifyLogic
import kotlinx.coroutines.launch

class ParentVerifyDialogFragment : DialogFragment() {
    private var rootView: View? = null
    // Set once verification passes, so dismissing afterwards is not reported as a cancel
    private var verified = false
    /**
     * Kept so onStart and onDismiss, which run outside onCreateDialog, reach the same view model;
     * while it is still null those calls are skipped.
     */
    private var viewModel: ParentVerifyDialogViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val root =
            LayoutInflater.from(context).inflate(R.layout.dialog_parent_verify, null)
        rootView = root

        // If the provider is unset or returns null, a default view model with a new repository and
        // tracker is used; the provider is static, so it applies to every instance.
        val vm = viewModelProvider?.invoke() ?: createViewModel()
        viewModel = vm

        root.findViewById<TextView>(R.id.tv_title)?.text = TITLE

        bindKeypad(root, vm)

        root.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { view ->
            onCloseClick(vm, view)
        }

        // Both collectors run in the fragment's lifecycleScope, so they stop when the fragment is
        // destroyed.
        startObservers(root, vm)
        return AlertDialog.Builder(context)
            .setView(root)
            .setCancelable(true)
            .create()
            .apply {
                // A tap outside or back press also ends in onDismiss, which reports a dismissal
                // unless verified is set.
                setCanceledOnTouchOutside(true)
                window?.let { dialogWindow ->
                    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
                    // The transparent background lets the layout draw its own shape, and 0.46 dims
                    // the screen behind.
                    dialogWindow.setDimAmount(0.46f)
                }
            }
    }

    private fun startObservers(root: View, vm: ParentVerifyDialogViewModel) {
        lifecycleScope.launch {
            vm.state.collect { state -> renderState(root, state) }
        }
        lifecycleScope.launch {
            vm.events.collect { event ->
                when (event) {
                    DialogEvent.Passed -> {
                        // This must be set before dismiss(), because onDismiss checks it; in the
                        // other order a passed verification would also be reported as a dismissal.
                        verified = true
                        onSuccess?.invoke()
                        dismiss()
                    }
                    DialogEvent.Retry -> showVerifyFailedToast()
                    DialogEvent.Dismissed -> dismiss()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val margin = resources.getDimensionPixelSize(R.dimen.margin8)
            // For example, a 1080 px screen with a 24 px margin gives 1032, and a 900 px maximum
            // then yields a 900 px wide window.
            val availableWidth = resources.displayMetrics.widthPixels - margin * 2
            val maxWidth = resources.getDimensionPixelSize(R.dimen.parent_verify_dialog_max_width)
            it.setLayout(
                availableWidth.coerceAtMost(maxWidth),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.CENTER)
        }
        // This runs on every onStart, so also again when the dialog returns to the foreground.
        viewModel?.onShown()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Both the view model and the static onDismissed callback hear about the dismissal, and
        // onSuccess has already fired in the verified case.
        if (!verified) {
            viewModel?.onDismissed()
            onDismissed?.invoke()
        }
        super.onDismiss(dialog)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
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

    private fun bindKeypad(root: View, vm: ParentVerifyDialogViewModel) {
        // Array position plus one is the digit passed on, so the order here must match
        // keyButtonId.
        intArrayOf(
            R.id.btn_key_1,
            R.id.btn_key_2,
            R.id.btn_key_3,
            R.id.btn_key_4,
            R.id.btn_key_5,
            R.id.btn_key_6,
            R.id.btn_key_7,
            R.id.btn_key_8,
            R.id.btn_key_9,
        ).forEachIndexed { index, id ->
            root.findViewById<Button>(id)?.setOnClickListener { view ->
                onKeyClick(vm, index + 1, view)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onKeyClick(vm: ParentVerifyDialogViewModel, digit: Int, view: View) {
        vm.onDigitClicked(digit)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(vm: ParentVerifyDialogViewModel, view: View) {
        vm.onDismissed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun renderState(root: View, state: DialogState) {
        val chineseViews = listOf(
            root.findViewById<TextView>(R.id.tv_chinese_0),
            root.findViewById<TextView>(R.id.tv_chinese_1),
            root.findViewById<TextView>(R.id.tv_chinese_2),
        )
        chineseViews.forEachIndexed { index, textView ->
            textView?.text = state.buttonKeys.getOrNull(index).orEmpty()
        }

        // Digits already picked are looked up by index and shown as selected keys
        val selectedDigits = state.entered.mapNotNull { state.round1Digits.getOrNull(it) }.toSet()
        // Every key is reset on each render so keys no longer picked lose their selection. For
        // example, indices [2, 0] with digits [4, 7, 1] select keys 1 and 4.
        for (digit in 1..9) {
            root.findViewById<View>(keyButtonId(digit))?.isSelected = digit in selectedDigits
        }
    }

    /**
     * This mirrors the order in bindKeypad; digits outside 1 to 9 map to 0.
     */
    private fun keyButtonId(digit: Int): Int = when (digit) {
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

    private fun showVerifyFailedToast() {
        Toast.makeText(requireContext(), VERIFY_FAILED_MESSAGE, Toast.LENGTH_SHORT).show()
    }

    private fun createViewModel(): ParentVerifyDialogViewModel {
        return ParentVerifyDialogViewModel(
            logic = ParentVerifyLogic(),
            tracker = ParentVerifyTracker(),
        )
    }

    companion object {
        private const val TITLE = "\u5bb6\u957f\u9a8c\u8bc1"
        private const val VERIFY_FAILED_MESSAGE = "\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165"

        /**
         * These are static, so they are shared by all instances and stay set after the dialog
         * closes; set them before showing the dialog.
         */
        @JvmField
        var viewModelProvider: (() -> ParentVerifyDialogViewModel?)? = null

        @JvmField
        var onSuccess: (() -> Unit)? = null

        @JvmField
        var onDismissed: (() -> Unit)? = null

        @JvmStatic
        fun newInstance(): ParentVerifyDialogFragment = ParentVerifyDialogFragment()
    }

}
