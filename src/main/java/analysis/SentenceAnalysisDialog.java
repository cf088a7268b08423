package analysis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The analysis of one sentence of the article (its structure, explained on the sentence-analysis
 * page): shows which sentence is analysed and opens its page.
 */
public class SentenceAnalysisDialog extends DialogFragment {

    public interface Listener {
        void onShow();

        void onOpenLink(@NonNull String link);

        void onDismiss();
    }

    private static final String ANALYSIS_URL = "https://web.reading.example/reading-next/app/news/sentence-analysis?is_pad=false&sentence_id=";

    private Listener listener;
    private String sentenceId;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public SentenceAnalysisDialog setSentenceId(String sentenceId) {
        this.sentenceId = sentenceId;
        return this;
    }

    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "sentence_analysis");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the fragment manager after its activity was recreated: the sentence and the
        // listener came from the screen before and are gone, so the dialog closes.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle("长难句解析")
                .setMessage("句子 " + sentenceId)
                .setPositiveButton("查看解析", (d, w) -> {
                    if (listener != null) listener.onOpenLink(ANALYSIS_URL + sentenceId);
                })
                .create();
        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onShow();
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDismiss();
    }
}
