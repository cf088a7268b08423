/*
 * Builds a comment input bar from a layout, adds it on top of the activity's content view and
 * drives it from the soft keyboard's state. A global layout listener compares the visible window
 * frame with the root height to detect the keyboard: while it is open the bar expands (extra view,
 * three lines, dimmed tappable background), and when it closes the bar collapses. Typing enables
 * the send button, whose click switches to loading and passes the trimmed text to the listener;
 * the caller then calls hideLoading, clearInput or resetInput. An optional anchor view gets a
 * bottom margin equal to the bar's height while the bar is shown.
 */
package comment.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.resources.ColorRes;
import app.resources.LayoutIdRes;
import app.resources.ResourceIds;

import org.apache.commons.lang.StringUtils;

public class CommentInputView {

    private CommentInputListener listener;

    private Activity activity;

    private String hint;

    private ImageView sendButton;

    private View rootView;

    private View bgView;

    private EditText editText;

    private ProgressBar loadingBar;

    private FrameLayout containerFrame;

    private LinearLayout etcContainer;

    private LinearLayout contentContainer;

    private View anchorView;

    private boolean keyboardShown;

    private int textColor = -1;

    private int hintColor = -1;

    private CheckBox switchBox;

    private View extraView;

    /**
     * Set to 256 initially and by hide, to 257 by showLoading, and to 273 by show and hideLoading.
     */
    private int state = 256;

    private boolean switchEnabled = false;

    private Drawable sendIcon;

    private Drawable disabledIcon;

    /**
     * Background dim applied while the keyboard is open; it comes from the builder, where the
     * default is 0.75.
     */
    private float alpha;

    /**
     * When true, a background tap or the keyboard closing also calls hide; hide resets it to
     * false.
     */
    private boolean autoHide;

    /**
     * Selects onReplySend instead of onSend when sending; hide resets it to false.
     */
    private boolean replyMode = false;

    /**
     * Reads everything from the builder, then inflates and attaches the view; the keyboard
     * listener is registered last because it needs containerFrame from inflation.
     */
    private CommentInputView(CommentInputBuilder builder, View anchorView) {
        activity = builder.activity;
        hint = builder.hint;
        hintColor = builder.hintColor;
        textColor = builder.textColor;
        sendIcon = builder.sendIcon;
        disabledIcon = builder.disabledIcon;
        extraView = builder.extraView;
        alpha = builder.alpha;
        switchEnabled = builder.switchEnabled;
        listener = builder.listener;
        inflateView(anchorView);
        registerKeyboardListener();
    }

    public void show() {
        // Makes the bar visible but leaves the keyboard closed; the anchor margin is applied only
        // after the bar has been measured.
        state = 273;
        rootView.setVisibility(View.VISIBLE);
        hideKeyboard(rootView);
        adjustBottomMargin(true);
    }

    private void showLoading() {
        // Blocks further edits while a send is in flight; the progress bar replaces the send
        // button until hideLoading or resetInput re-enables input.
        state = 257;
        loadingBar.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
    }

    public void hideLoading() {
        state = 273;
        loadingBar.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
    }

    public void resetInput() {
        // Emptying the text fires the TextWatcher, which switches the send button back to its
        // disabled icon; unlike hideLoading, this leaves state unchanged.
        editText.setText("");
        loadingBar.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        hideKeyboard(rootView);
        adjustBottomMargin(true);
    }

    public void hide() {
        // Removes the bar from layout and drops the anchor margin to 0; replyMode and autoHide do
        // not survive a hide.
        state = 256;
        rootView.setVisibility(View.GONE);
        adjustBottomMargin(false);
        replyMode = false;
        autoHide = false;
    }

    public void clearInput() {
        // Clears the text and swaps the progress bar back for the send button, but does not
        // re-enable the EditText that showLoading disabled.
        editText.setText("");
        loadingBar.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * 是否可输入
     */
    public void setInputEnabled(boolean enabled) {
        // All three flags are set so that a disabled field can neither take focus nor be typed
        // into.
        editText.setFocusable(enabled);
        editText.setEnabled(enabled);
        editText.setFocusableInTouchMode(enabled);
    }

    public void setHint(String hint) {
        // Ignored before inflation or for a null hint; unlike the builder hint, a blank string is
        // applied here.
        if (hint != null && editText != null) {
            editText.setHint(hint);
        }
    }

    private void adjustBottomMargin(boolean scrollAble) {
        // Only acts on an anchor still in a hierarchy; its layout params must be
        // MarginLayoutParams, or the cast throws.
        if (anchorView != null && anchorView.getParent() != null) {
            final ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams)
                    anchorView.getLayoutParams();
            if (scrollAble) {
                // Posted so it runs after contentContainer has been measured; for example, a bar
                // measuring 150 px gives the anchor a 150 px bottom margin, so its content ends
                // above the bar.
                contentContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        params.bottomMargin = contentContainer.getMeasuredHeight();
                        anchorView.setLayoutParams(params);
                    }
                });
            } else {
                // Also posted, so an expand margin queued earlier runs first and this reset to 0
                // wins.
                contentContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        params.bottomMargin = 0;
                        anchorView.setLayoutParams(params);
                    }
                });
            }
        }
    }

    private void updateSendButton(String text) {
        // Unless both icons are set, no click listener is ever attached, so the send button never
        // reaches the listener.
        if (disabledIcon == null || sendIcon == null) {
            return;
        }
        // Whitespace-only text counts as blank, so the button stays disabled until a visible
        // character is typed.
        if (StringUtils.isBlank(text)) {
            sendButton.setImageDrawable(disabledIcon);
            sendButton.setClickable(false);
            sendButton.setOnClickListener(null);
        } else {
            sendButton.setImageDrawable(sendIcon);
            sendButton.setClickable(true);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // Loading is shown before the callback, which hides the button against a
                        // second tap; the text is trimmed before it is passed on.
                        showLoading();
                        if (replyMode) {
                            listener.onReplySend(CommentInputView.this,
                                    editText.getText().toString().trim());
                        } else {
                            listener.onSend(CommentInputView.this,
                                    editText.getText().toString().trim());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void toggleBgClick(boolean enbaled) {
        if (enbaled) {
            // A tap on the dimmed background closes the keyboard; with autoHide, the bar is also
            // hidden 100 ms later.
            bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    hideKeyboard(view);
                    if (autoHide) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                            }
                        }, 100);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // Only clears clickability; the earlier listener stays attached, and
            // setOnClickListener on the next expand makes the view clickable again.
            bgView.setClickable(false);
        }
    }

    private void hideKeyboard(View view) {
        // Uses the given view's window token, so any view in the same window will do.
        InputMethodManager imm =
            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void registerKeyboardListener() {
        containerFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                containerFrame.getWindowVisibleDisplayFrame(r);
                // keyboardHeight is the part of the root height not covered by the visible frame;
                // for example, a 2400 px root with a 1500 px visible frame gives 900, which is
                // above 2400/3 = 800, so the keyboard counts as shown.
                int screenHeight = containerFrame.getRootView().getHeight();
                int keyboardHeight = screenHeight - (r.bottom - r.top);
                // keyboardShown limits the callbacks to one per transition; a height of exactly
                // one third changes nothing.
                if (!keyboardShown && keyboardHeight > screenHeight / 3) {
                    keyboardShown = true;
                    onKeyboardShown();
                } else if (keyboardShown && keyboardHeight < screenHeight / 3) {
                    keyboardShown = false;
                    onKeyboardHidden();
                }
            }
        });
    }

    private void inflateView(View contentAnchorView) {
        Window window = activity.getWindow();
        // The bar is added to android.R.id.content so it overlays the activity's layout; when that
        // view is missing, nothing is inflated.
        ViewGroup parent = window.getDecorView().findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // attachToRoot is false because the view is added explicitly at the end, after all
        // listeners are set.
        rootView = layoutInflater.inflate(LayoutIdRes.biz_tp_base_component_comment, parent, false);
        // A null anchor leaves anchorView null, which makes adjustBottomMargin do nothing.
        if (contentAnchorView != null) {
            this.anchorView = contentAnchorView;
        }

        containerFrame = rootView.findViewById(ResourceIds.biz_comment_container);
        etcContainer = (LinearLayout) rootView.findViewById(ResourceIds.biz_comment_container_etc);
        contentContainer = (LinearLayout) rootView.findViewById(ResourceIds.biz_comment_content_container);

        editText = (EditText) rootView.findViewById(ResourceIds.biz_comment_edit_text);
        // Colours default to the theme colours when the builder setters are not called, since the
        // builder maps -1 to theme colours.
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);
        sendButton = (ImageView) rootView.findViewById(ResourceIds.biz_comment_iv_send);
        bgView = rootView.findViewById(ResourceIds.biz_comment_view_bg);
        loadingBar = (ProgressBar) rootView.findViewById(ResourceIds.biz_comment_send_loading);
        switchBox = (CheckBox) rootView.findViewById(ResourceIds.biz_comment_cbox_switch);
        // Switch visibility is fixed at build time by setSwitchEnabled.
        switchBox.setVisibility(switchEnabled ? View.VISIBLE : View.GONE);
        // Blank hints are skipped, so the layout's own hint stays.
        if (hint != null && StringUtils.isNotBlank(hint)) {
            editText.setHint(hint);
        }
        // Sets the icon for the initially empty field before the watcher is attached.
        updateSendButton(editText.getText().toString());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton(s.toString());
            }
        });
        switchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (listener != null) {
                    // Every check change is forwarded, including changes made from code.
                    listener.onSwitchChanged(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        parent.addView(rootView);
    }

    private void onKeyboardHidden() {
        // Collapsed state: one line, with the background fully transparent and not tappable.
        etcContainer.setVisibility(View.GONE);
        editText.setMaxLines(1);
        bgView.setAlpha(0.0f);
        this.toggleBgClick(false);
        if (listener != null) {
            listener.onExpandChanged(false);
        }
        // With autoHide, closing the keyboard also hides the whole bar.
        if (autoHide) {
            hide();
        }
    }

    private void onKeyboardShown() {
        // removeAllViews first detaches extraView from the previous expansion, since addView
        // throws for a child that already has a parent.
        if (extraView != null) {
            etcContainer.setVisibility(View.VISIBLE);
            etcContainer.removeAllViews();
            etcContainer.addView(extraView);
        } else {
            etcContainer.setVisibility(View.GONE);
        }
        bgView.setAlpha(alpha);
        editText.setMaxLines(3);
        this.toggleBgClick(true);
        if (listener != null) {
            listener.onExpandChanged(true);
        }
    }

    /**
     * onSend and onReplySend receive this view along with the trimmed text, so the handler can
     * call hideLoading or resetInput when done; onExpandChanged mirrors the keyboard opening and
     * closing.
     */
    public interface CommentInputListener {
        void onSend(CommentInputView view, String text);

        void onSwitchChanged(boolean isChecked);

        void onExpandChanged(boolean isExpand);

        void onReplySend(CommentInputView view, String text);
    }

    public static class CommentInputBuilder {

        private CommentInputListener listener;

        private Activity activity;

        private String hint;

        private float alpha = 0.75f;

        private boolean switchEnabled;

        private int textColor;

        private int hintColor;

        private Drawable sendIcon;

        private Drawable disabledIcon;

        private View extraView;

        public CommentInputBuilder(Activity activity) {
            // activity must be set before the colour setters run, because they resolve the -1
            // defaults from it.
            this.activity = activity;
            setTextColor(-1);
            setHintColor(-1);
        }

        public CommentInputBuilder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        /**
         * Each call inflates another bar and attaches it to the activity's content view.
         */
        public CommentInputView build(View anchorView) {
            return new CommentInputView(this, anchorView);
        }

        public CommentInputBuilder setListener(CommentInputListener listener) {
            this.listener = listener;
            return this;
        }

        public CommentInputBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public CommentInputBuilder setHintColor(int hintColor) {
            // -1 resolves to ColorRes.color_base_text5 through the activity.
            if (hintColor == -1) {
                this.hintColor = ContextCompat.getColor(activity, ColorRes.color_base_text5);
            } else {
                this.hintColor = hintColor;
            }
            return this;
        }

        public CommentInputBuilder setSwitchEnabled(boolean switchEnabled) {
            this.switchEnabled = switchEnabled;
            return this;
        }

        public CommentInputBuilder setDisabledIcon(Drawable disabledIcon) {
            this.disabledIcon = disabledIcon;
            return this;
        }
        public CommentInputBuilder setSendIcon(Drawable sendIcon) {
            this.sendIcon = sendIcon;
            return this;
        }

        public CommentInputBuilder setTextColor(int textColor) {
            if (textColor == -1) {
                this.textColor = ContextCompat.getColor(activity, ColorRes.color_base_text1);
            } else {
                this.textColor = textColor;
            }
            return this;
        }
    }
}
