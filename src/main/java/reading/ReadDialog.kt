package reading

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Tells the learner a step is done; its button goes on to the next step. */
class ReadDialog(
    context: Context,
    title: String,
    message: String,
    onNext: () -> Unit,
    positiveText: String = "继续",
    negativeText: String? = null
) {
    private val dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(positiveText) { _, _ -> onNext() }
        .apply { if (negativeText != null) setNegativeButton(negativeText, null) }
        .create()

    fun show() = dialog.show()
}
