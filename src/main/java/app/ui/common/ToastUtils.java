/*
 * Helpers that show short toasts. Some use the platform toast and some use a custom centred
 * layout. The single-argument show uses the application context from AppContextHolder, so it needs
 * no caller context.
 */
package app.ui.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.solvilix.base.android.AppContextHolder;

import app.res.LayoutResIds;
import app.res.ViewIds;

public class ToastUtils {

    /**
     * Show default 提示信息栏
     */
    public static void showToast(Context context, @StringRes int resId) {
        Toast toast = new Toast(context);

        // Inflating with a null parent is required here, since a toast view has no parent layout.
        View view = LayoutInflater.from(context).inflate(LayoutResIds.layout_common_text_toast, null);
        TextView textView = view.findViewById(ViewIds.content);
        textView.setText(resId);

        // A toast built with the constructor has no view, so it must be given one before show.
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    public static void showToastWithGravity(Context context, @StringRes int resId, int gravity) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        // Zero offsets place the toast exactly at the requested gravity.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void show(CharSequence text) {
        // Useful where no Activity is at hand. It relies on AppContextHolder already holding a
        // context.
        show(AppContextHolder.getAppContext(), text);
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence text, int gravity) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
