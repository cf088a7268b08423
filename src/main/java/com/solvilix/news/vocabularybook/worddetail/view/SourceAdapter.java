/*
 * Backs a ListView-style list of Source records. Each row shows the source sentence run through
 * TextStyleUtil's highlight builder and a line naming the source, and a tap sends the user into
 * the matching reader. businessId picks both the name format and the reader. With 1, the name goes
 * in book-title brackets and the intent comes from ReaderRouter.buildIntent; with 2,
 * ReaderRouter.openPassage is called. Any other id shows the plain name and opens nothing.
 */
package com.solvilix.news.vocabularybook.worddetail.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.biz.reading.utils.TextStyleUtil;

import java.util.ArrayList;
import java.util.List;

import newsres.R;
import router.ReaderRouter;

/**
 * The sentences a word was saved from: the sentence with the word marked, and "来源 | name"; a tap
 * opens the source in its reader (a book's article, or a news passage), as the word list does.
 * Members and others see the same rows.
 */
public class SourceAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Source> data = new ArrayList<>();

    public SourceAdapter(Activity activity, boolean memberValid) {
        this.activity = activity;
    }

    /**
     * Replaces the whole list and redraws it.
     */
    public void setData(List<Source> sources) {
        data.clear();
        data.addAll(sources);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Source getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a source across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; every text and the click listener are set again
        // below, so nothing of its old source remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.layout_vocabulary_notebook_news_source_item, parent, false);
        Source source = getItem(position);
        int textColor = ContextCompat.getColor(activity, R.color.color_222222);
        ((TextView) view.findViewById(R.id.tv_source_content)).setText(TextStyleUtil.buildHighlightText(source.sourceContent,
                ContextCompat.getColor(activity, R.color.biz_reading_color_e3bd88), textColor, 0, null, true));
        ((TextView) view.findViewById(R.id.tv_source_name)).setText(source.businessId == 1
                ? String.format("来源 |《%s》", source.sourceName) : "来源 | " + source.sourceName);
        // Captures this row's source and replaces any listener the recycled view had.
        view.setOnClickListener(v -> open(source));
        return view;
    }

    private void open(Source source) {
        Source.ObjectiveBean objective = source.objective;
        // Without an objective there is no article or paragraph code, so the tap does nothing.
        if (objective == null) {
            return;
        }
        // For businessId 1 this adapter starts the built intent itself; for 2, openPassage is left
        // to do the opening.
        if (source.businessId == 1) {
            activity.startActivity(ReaderRouter.buildIntent(activity, objective.getArticleCode(), objective.getParagraphCode(), false));
        } else if (source.businessId == 2) {
            ReaderRouter.openPassage(activity, objective.getArticleCode(), objective.getParagraphCode());
        }
    }
}
