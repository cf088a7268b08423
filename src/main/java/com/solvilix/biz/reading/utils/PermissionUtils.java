package com.solvilix.biz.reading.utils;

import android.app.Activity;
import android.widget.Toast;

import app.payment2.ErrorMessages;
import retrofit2.adapter.rxjava.HttpException;

/**
 * The reading service answers 403 when the user may not do what was asked (a review without the
 * right to write one, say); that answer is shown here as a refusal.
 */
public class PermissionUtils {

    public static boolean handleException(Activity activity, Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).code() == 403) {
            Toast.makeText(activity, "暂无权限：" + ErrorMessages.getErrorMessage(e), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
