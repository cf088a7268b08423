/*
 * Four-digit PIN screen for teen mode, driven by the mode extra: 1 enters a new PIN and then a
 * confirmation, saves it and enables the mode; 2 checks the PIN to unlock one business; 3 checks
 * the PIN to disable the mode. Each step sets header and footer visibility and installs a
 * ResultCallback. PasswordInputs moves focus from box to box and hands the joined digits to
 * whichever callback is current. Every successful callback sets RESULT_OK and finishes, while a
 * failed check only shows a toast and keeps the screen open.
 */
package com.solvilix.biz.teenager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.KeyboardUtils;

import app.res3.LayoutIds;
import app.res3.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class TeenagerLockActivity extends BizActivity {

    private HeaderViews lockViews;
    private PasswordInputs passwordInputs;
    private FooterViews footerViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_law_activity_teenager_lock);

        // The helpers must be built after setContentView, because their constructors look up views
        // with findViewById.
        lockViews = new HeaderViews();
        passwordInputs = new PasswordInputs();
        footerViews = new FooterViews();

        //仅在动作是mode 2的时候才有效，为了在解锁某个界面时使用
        String unlockHint = getIntent().getStringExtra("key_unlock_hint");
        String unlockBiz = getIntent().getStringExtra("key_unlock_biz");

        // Any value other than 1, 2 or 3, including the -1 default, leaves no step shown and no
        // callback set, so filling all four boxes does nothing.
        int mode = getIntent().getIntExtra("key_mode", -1);
        switch (mode) {
            case 1:
                showCreateStep();
                break;
            case 2:
                showUnlockStep(unlockHint, unlockBiz);
                break;
            case 3:
                showVerifyStep();
                break;
        }
    }

    /**
     * The unlock step's callback keeps the business key, so a correct PIN unlocks that business
     * only.
     */
    private void showUnlockStep(String unlockHint, String unlockBiz) {
        lockViews.showUnlockHeaderWithHint(unlockHint);
        passwordInputs.focusFirstDigit();
        footerViews.showUnlockFooter();
        passwordInputs.setCallback(new UnlockCallback(unlockBiz));
    }

    /**
     * 生成“解锁青少年模式”动作所需要的intent
     */
    public static Intent createIntent(Context ctx, String unlockWebUrl, String unlockBiz) {
        // Always mode 2; the first argument is stored under the hint extra and shown as the unlock
        // header text.
        Intent i = new Intent(ctx, TeenagerLockActivity.class);
        i.putExtra("key_mode", 2);
        i.putExtra("key_unlock_hint", unlockWebUrl);
        i.putExtra("key_unlock_biz", unlockBiz);
        return i;
    }

    /**
     * True only for RESULT_OK, which the callbacks set just before finishing after a successful
     * step.
     */
    public static boolean isResultOk(int result) {
        return result == RESULT_OK;
    }

    private void showVerifyStep() {
        lockViews.showVerifyHeader();
        passwordInputs.focusFirstDigit();
        footerViews.showCreateFooter();
        passwordInputs.setCallback(new VerifyCallback());
    }

    /**
     * The boxes are cleared before refocusing, so the second entry starts empty, while the first
     * PIN waits in ConfirmCallback for comparison.
     */
    private void showConfirmStep(String pw1) {
        lockViews.showCreateHeader();
        passwordInputs.clearDigits();
        passwordInputs.focusFirstDigit();
        footerViews.showVerifyFooter();
        passwordInputs.setCallback(new ConfirmCallback(pw1));
    }

    /**
     * First half of creation; SetStepCallback moves on to showConfirmStep once four digits are
     * entered.
     */
    private void showCreateStep() {
        lockViews.showUnlockHeader();
        passwordInputs.focusFirstDigit();
        footerViews.showVerifyFooter();
        passwordInputs.setCallback(new SetStepCallback());
    }

    /**
     * Receives the joined digits when input is complete; it is swapped for each step.
     */
    private interface ResultCallback {
        void onComplete(String password);
    }

    /**
     * Owns the four single-digit boxes in order, joins their text into the PIN and moves focus
     * between them.
     */
    private class PasswordInputs {

        private List<EditText> digitViews;
        private ResultCallback callback;

        PasswordInputs() {
            digitViews = new ArrayList<>();

            EditText firstDigit = findViewById(ViewIds.et_teenager_pw_1);
            digitViews.add(firstDigit);
            EditText secondDigit = findViewById(ViewIds.et_teenager_pw_2);
            digitViews.add(secondDigit);
            EditText thirdDigit = findViewById(ViewIds.et_teenager_pw_3);
            digitViews.add(thirdDigit);
            EditText fourthDigit = findViewById(ViewIds.et_teenager_pw_4);
            digitViews.add(fourthDigit);

            // Each box gets watchers that carry its index, so the handlers know which neighbour to
            // move to.
            for (int i = 0; i < digitViews.size(); i++) {
                digitViews.get(i).addTextChangedListener(new DigitWatcher(i));
                digitViews.get(i).setOnKeyListener(new KeyWatcher(i));
                digitViews.get(i).setOnEditorActionListener(new EditorActionWatcher(i));
                // The loop index is copied to a final local for the anonymous delegate, which
                // announces the box as password digit position + 1, from 1 to 4.
                final int position = i;
                digitViews.get(i).setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setText("输入密码第" + (position + 1) + "位");
                    }
                });
            }
        }

        /**
         * Leaving the last box ends input: focus is cleared, the keyboard hidden and the PIN
         * delivered. Example: pos 3 gives next 4, which is not below the size of 4, so the
         * callback fires; pos 1 just moves focus to box 2.
         */
        private void moveFocusForward(int pos) {
            int next = pos + 1;
            if (next >= digitViews.size()) {
                digitViews.get(pos).clearFocus();
                KeyboardUtils.hideKeyboard(getWindow().getDecorView());
                if (callback != null) {
                    callback.onComplete(getPassword());
                }
            } else {
                digitViews.get(pos).clearFocus();
                digitViews.get(next).requestFocus();
            }
        }

        /**
         * At the first box there is nowhere to go back to, so nothing happens.
         */
        private void moveFocusBackward(int pos) {
            int next = pos - 1;
            if (next < 0) return;
            digitViews.get(next).requestFocus();
        }

        void clearDigits() {
            for (EditText et : digitViews) {
                et.setText("");
            }
        }

        void focusFirstDigit() {
            if (!digitViews.isEmpty()) {
                digitViews.get(0).requestFocus();
                KeyboardUtils.showKeyboard(digitViews.get(0));
            }
        }

        /**
         * Boxes are joined in order, and an empty box adds nothing, so "1", "", "3", "4" gives
         * "134"; the set step ignores anything shorter than four characters.
         */
        String getPassword() {
            StringBuilder builder = new StringBuilder();
            for (EditText et : digitViews) {
                builder.append(et.getText());
            }
            return builder.toString();
        }

        void setCallback(ResultCallback callback) {
            this.callback = callback;
        }

        private class DigitWatcher implements TextWatcher {
            private int index;

            DigitWatcher(int index) {
                this.index = index;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a box to empty gives length 0, so clearDigits does not move focus or
                // complete the input.
                if (s.length() >= 1) {
                    //一旦输入就移动到下一个数字框
                    moveFocusForward(index);
                }
            }
        }

        private class KeyWatcher implements View.OnKeyListener {
            private int index;

            KeyWatcher(int index) {
                this.index = index;
            }

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty box only moves focus back and leaves the previous digit in
                // place. It returns false so the box still handles the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    EditText currentView = digitViews.get(index);
                    if (currentView.getText().length() == 0) {
                        moveFocusBackward(index);
                    }
                }
                return false;
            }
        }

        private class EditorActionWatcher implements TextView.OnEditorActionListener {
            private int index;

            EditorActionWatcher(int index) {
                this.index = index;
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done and next IME actions are handled; false is returned in every case,
                // so the keyboard's default action still runs.
                if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT) {
                    return false;
                }
                // Before the last box this only moves focus; on the last box the PIN is delivered
                // directly, without clearing focus or hiding the keyboard.
                if (index < digitViews.size() - 1) {
                    moveFocusForward(index);
                } else {
                    if(callback != null) {
                        callback.onComplete(getPassword());
                    }
                }
                return false;
            }
        }

    }

    /**
     * Switches the hint texts for each step; each show method sets visibility on the views it
     * touches, and a view it skips keeps its previous state.
     */
    private class HeaderViews {

        private View createHeader;
        private View unlockHeader;
        private TextView createHint;
        private TextView confirmHint;
        private TextView unlockHintText;
        private TextView enterHint;

        public HeaderViews() {
            createHeader = findViewById(ViewIds.layout_teenager_lock_header_pw);
            unlockHeader = findViewById(ViewIds.layout_teenager_lock_header_unlock);
            createHint = findViewById(ViewIds.tv_teenager_lock_pw_set);
            confirmHint = findViewById(ViewIds.tv_teenager_lock_pw_confirm);
            unlockHintText = findViewById(ViewIds.tv_teenager_lock_unlock_hint);
            enterHint = findViewById(ViewIds.tv_teenager_lock_pw_enter);
        }

        /**
         * 显示输入新密码的文字
         */
        public void showCreateHeader() {
            // Used by the confirm step.
            createHeader.setVisibility(View.VISIBLE);
            unlockHeader.setVisibility(View.GONE);
            createHint.setVisibility(View.GONE);
            confirmHint.setVisibility(View.VISIBLE);
            enterHint.setVisibility(View.GONE);
        }

        /**
         * 显示输入旧密码的文字
         */
        public void showVerifyHeader() {
            // Used by the verify step.
            createHeader.setVisibility(View.VISIBLE);
            unlockHeader.setVisibility(View.GONE);
            createHint.setVisibility(View.GONE);
            confirmHint.setVisibility(View.GONE);
            enterHint.setVisibility(View.VISIBLE);
        }

        public void showUnlockHeader() {
            // Used by the first half of creation and shows the set-PIN hint.
            createHeader.setVisibility(View.VISIBLE);
            unlockHeader.setVisibility(View.GONE);
            createHint.setVisibility(View.VISIBLE);
            confirmHint.setVisibility(View.GONE);
            enterHint.setVisibility(View.GONE);
        }

        /**
         * 显示自定义的解锁文字
         */
        public void showUnlockHeaderWithHint(String hint) {
            // Used by the unlock step; enterHint is left as it was, and a null or empty hint keeps
            // the text from the layout.
            createHeader.setVisibility(View.GONE);
            unlockHeader.setVisibility(View.VISIBLE);
            createHint.setVisibility(View.GONE);
            confirmHint.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(hint)) {
                unlockHintText.setText(hint);
            }
        }

    }

    private class FooterViews {

        private TextView setPasswordButton;
        private TextView closeButton;
        private TextView forgetButton;

        public FooterViews() {
            setPasswordButton = findViewById(ViewIds.tv_teenager_lock_footer_pw_set);
            closeButton = findViewById(ViewIds.tv_teenager_lock_footer_close);
            forgetButton = findViewById(ViewIds.tv_teenager_lock_footer_forget_pw);
            // Opens the forgotten-password screen; the click is also reported to the analytics
            // helper.
            forgetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(TeenagerLockActivity.this, TeenagerForgetPasswordActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void showCreateFooter() {
            //隐藏设置密码按钮
            setPasswordButton.setVisibility(View.GONE);
            //显示关闭、忘记密码按钮
            closeButton.setVisibility(View.VISIBLE);
            forgetButton.setVisibility(View.VISIBLE);
        }

        public void showVerifyFooter() {
            //显示设置密码按钮
            setPasswordButton.setVisibility(View.VISIBLE);
            //隐藏关闭、忘记密码按钮
            closeButton.setVisibility(View.GONE);
            forgetButton.setVisibility(View.GONE);
        }

        public void showUnlockFooter() {
            //隐藏设置密码按钮
            setPasswordButton.setVisibility(View.GONE);
            //隐藏关闭按钮
            closeButton.setVisibility(View.GONE);
            //显示忘记密码按钮
            forgetButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks the second entry against the first. On a mismatch the boxes keep their digits and the
     * step stays active.
     */
    private class ConfirmCallback implements ResultCallback {

        private String expect;

        public ConfirmCallback(String expect) {
            this.expect = expect;
        }

        @Override
        public void onComplete(String password) {
            if (!TextUtils.equals(expect, password)) {
                showToast("密码不一致，请重新输入");
                return;
            }

            //保存新密码
            TeenagerSettings.savePassword(TeenagerLockActivity.this, password);
            //开启青少年模式
            TeenagerSettings.setEnabled(TeenagerLockActivity.this, true);
            // Emptying the unlocked set on enabling means businesses unlocked earlier in this
            // process must be unlocked again.
            TeenagerSettings.clearUnlocked();

            setResult(RESULT_OK);
            finish();
        }

    }

    private class SetStepCallback implements ResultCallback {
        @Override
        public void onComplete(String password) {
            // Shorter input, from empty boxes, is ignored without a message, and this step stays
            // active.
            if (password.length() < 4) return;
            showConfirmStep(password);
        }
    }

    /**
     * Turns the mode off after a correct PIN; the saved PIN is left in place.
     */
    private class VerifyCallback implements ResultCallback {

        @Override
        public void onComplete(String password) {
            if (!TeenagerSettings.checkPassword(TeenagerLockActivity.this, password)) {
                showToast("密码错误，请重新输入");
                return;
            }

            //关闭青少年模式
            TeenagerSettings.setEnabled(TeenagerLockActivity.this, false);

            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Unlocks one business by adding its key to the in-memory set in TeenagerSettings; the mode
     * stays enabled.
     */
    private class UnlockCallback implements ResultCallback {

        String unlockBiz;

        public UnlockCallback(String unlockBiz) {
            this.unlockBiz = unlockBiz;
        }

        @Override
        public void onComplete(String password) {
            if (!TeenagerSettings.checkPassword(TeenagerLockActivity.this, password)) {
                showToast("密码错误，请重新输入");
                return;
            }
            //临时解锁该业务
            TeenagerSettings.markBizUnlocked(unlockBiz);
            setResult(RESULT_OK);
            finish();
        }

    }
}
