/*
 * Shows a full-screen guide overlay that cannot be cancelled, and only its done icon closes it.
 * onCreate inflates the view binding and stretches the window to fill the screen. It also gives
 * the window a transparent background and keeps the screen on, then wires the dismiss click. show
 * keeps the window unfocusable while it appears and switches the decor view to sticky immersive
 * mode. Only after that does it let the window take focus again.
 */
package app.brilaza

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.resources.ThemeStyles
import com.solvilix.biz.base.databinding.BizTpBaseLayoutHollowAnswerGuideDialogBinding

class HollowAnswerGuideDialog(context: Context) :
    Dialog(context, ThemeStyles.SolvilixBase_Dialog_NoTitle) {

    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: BizTpBaseLayoutHollowAnswerGuideDialogBinding

    private fun setupListeners() {
        binding.hollowAnswerGuideIvDone.setOnClickListener {
            dismiss()
        }
    }

    private fun setupWindow() {
        // With no window there is nothing to adjust, and the listeners are still wired afterwards.
        if (window == null) return
        val w = requireNotNull(window)
        with(w) {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            val d = ColorDrawable(0)
            setBackgroundDrawable(d)

            val windowLayoutParams = WindowManager.LayoutParams()
            // Copying first keeps the theme's other attributes, so only width and height are
            // overridden.
            windowLayoutParams.copyFrom(attributes)
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = windowLayoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Avoid default background
        window?.setBackgroundDrawable(null)

        setCancelable(false)

        binding = BizTpBaseLayoutHollowAnswerGuideDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWindow()
        setupListeners()
    }

    override fun show() {
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        super.show()

        // Hide the status and navigation bars (sticky immersive mode)
        requireNotNull(window).decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
