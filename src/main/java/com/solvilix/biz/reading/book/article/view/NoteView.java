/*
 * Builds a note editor for one sentence in a Dialog placed at a vertical offset, with a text field
 * and save and delete buttons. Saved texts stay in an in-memory map keyed by article and sentence.
 * The owner first sets the listener and article id, then calls show for a sentence;
 * setEnabled(false) makes show do nothing. Saving reports a create or an update, deleting reports
 * the sentence id, and both close the panel. Every open and close fires the listener's shown or
 * dismissed hook followed by onStateChanged, and paging or a new show closes any open panel first.
 */
package com.solvilix.biz.reading.book.article.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solvilix.biz.common.BizActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The paragraph note panel: opened on a sentence at a height of the screen, it shows the sentence's
 * note to write or change, and deletes it. Notes are kept per article and sentence while the
 * reader is open.
 */
public class NoteView {

    /**
     * The news reader listens under its own names (onOpened, onNoteSaved, onClosed, onShareTarget):
     * the book reader's calls reach them through these defaults.
     */
    public interface Listener {
        /**
         * Called right after onShown and right after onDismissed, once the panel is open or
         * closed.
         */
        void onStateChanged();

        default void onNoteCreated(String content) {
            onNoteSaved(content);
        }

        default void onNoteUpdated(String content) {
            onNoteSaved(content);
        }

        default void onDismissed() {
            onClosed();
        }

        void onNoteDeleted(String sentenceId);

        default void onShown() {
            onOpened();
        }

        default void onNoteSaved(String content) {
        }

        default void onClosed() {
        }

        default void onOpened() {
        }

        default void onShareTarget(String target) {
        }
    }

    private final BizActivity activity;
    private final boolean book;
    /**
     * Saved note texts under the key articleId + "/" + sentenceId, e.g. article a1 and sentence s3
     * give "a1/s3"; they last only as long as this object.
     */
    private final Map<String, String> notes = new HashMap<>();
    private Listener listener;
    private String articleId;
    private boolean enabled = true;
    private Dialog dialog;

    public NoteView(BizActivity activity, boolean book) {
        this.activity = activity;
        this.book = book;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True when no dialog exists or it is not on screen; dismiss() clears the field, so this also
     * holds after any close it makes.
     */
    public boolean isHidden() {
        return dialog == null || !dialog.isShowing();
    }

    public boolean isDismissed() {
        return isHidden();
    }

    /**
     * Turning the page closes any open panel through dismiss().
     */
    public void onPageSelected(int index) {
        dismiss();
    }

    public void refresh() {
    }

    /** Opens the panel on the sentence at offsetY (pixels from the top); nothing when notes are off. */
    public void show(final String sentenceId, final boolean hasNote, int offsetY) {
        if (!enabled) {
            return;
        }
        // Closes the previous panel first, which fires its dismiss hooks, so at most one dialog is
        // open and the field points at the newest one.
        dismiss();
        final String key = articleId + "/" + sentenceId;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(activity);
        // With no saved note this is null, which leaves the field empty.
        input.setText(notes.get(key));
        Button save = new Button(activity);
        save.setText("保存");
        Button delete = new Button(activity);
        delete.setText("删除");
        // Delete is usable if the caller reports a note (hasNote) or this object holds one for the
        // key.
        delete.setEnabled(hasNote || notes.containsKey(key));
        content.addView(input);
        content.addView(save);
        content.addView(delete);
        save.setOnClickListener(v -> {
            String text = input.getText().toString();
            // Read before the put: the first save of a sentence with hasNote false reports
            // onNoteCreated, and every later save reports onNoteUpdated.
            boolean existed = notes.containsKey(key);
            notes.put(key, text);
            if (listener != null) {
                if (existed || hasNote) {
                    listener.onNoteUpdated(text);
                } else {
                    listener.onNoteCreated(text);
                }
            }
            // Closing through dismiss() fires onDismissed and onStateChanged via the dismiss
            // listener set below.
            dismiss();
        });
        delete.setOnClickListener(v -> {
            notes.remove(key);
            if (listener != null) {
                listener.onNoteDeleted(sentenceId);
            }
            dismiss();
        });
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Top gravity makes params.y a distance from the top of the window, so offsetY 300
            // places the panel 300 pixels down.
            params.gravity = Gravity.TOP;
            params.y = offsetY;
            window.setAttributes(params);
        }
        // Set before show so that closes bypassing dismiss(), such as the back key, also reach the
        // listener.
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismissed();
                listener.onStateChanged();
            }
        });
        dialog.show();
        // Reported after dialog.show(), so isHidden() is already false when the hooks run.
        if (listener != null) {
            listener.onShown();
            listener.onStateChanged();
        }
    }

    /**
     * Does nothing visible when no panel is open; the field is nulled either way, so a later
     * isHidden() returns true.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
