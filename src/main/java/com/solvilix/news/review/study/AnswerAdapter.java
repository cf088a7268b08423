/*
 * Shows a list of QuestionItem choices as padded TextViews and records one answer per question in
 * chosen. The first tap on a row fixes chosen, redraws that row so its background reflects the
 * choice's correct flag, and reports that flag to the listener. Once chosen is set, every further
 * tap is ignored. setData is the only reset: it swaps in the next question's choices and sets
 * chosen back to -1 before redrawing.
 */
package com.solvilix.news.review.study;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer choices of a word-review question, one row each ("pos definition" per sense). The
 * first tap answers: the right choice turns green, a wrong one red, and the listener hears whether
 * it was right; later taps do nothing until the next question is set.
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.Holder> {

    public interface OnAnswerListener {
        void onAnswer(boolean isCorrect);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    private final Context context;
    private final List<QuestionItem> items = new ArrayList<>();
    private OnAnswerListener listener;
    /**
     * -1 means not answered yet; otherwise it is the adapter position of the tapped choice, e.g. 2
     * after a tap on the third row.
     */
    private int chosen = -1;

    public AnswerAdapter(Context context) {
        this.context = context;
    }

    public void setOnAnswerListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    public void setData(List<QuestionItem> data) {
        items.clear();
        items.addAll(data);
        // Cleared together with the new data, so the next question starts unanswered and
        // uncolored.
        chosen = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // 12dp turned into pixels, e.g. 36 at density 3.0 and 18 at 1.5, with any fraction dropped
        // by the cast.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QuestionItem item = items.get(position);
        StringBuilder sb = new StringBuilder();
        // A choice with null options shows as an empty row, but it can still be tapped.
        if (item.options != null) {
            for (QuestionItem.OptionItem option : item.options) {
                // The newline goes between senses, never before the first, e.g. two senses give
                // "pos1 def1", a newline, then "pos2 def2".
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(option.pos).append(' ').append(option.definitionCn);
            }
        }
        holder.text.setText(sb);
        // Only the chosen row is colored: the first color when its correct flag is set, the second
        // otherwise. Every other row stays transparent, so a wrong pick does not mark the right
        // choice.
        holder.text.setBackgroundColor(position != chosen ? Color.TRANSPARENT : item.correct ? 0xFFDFF3C8 : 0xFFFDDCDC);
        holder.text.setOnClickListener(v -> {
            // Read at tap time, so it can be -1 when the row is no longer bound.
            int at = holder.getBindingAdapterPosition();
            // Ignores every tap after the first answer, and taps on a row that is no longer bound.
            if (chosen >= 0 || at < 0) {
                return;
            }
            chosen = at;
            // Only the tapped row is redrawn, since no other row's color depends on chosen.
            notifyItemChanged(at);
            if (listener != null) {
                // The choice is looked up by its tap-time position, not taken from the item
                // captured at bind time.
                listener.onAnswer(items.get(at).correct);
            }
        });
    }
}
