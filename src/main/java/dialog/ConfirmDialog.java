/*
 * Builds a plain Dialog entirely in code: a vertical LinearLayout with an optional title, the
 * message, and a row of two equal-width text buttons. The class of the builder passed in decides
 * whether a title appears, since only Builder and its subclass Config carry one. Colours are
 * resource ids resolved through ContextCompat. Each button press goes to the listener's
 * onNegativeClick or onPositiveClick, whose defaults forward to onCancel or onConfirm.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * A message with a cancel and a confirm button, each text in its own colour (the word list's and
 * the review's "remove these words?"). The listener hears which button was pressed; dismissing is
 * the listener's call.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Holds the untitled setup. Its package-visible final fields are read directly by the
     * ConfirmDialog constructor.
     */
    public static class ConfirmDialogBuilder {
        final String message;
        final int messageColor;
        final String cancelText;
        final int cancelColor;
        final String confirmText;
        final int confirmColor;

        /**
         * The colour arguments are colour resource ids, not ARGB values. The text helper passes
         * them to ContextCompat.getColor, which throws Resources.NotFoundException for an id that
         * is not a resource.
         */
        public ConfirmDialogBuilder(String message, @ColorRes int messageColor, String cancelText,
                                    @ColorRes int cancelColor, String confirmText, @ColorRes int confirmColor) {
            this.message = message;
            this.messageColor = messageColor;
            this.cancelText = cancelText;
            this.cancelColor = cancelColor;
            this.confirmText = confirmText;
            this.confirmColor = confirmColor;
        }
    }

    /** A builder with a title line above the message (the title's text and colour first). */
    public static class Builder extends ConfirmDialogBuilder {
        final String title;
        final int titleColor;

        public Builder(String title, @ColorRes int titleColor, String message, @ColorRes int messageColor, String cancelText,
                       @ColorRes int cancelColor, String confirmText, @ColorRes int confirmColor) {
            super(message, messageColor, cancelText, cancelColor, confirmText, confirmColor);
            this.title = title;
            this.titleColor = titleColor;
        }
    }

    /** The titled builder under the name the news reader writes. */
    public static class Config extends Builder {
        public Config(String title, @ColorRes int titleColor, String message, @ColorRes int messageColor, String cancelText,
                      @ColorRes int cancelColor, String confirmText, @ColorRes int confirmColor) {
            super(title, titleColor, message, messageColor, cancelText, cancelColor, confirmText, confirmColor);
        }
    }

    /** The listener under the shorter name some callers write. */
    public interface Listener extends ConfirmDialogListener {
    }

    /** Callers answer either onConfirm/onCancel or onPositiveClick/onNegativeClick. */
    public interface ConfirmDialogListener {
        /**
         * Both base callbacks do nothing by default. A listener that overrides neither leaves the
         * buttons with no effect, and the dialog stays open.
         */
        default void onConfirm(@NonNull ConfirmDialog dialog) {
        }

        default void onCancel(@NonNull ConfirmDialog dialog) {
        }

        /**
         * The dialog calls only onPositiveClick and onNegativeClick. Overriding one of these
         * replaces the forwarding, so onConfirm or onCancel is then no longer reached for that
         * button.
         */
        default void onPositiveClick(@NonNull ConfirmDialog dialog) {
            onConfirm(dialog);
        }

        default void onNegativeClick(@NonNull ConfirmDialog dialog) {
            onCancel(dialog);
        }
    }

    /**
     * The listener must be non-null: the click lambdas call it without a check.
     */
    public ConfirmDialog(Context context, ConfirmDialogBuilder builder, ConfirmDialogListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 20dp to pixels. At density 3.0, pad is 60 px and the bottom padding is half of
        // that, 30 px; the button row adds its own top padding of pad.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad / 2);
        // The instanceof check picks the title line. A Config passes as a Builder and gets a
        // title, while a bare ConfirmDialogBuilder shows only the message and buttons.
        if (builder instanceof Builder) {
            content.addView(text(context, ((Builder) builder).title, ((Builder) builder).titleColor));
        }
        content.addView(text(context, builder.message, builder.messageColor));
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = text(context, builder.cancelText, builder.cancelColor);
        TextView confirm = text(context, builder.confirmText, builder.confirmColor);
        cancel.setOnClickListener(v -> listener.onNegativeClick(this));
        confirm.setOnClickListener(v -> listener.onPositiveClick(this));
        // A width of 0 with weight 1 splits the row evenly between the two buttons. The confirm
        // button gets a copy of the params, so each view owns its own LayoutParams object.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, half);
        buttons.addView(confirm, new LinearLayout.LayoutParams(half));
        buttons.setPadding(0, pad, 0, 0);
        content.addView(buttons);
        setContentView(content);
    }

    /**
     * The 12 here is raw pixels, not scaled by density as pad is in the constructor.
     */
    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setTextColor(ContextCompat.getColor(context, color));
        return view;
    }
}
