/*
 * Reformats a phone-number EditText after each change, using PhoneNumberFormatter, and moves the
 * cursor to the end.
 */
package app.account;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import logging.FileLogger;

/**
 * 手机号输入框的格式化
 */
public class PhoneNumberWatcher implements TextWatcher {

    private EditText editText;

    /**
     * A non-number input type is only logged; the watcher still works.
     */
    public PhoneNumberWatcher(EditText editText) {
        this.editText = editText;
        if (editText.getInputType() != InputType.TYPE_CLASS_NUMBER) {
            FileLogger.logMessage("PhoneNumberWatcher", "input type is not number");
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below triggers this watcher again; it ends because the formatter returns null
        // for text that is already formatted.
        String formatStr = PhoneNumberFormatter.formatPhoneNumber(s.toString());
        if (formatStr == null) {
            return;
        }

        // Replacing the whole text loses the cursor position, so setSelection puts the cursor
        // after the last character. A failure there is logged and not thrown.
        editText.setText(formatStr);
        try {
            editText.setSelection(formatStr.length());
        } catch (Throwable e) {
            FileLogger.logThrowable("PhoneNumberWatcher", e);
        }

    }
}
