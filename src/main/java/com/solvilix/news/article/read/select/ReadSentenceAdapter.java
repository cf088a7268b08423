/*
 * Keeps the selection as a list of row keys rather than positions. Each bind checks a row's box
 * when its key is in selectedKeys, and each tap changes that list, redraws every row and tells the
 * listener. setItems replaces the rows and clears the selection.
 */
package com.solvilix.news.article.read.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.article.read.vm.SentenceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The read-aloud select list: one row per paragraph with a check box. Mode 1 (no membership) keeps
 * one row selected, the tapped one; mode 2 lets the user select any rows.
 */
public class ReadSentenceAdapter extends RecyclerView.Adapter<ReadSentenceAdapter.Holder> {

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    private final Context context;
    private final List<SentenceItem> items = new ArrayList<>();
    private final List<String> selectedKeys = new ArrayList<>();
    /**
     * Starts in multi-select mode until setMode is called.
     */
    private int mode = 2;
    private OnSelectionChangedListener listener;

    public ReadSentenceAdapter(Context context) {
        this.context = context;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // Changing the mode leaves the current selection as it is: going to mode 1 with three keys
        // selected keeps all three until the next tap.
        this.mode = mode;
    }

    public void setItems(List<SentenceItem> sentences) {
        items.clear();
        if (sentences != null) {
            items.addAll(sentences);
        }
        selectedKeys.clear();
        notifyDataSetChanged();
    }

    public List<SentenceItem> getItems() {
        return items;
    }

    public SentenceItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Returns the adapter's own list, so a caller that changes it changes the selection without
     * any redraw or listener call.
     */
    public List<String> getSelectedKeys() {
        return selectedKeys;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(com.solvilix.school.R.layout.item_read_select_sentence, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final SentenceItem item = items.get(position);
        holder.content.setText(item.content);
        holder.check.setChecked(selectedKeys.contains(item.key));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 example: with [a] selected, tapping b gives [b], and tapping b again
                // keeps [b], so a tap never empties the selection. In mode 2, remove reports
                // whether the key was there, which makes the tap a toggle.
                if (mode == 1) {
                    selectedKeys.clear();
                    selectedKeys.add(item.key);
                } else if (!selectedKeys.remove(item.key)) {
                    selectedKeys.add(item.key);
                }
                // The whole list is redrawn because in mode 1 the row that lost its check also
                // needs rebinding.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            content = itemView.findViewById(com.solvilix.school.R.id.tv_read_sentence);
            check = itemView.findViewById(com.solvilix.school.R.id.cb_read_sentence);
        }
    }
}
