/*
 * Decides whether to show the Google-channel data-sharing consent prompt, and keeps the answer in
 * shared preferences. showIfNeeded shows the dialog only when the channel is Google and the
 * first-enter flag is still true; otherwise it runs the finish callback at once. In every case it
 * then clears that flag, so the prompt is offered at most once for the stored preferences. The
 * dialog's buttons write the consent through setGoogleAgreementAllowed, and the static
 * isAgreementSatisfied reads it back. Set the callback before showIfNeeded, or the end of the
 * prompt goes unreported.
 */
package app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.channel.ChannelUtil;
import app.widget.DialogFactory;

import app.util2.SharedPrefs;

public class PrivacyAgreement {

    private static final String PREF_KEY_IS_FIRST_ENTER = "is_first_enter";
    private static final String PREF_KEY_IS_GOOGLE_AGREEMENT_ALLOWED = "is_google_agreement_allowed";

    private Context context;

    /**
     * Optional; every path that ends the prompt checks it for null before calling onFinish.
     */
    private FinishCallback callback;

    public PrivacyAgreement(Context context) {
        this.context = context;
    }

    private boolean isFirstEnter() {
        // A missing key reads as true, so a fresh install counts as a first entry.
        return SharedPrefs.getBoolean(context, PREF_KEY_IS_FIRST_ENTER, true);
    }

    /**
     * Non-Google channels always pass. On Google, the stored consent is read with a default of
     * false, so no answer at all counts as not allowed.
     */
    public static boolean isAgreementSatisfied(Context context) {
        // 国内渠道不用弹框，直接 pass
        if (!ChannelUtil.isGoogleChannel(context)) {
            return true;
        }

        // google 渠道，看用户是否同意隐私政策
        return SharedPrefs.getBoolean(context, PREF_KEY_IS_GOOGLE_AGREEMENT_ALLOWED, false);
    }

    private void setFirstEnter(boolean isFirstEnter) {
        SharedPrefs.putBoolean(context, PREF_KEY_IS_FIRST_ENTER, isFirstEnter);
    }

    public static void setGoogleAgreementAllowed(Context context, boolean isAgree) {
        SharedPrefs.putBoolean(context, PREF_KEY_IS_GOOGLE_AGREEMENT_ALLOWED, isAgree);
    }

    public void setCallback(FinishCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback runs synchronously unless the dialog is shown, in which case it runs on
     * dismiss. The first-enter flag is cleared right after either branch, before the dialog is
     * answered, so a user who leaves without answering is not asked again and keeps the default of
     * no consent.
     */
    public void showIfNeeded() {
        // google 渠道
        if (ChannelUtil.isGoogleChannel(context)) {
            // google 渠道第一次进入，弹窗
            if (isFirstEnter()) {
                showAgreementDialog();
            } else {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        } else {
            // 非 google 渠道，不用展示
            if (callback != null) {
                callback.onFinish();
            }
        }

        // 是否是第一次打开
        setFirstEnter(false);
    }

    private void showAgreementDialog() {
        final Dialog dialog = DialogFactory.create(context)
                .setTitle("帮助我们做的更好")
                .setMessage("为了让扑克能够为你和其他用户提供更好的服务，我们希望你能和我们共享使用数据。" +
                        "你共享的数据仅用于汇总分析，我们不记录你的隐私，也不会永久存储你的数据。\n" +
                        "\n" +
                        "我们仅在你同意之后才上传你的数据。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // 允许上传数据
                        setGoogleAgreementAllowed(context, true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // 不允许上传数据
                        setGoogleAgreementAllowed(context, false);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();

        // Dismissal, not the button press, triggers the callback, so any way the dialog closes
        // moves on; closing without pressing either button leaves the stored consent as it was.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        // Touches outside the dialog do not close it, so the user has to use the buttons or
        // another way of dismissing it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public interface FinishCallback {
        void onFinish();
    }
}
