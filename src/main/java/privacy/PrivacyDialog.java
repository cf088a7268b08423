/*
 * Shows a consent dialog that back press and outside touches cannot close, built from a builder
 * that carries the title, body, clickable link text and a second-step message. It has two panels:
 * the normal one with refuse and agree, and a refused one with quit and show-again. Refuse and
 * show-again only swap the visible panel. Agree dismisses and notifies the listener, and quit
 * notifies the listener and then asks the runtime to kill other processes. Views are looked up in
 * onCreate, so text, links and accessibility order are bound there, and LinkHighlightMovement
 * gives the link text its pressed feedback.
 */
package privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.res3.LayoutIds;
import app.ui.ids.ResourceIds;
import app.res3.StyleIds;
import app.runtime.AppRuntime;

/**
 * Acts as its own click listener, so one onClick switches on view id for all four buttons.
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private String title;
    private String content;
    /**
     * Holds the ClickableSpans; it is both the text shown in privacyLinkView and the buffer whose
     * highlight the touch listener clears.
     */
    private Spannable linkText;
    private String stepTwoContent;
    private TextView titleView;
    private TextView contentView;
    private TextView privacyLinkView;
    private TextView stepTwoContentView;

    private Button refuseButton;
    private Button agreeButton;
    private Button quitButton;
    private Button showAgainButton;
    private View normalLayout;
    private View refusedLayout;

    /**
     * Optional: every callback use checks for null first.
     */
    private PrivacyDialogListener listener;

    public PrivacyDialog(PrivacyDialogBuilder builder) {
        // Fields are copied from the builder here, so builder setters called after build() do not
        // reach this dialog.
        super(builder.activity, StyleIds.biz_law_PrivacyDialog);
        this.activity = builder.activity;
        this.title = builder.title;
        this.content = builder.content;
        this.linkText = builder.linkText;
        this.stepTwoContent = builder.confirmText;
    }

    private void bindAccessibility() {
        ViewCompat.setAccessibilityDelegate(refuseButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                // Screen readers visit refuse after agree, whatever the layout order.
                info.setTraversalAfter(agreeButton);
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        });

        ViewCompat.setAccessibilityDelegate(quitButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                // Likewise quit is visited after show-again on the refused panel.
                info.setTraversalAfter(showAgainButton);
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        });

        // Lets accessibility services reach and activate the ClickableSpans inside the link text.
        ViewCompat.enableAccessibleClickableSpanSupport(privacyLinkView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupLinkText(final Spannable text) {
        final LinkHighlightMovement movement = new LinkHighlightMovement();
        // Returns false so the TextView still receives every event and the movement method still
        // runs. On up or cancel it also clears the highlight and sets the text again so the view
        // redraws without it.
        privacyLinkView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    movement.clearHighlight(text);
                    privacyLinkView.setText(text);
                }
                return false;
            }
        });

        // Movement method and text are applied in a posted runnable, after onCreate returns, so
        // the link text is not in the view until it runs.
        privacyLinkView.post(new Runnable() {
            @Override
            public void run() {
                privacyLinkView.setMovementMethod(movement);
                privacyLinkView.setText(text);
            }
        });
    }

    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Refuse does not close the dialog; it hides the normal panel and shows the refused one.
        if (v.getId() == ResourceIds.btn_refuse) {
            refusedLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        } else if (v.getId() == ResourceIds.btn_agree) {
            // Dismisses before notifying, so the listener runs with the dialog already closed.
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        } else if (v.getId() == ResourceIds.btn_quit_app) {
            if (listener != null) {
                listener.onRefuseQuit();
            }
            // Sent whether or not a listener is set.
            AppRuntime.sendKillOtherProcessesCmd(this.activity);
        } else if (v.getId() == ResourceIds.btn_show_again) {
            refusedLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
        }
        // Reached for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_law_base_layout_pop_privacy);
        // With both flags off, the agree branch is the only place this class closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        refuseButton = findViewById(ResourceIds.btn_refuse);
        agreeButton = findViewById(ResourceIds.btn_agree);
        privacyLinkView = findViewById(ResourceIds.tv_privacy_link);
        titleView = findViewById(ResourceIds.tv_dialog_title);
        contentView = findViewById(ResourceIds.tv_dialog_content);
        normalLayout = findViewById(ResourceIds.layout_normal);
        refusedLayout = findViewById(ResourceIds.layout_refused);
        stepTwoContentView = findViewById(ResourceIds.tv_step2_content);
        showAgainButton = findViewById(ResourceIds.btn_show_again);
        quitButton = findViewById(ResourceIds.btn_quit_app);

        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        showAgainButton.setOnClickListener(this);

        titleView.setText(title);
        contentView.setText(content);
        stepTwoContentView.setText(stepTwoContent);

        // Must follow the findViewById calls, since both methods use the view fields.
        setupLinkText(linkText);
        bindAccessibility();
    }

    /**
     * Collects dialog inputs; each setter returns the builder for chaining, unset fields stay
     * null, and every build() creates a new dialog.
     */
    public static class PrivacyDialogBuilder {
        private final Activity activity;
        private String title;
        private String content;
        private Spannable linkText;
        private String confirmText;

        public PrivacyDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public PrivacyDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PrivacyDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public PrivacyDialogBuilder setLinkText(Spannable linkText) {
            this.linkText = linkText;
            return this;
        }

        public PrivacyDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public PrivacyDialog build() {
            return new PrivacyDialog(this);
        }
    }

    /**
     * onAgree is called after the dialog is dismissed; onRefuseQuit is called before the kill
     * command is sent.
     */
    public interface PrivacyDialogListener {
        void onAgree();
        void onRefuseQuit();
    }
}
