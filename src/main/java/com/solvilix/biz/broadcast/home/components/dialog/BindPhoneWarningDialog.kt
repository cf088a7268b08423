/*
 * Shows a non-cancelable dialog whose view binding is inflated lazily on first use during init.
 * Callers register optional go-bind and back-press callbacks through configureListener, and each
 * handler checks that the listener exists before invoking them.
 */
package com.solvilix.biz.broadcast.home.components.dialog

import android.app.Dialog
import android.content.Context
import com.solvilix.biz.base.ktx.setFakeBold
import com.solvilix.biz.broadcast.databinding.BizBroadcastLayoutBindPhoneDialogBinding
import res.R

class BindPhoneWarningDialog(context: Context) :
    Dialog(context, R.style.SolvilixBase_Dialog_NoTitle) {

    inner class Listener {
        private var _goBindAction: (() -> Unit)? = null
        private var _backPressedAction: (() -> Unit)? = null

        val goBindAction: (() -> Unit)?
            get() = this._goBindAction

        val backPressedAction: (() -> Unit)?
            get() = this._backPressedAction

        fun setGoBindAction(action: () -> Unit) {
            this._goBindAction = action
        }

        fun setBackPressedAction(action: () -> Unit) {
            this._backPressedAction = action
        }

    }

    private lateinit var mListener: Listener


    private val binding by lazy {
        BizBroadcastLayoutBindPhoneDialogBinding.inflate(layoutInflater)
    }

    /**
     * Builds a new Listener on each call, so a later call replaces every action set earlier.
     */
    fun configureListener(listenerBuilder: Listener.() -> Unit) {
        this.mListener = Listener().apply(listenerBuilder)
    }


    init {
        setContentView(binding.root)
        setCancelable(false)
        binding.tvTitle.setFakeBold()
        binding.btGoBind.setFakeBold()

        setupClickListeners()
    }

    private fun setupClickListeners() {

        binding.btGoBind.setOnClickListener {
            // The listener is optional; it is only used once configureListener has been called
            if (::mListener.isInitialized) {
                mListener.goBindAction?.invoke()
            }
            // Dismisses even when no listener or go-bind action has been set.
            dismiss()
        }

    }

    override fun onBackPressed() {
        // Because setCancelable(false) is set, the default handling does not cancel the dialog, so
        // the back-press callback runs with the dialog still showing.
        super.onBackPressed()
        if (::mListener.isInitialized) {
            mListener.backPressedAction?.invoke()
        }
    }

}
