package base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment drawn from a layout: subclasses give the layout, its gravity and width, and
 * set their views up in initViews; a dismiss listener hears when it closes.
 */
abstract class BaseDialog : DialogFragment() {

    private var dismissListener: ((DialogInterface) -> Unit)? = null

    open fun getLayoutId(): Int = getLayoutRes()

    /** The layout, for dialogs that name it so (the same as getLayoutId). */
    open fun getLayoutRes(): Int = 0

    /** Window animations style; 0 keeps the default. */
    open fun getThemeResId(): Int = 0

    open fun getGravity(): Int = Gravity.CENTER

    open fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun isCancelableOnTouch(): Boolean = true

    open fun getOnKeyListener(): DialogInterface.OnKeyListener? = null

    abstract fun initViews(rootView: View)

    fun getDialogWindow(): Window = requireDialog().window!!

    fun setDismissListener(listener: (DialogInterface) -> Unit) {
        dismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(isCancelableOnTouch())
        getOnKeyListener()?.let { dialog.setOnKeyListener(it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setGravity(getGravity())
        window.setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        if (getThemeResId() != 0) {
            window.setWindowAnimations(getThemeResId())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(dialog)
    }
}
