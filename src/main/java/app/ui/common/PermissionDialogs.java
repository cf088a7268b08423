/*
 * Puts up the dialogs that block a user from commenting. checkPermissionWithUgc tests the UGC ban,
 * the book id, the user's comment permission and then phone binding, in that order. The first
 * failing test shows its dialog and returns true; false means nothing blocked the user. Each
 * message comes from the book title, the permission message or the ban details. The ban dialog
 * finishes the host activity when it is dismissed, so the caller's screen closes with it.
 */
package app.ui.common;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.listen.grammy.common.model.UGCPermission;
import com.solvilix.biz.listen.grammy.model.UserPermission;
import com.solvilix.biz.listen.grammy.view.WebPageLauncher;

import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;
import app.res3.ResourceIds;
import app.widget.DialogFactory;
import feedback.CenterDialog;
import web.config.ServiceAgreementUrls;

public class PermissionDialogs {

    public static boolean checkPermission(FragmentActivity activity, UserPermission permission, int grammyBookId, String grammyBookTitle) {
        // Passing a null UGC permission skips the ban check, and false keeps the green style.
        return checkPermissionWithUgc(activity, permission, grammyBookId, grammyBookTitle, null, false);
    }

    /**
     * The order decides which dialog wins. For example, a banned user on book id 0 sees only the
     * ban dialog. Null permission objects skip their checks and cannot block.
     */
    public static boolean checkPermissionWithUgc(FragmentActivity activity, UserPermission permission, int grammyBookId, String grammyBookTitle, UGCPermission ugcPermission, boolean isGold) {
        if (ugcPermission != null && ugcPermission.isWForbidden()) {
            showForbiddenDialog(activity, ugcPermission, isGold);
            return true;
        }
        // Book ids 1 and 0 are treated as blocked, and the book title becomes the dialog message.
        if (grammyBookId == 1 || grammyBookId == 0) {
            showUpdateRemindDialog(activity, grammyBookTitle);
            return true;
        }
        if (permission != null && !permission.ugcPermission) {
            showUpdateRemindDialog(activity, permission.msg);
            return true;
        }
        if (permission != null && !permission.boundPhone) {
            showBindPhoneDialog(activity, permission.msg);
            return true;
        }
        return false;
    }

    private static void showBindPhoneDialog(final FragmentActivity activity, String dialogMsg) {
        // Returns without a dialog when the activity is finishing, though checkPermissionWithUgc
        // still reports true.
        if (activity.isFinishing())
            return;
        DialogFactory.create(activity)
                .setMessage(dialogMsg)
                .setPositiveButton("绑定手机", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The close_on_next parameter is part of the fixed settings page URL
                        // opened for binding a phone.
                        WebPageLauncher.openWebPage(activity, "https://web.portal.example/web/account/settings/set-phone?close_on_next=true");
                        // Each button reports its click to the Sensors Data tracker after doing
                        // its own work.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * The dialog cannot be cancelled, so the confirm view, which dismisses it allowing state loss,
     * is the only way out.
     */
    public static void showUpdateRemindDialog(final FragmentActivity activity, final String msg) {
        new CenterDialog.Builder()
                .setLayoutRes(LayoutResIds.dialog_comment_update_remind)
                .setGravity(Gravity.CENTER)
                .setWidth((int) activity.getResources().getDimension(ResourceIds.width135))
                .setCancelable(false)
                .setViewBinder(new CenterDialog.ViewBinder() {
                    @Override
                    public void bind(View view, CenterDialog dialog) {
                        TextView tvContent = view.findViewById(ViewIds.tv_content);
                        tvContent.setText(msg);
                    }
                })
                .setOnClickListener(ViewIds.tv_confirm, new CenterDialog.ClickListener() {
                    @Override
                    public void onClick(View view, CenterDialog dialog) {
                        dialog.dismissAllowingStateLoss();

                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Shows the ban notice in a gold or green style, with a timed or permanent message and a link
     * to the service agreement. Dismissing it by any route finishes the activity.
     */
    public static void showForbiddenDialog(final FragmentActivity activity, final UGCPermission ugcPermission, final boolean isGold) {
        new CenterDialog.Builder()
                .setLayoutRes(LayoutResIds.dialog_comment_reminder)
                .setGravity(Gravity.CENTER)
                .setWidth((int) activity.getResources().getDimension(ResourceIds.width135))
                .setCancelable(false)
                .setViewBinder(new CenterDialog.ViewBinder() {
                    @Override
                    public void bind(View view, CenterDialog dialog) {
                        final ImageView ivBg1 = view.findViewById(ViewIds.iv_bg_1);
                        final ImageView ivBg2 = view.findViewById(ViewIds.iv_bg_2);
                        final TextView tvTitle = view.findViewById(ViewIds.tv_title);
                        final TextView tvConfirm = view.findViewById(ViewIds.tv_confirm);
                        // isGold swaps all four drawables at once, so the two styles never mix.
                        if (isGold) {
                            ivBg1.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.icon_gold_circle_01));
                            ivBg2.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.icon_gold_circle_02));
                            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, DrawableIds.icon_gold_ring_bell, 0, 0);
                            tvConfirm.setBackground(ContextCompat.getDrawable(activity, DrawableIds.bg_rectangle_solid_e3c191_corner_10dp));
                        } else {
                            ivBg1.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.icon_green_circle_01));
                            ivBg2.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.icon_green_circle_02));
                            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, DrawableIds.icon_green_ring_bell, 0, 0);
                            tvConfirm.setBackground(ContextCompat.getDrawable(activity, DrawableIds.bg_rectangle_28bea0_corner_10dp));
                        }
                        UGCPermission.ForbiddenPeriod forbiddenPeriod = ugcPermission.forbiddenPeriod;
                        final TextView tvContent = view.findViewById(ViewIds.tv_content);
                        // The end time stays empty when no ban period is given. Otherwise it is
                        // converted from the ISO date-time format to the Chinese one.
                        String endTime = forbiddenPeriod == null ? "" : TimeFormatter.convertDateFormat(TimeFormatter.getIsoDateTimeFormat(), TimeFormatter.getChineseDateTimeFormat(), forbiddenPeriod.endTime);
                        // A positive forbiddenDays, for example 3, selects the timed message with
                        // reason, day count and end time. Zero or a negative value selects the
                        // permanent message, which has only the reason.
                        final String content = ugcPermission.forbiddenDays > 0 ? activity.getString(StringResIds.learning_lesson_comment_reminder_dialog_content, ugcPermission.reason, ugcPermission.forbiddenDays, endTime) : activity.getString(StringResIds.learning_lesson_comment_reminder_dialog_forever_content, ugcPermission.reason);
                        tvContent.setText(content);
                        TextView tvProtocol = view.findViewById(ViewIds.tv_protocol);
                        SpannableString spannableString = new SpannableString(activity.getString(StringResIds.learning_lesson_comment_reminder_dialog_protocol));
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                WebPageLauncher.openWebPage(activity, ServiceAgreementUrls.getServiceAgreementUrl());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // The parent draws first, then the colour is replaced and the
                                // underline removed.
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(activity, ColorResources.color_4a90e2));//设置颜色
                                ds.setUnderlineText(false);//设置是否显示下划线
                            }
                        };
                        // The clickable span covers everything after the first six characters of
                        // the protocol string. A string shorter than six characters makes setSpan
                        // throw.
                        spannableString.setSpan(clickableSpan, 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvProtocol.setText(spannableString);
                        // Without LinkMovementMethod the TextView would not send touches to the
                        // ClickableSpan, so the link would not open.
                        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Because the confirm button dismisses the dialog, pressing it also closes
                        // the host activity.
                        activity.finish();
                    }
                })
                .setOnClickListener(ViewIds.tv_confirm, new CenterDialog.ClickListener() {
                    @Override
                    public void onClick(View view, CenterDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), null);
    }


}
