package com.solvilix.biz.reading.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvilix.biz.listen.grammy.model.UserPermission;
import com.solvilix.biz.reading.model.api.UgcPermission;

import app.payment2.ErrorMessages;
import retrofit2.adapter.rxjava.HttpException;

/**
 * The reading service answers 403 when the user may not do what was asked (a review without the
 * right to write one, say); that answer is shown here as a refusal.
 */
public class PermissionUtils {

    /**
     * True when the user may not write a review (no right to write, no bound phone, or reviews
     * forbidden), after telling the user why; false when the editor may open.
     */
    public static boolean canWriteReview(Context context, UserPermission userPermission, UgcPermission ugcPermission) {
        String refusal = null;
        if (ugcPermission != null && ugcPermission.isReviewRWForbidden()) {
            refusal = TextUtils.isEmpty(ugcPermission.msg) ? "暂时无法发表读后感" : ugcPermission.msg;
        } else if (userPermission != null && userPermission.isForbidden()) {
            refusal = TextUtils.isEmpty(userPermission.msg) ? "请先绑定手机号" : userPermission.msg;
        }
        if (refusal != null) {
            Toast.makeText(context, refusal, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static boolean handleException(Activity activity, Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).code() == 403) {
            Toast.makeText(activity, "暂无权限：" + ErrorMessages.getErrorMessage(e), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /** True (after telling the user why) when the user may not go on: no right or no bound phone. */
    public static boolean interceptIfNoPermission(Activity activity, UserPermission userPermission, UgcPermission ugcPermission) {
        return canWriteReview(activity, userPermission, ugcPermission);
    }
}
