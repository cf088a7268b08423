/*
 * Creates the row holders for the word list screen, WordDetailViewHolder for word entries and
 * NextStepViewHolder for the closing row. It also declares the callback interface the holders call
 * back into.
 */
package com.solvilix.biz.listen.grammy.progress;

import list.BaseListAdapter;
import list.BaseRecyclerAdapter;
import list.ItemViewHolder;
import list.ViewTypedItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.List;

import app.res.LayoutResIds;

public class WordListAdapter extends BaseListAdapter<WordListAdapter.WordItemListener> {

    public WordListAdapter(Context context) {
        super(context);
    }

    // View type 0 is a word entry, 1 the trailing next-step item
    @Override
    protected ItemViewHolder<? extends ViewTypedItem, ? extends WordItemListener> createItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new WordDetailViewHolder(inflater.inflate(LayoutResIds.item_grammy_word, parent, false));
        } else if (viewType == 1) {
            return new NextStepViewHolder(inflater.inflate(LayoutResIds.layout_grammy_next_step, parent, false));
        }
        // Any view type other than 0 or 1 yields no holder.
        return null;
    }

    /**
     * GrammyWordListActivity implements this. onPlayAudio passes the tapped icon together with the
     * word and its urls, so playback animation can be drawn on that icon, and onNextStepClick
     * comes from the closing row.
     */
    public interface WordItemListener extends BaseRecyclerAdapter.OnItemClickListener {
        void onPlayAudio(ImageView imageView, String word, List<String> urls);

        void onNextStepClick();
    }

}
