/*
 * Shows a 0–10 score picker with an optional reason field, and uploads the choice as feedback for
 * the given topic and bundle. Picking a score sets the score field and shows or hides the reason
 * box. Tapping commit checks that a score was chosen, logs a tracking event and then starts the
 * upload. Upload results come back through FeedbackSubscriber, which passes them to the optional
 * FeedbackListener. The pending upload is cancelled when the dialog leaves its window.
 */
package feedback

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import app.res.LayoutResIds
import app.res.StringResIds
import app.res.ViewIds
import app.res3.StyleIds
import app.tracking2.Tracker

import com.google.gson.JsonElement
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity
import com.solvilix.biz.listen.grammy.common.api.ListenV3Api
import com.solvilix.biz.listen.grammy.common.api.ListenV3ApiClient

import rx.Subscription
import rx.schedulers.Schedulers

import rx.android.schedulers.AndroidSchedulers

/**
 * topicId and bundleId are copied unchanged into every upload request this dialog builds.
 */
class GrammyFeedbackDialog(context: Context, private val topicId: String, private val bundleId: String) :
    Dialog(context, StyleIds.SolvilixBase_Dialog_NoTitle) {
    /**
     * -1 means nothing is picked yet, and commit refuses to upload while the value is negative.
     * The radio listener sets it to a value from 0 to 10.
     */
    private var score = -1
    /**
     * Holds the most recent upload so that onDetachedFromWindow can cancel it.
     */
    private var subscription: Subscription? = null
    /**
     * May stay null: the upload still runs, but its start, success and failure are not reported to
     * anyone.
     */
    private var listener: FeedbackListener? = null

    init {
        setContentView(LayoutResIds.dialog_grammy_feedback)
        // Back presses and outside taps do not dismiss the dialog, so whoever holds it must close
        // it, for example from the listener.
        setCancelable(false)
        // The width changes only when the window has attributes. Assigning the attributes back to
        // the window is what applies the new width.
        with(window?.attributes) {
            if (this != null) {
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                window?.attributes = this
            }
        }
        bindViews()
    }

    private fun bindViews() {
        val group: RadioGroup = findViewById(ViewIds.radio_group)!!
        val editText: EditText = findViewById(ViewIds.edit_text)!!
        val commit = findViewById<TextView>(ViewIds.commit)!!

        // Scores 0 to 6 show the reason field and 7 to 10 hide it. Any other checked id leaves
        // score unchanged. The commit button is marked selected once any choice is made.
        group.setOnCheckedChangeListener { _, checkedId ->
            commit.isSelected = true
            when (checkedId) {
                ViewIds.score_0 -> {
                    score = 0
                    editText.visibility = View.VISIBLE
                }
                ViewIds.score_1 -> {
                    score = 1
                    editText.visibility = View.VISIBLE
                }
                ViewIds.score_2 -> {
                    score = 2
                    editText.visibility = View.VISIBLE
                }
                ViewIds.score_3 -> {
                    score = 3
                    editText.visibility = View.VISIBLE
                }
                ViewIds.score_4 -> {
                    score = 4
                    editText.visibility = View.VISIBLE
                }
                ViewIds.score_5 -> {
                    score = 5
                    editText.visibility = View.VISIBLE
                }
                ViewIds.score_6 -> {
                    score = 6
                    editText.visibility = View.VISIBLE
                }
                ViewIds.score_7 -> {
                    score = 7
                    // Hiding the field only changes its visibility, so text typed after a low
                    // score stays in it and is still sent as the reason.
                    editText.visibility = View.GONE
                }
                ViewIds.score_8 -> {
                    score = 8
                    editText.visibility = View.GONE
                }
                ViewIds.score_9 -> {
                    score = 9
                    editText.visibility = View.GONE
                }
                ViewIds.score_10 -> {
                    score = 10
                    editText.visibility = View.GONE
                }
            }
        }

        commit.setOnClickListener {
            // For example, tapping commit right after opening leaves score at -1: only the toast
            // appears, and nothing is tracked or uploaded.
            if (score < 0) {
                Toast.makeText(context, StringResIds.grammy_feedback_dialog_commit_failed, Toast.LENGTH_SHORT).show()
            } else {
                val feedback = ListenV3Api.FeedbackReq()
                val reason = editText.text.toString()
                feedback.score = score
                feedback.topicId = topicId
                feedback.bundleId = bundleId
                feedback.reason = reason
                // Tracking runs before the upload, so the event is sent even if the request later
                // fails. The title is read from ProgressDispatchActivity and may be null.
                trackFeedback(ProgressDispatchActivity.bundleTitle, feedback.score, reason)
                // The request runs on the io scheduler and its callbacks arrive on the main
                // thread, so the listener can update the UI. Each tap starts a new upload and
                // replaces the stored subscription.
                subscription = ListenV3ApiClient.getInstance(context)
                    .uploadFeedback(feedback)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FeedbackSubscriber(this))
            }
        }
    }

    /**
     * The event records the title, score and reason under the keys bundle_name, score and context.
     */
    private fun trackFeedback(bundleTitle: String?, score: Int, reason: String?) {
        val event = Tracker.getDefault().createEvent("Grammy_NPSscore")
        event.put("bundle_name", bundleTitle)
        event.put("score", score)
        event.put("context", reason)
        event.send()
    }

    fun setListener(listener: FeedbackListener) {
        this.listener = listener
    }

    /**
     * Cancelling here keeps upload callbacks from reaching the listener once the dialog is gone.
     */
    override fun onDetachedFromWindow() {
        with(subscription) {
            if (this != null && !this.isUnsubscribed) {
                this.unsubscribe()
            }
        }
        super.onDetachedFromWindow()
    }

    interface FeedbackListener {
        fun onStart()
        fun onSuccess()
        /**
         * The exception passed here may be null.
         */
        fun onFailure(e: RespException?)
    }

    /**
     * A nested class, not inner, so it receives the dialog explicitly. It reads the dialog's
     * listener at each callback, so a listener set after commit still gets the later events.
     */
    class FeedbackSubscriber(dialog: GrammyFeedbackDialog) :
        SBRespHandler<JsonElement?>() {
        private val dialog: GrammyFeedbackDialog

        init {
            this.dialog = dialog
        }

        override fun onSuccess(jsonElement: JsonElement?) {
            if (dialog.listener != null) {
                dialog.listener!!.onSuccess()
            }
        }

        override fun onFailure(e: RespException?) {
            if (dialog.listener != null) {
                dialog.listener!!.onFailure(e)
            }
        }

        override fun onStart() {
            if (dialog.listener != null) {
                dialog.listener!!.onStart()
            }
        }
    }
}
