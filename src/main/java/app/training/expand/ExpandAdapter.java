/*
 * Supplies list rows built from AudioItem objects, each showing a bold title, an icon and a label
 * rendered in one of two ways. When an item's enabled flag is set, the label is converted from
 * markdown to HTML in a plain TextView whose links become WordClickSpans. Otherwise the label goes
 * into a WordSelectionView, and word selections are forwarded to the WordSelectionListener given
 * at construction. Views are recycled through a ViewHolder stored as each row's tag.
 */
package app.training.expand;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.LayoutResources;
import app.ids.ViewIds;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.MarkdownUtils;
import com.solvilix.biz.exam.training.common.cview.WordClickSpan;
import com.solvilix.biz.ws.WordSelectionView;

import model2.AudioItem;

import app.util2.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * AudioItem列表适配器
 */
public class ExpandAdapter extends BaseAdapter {

    /**
     * The adapter owns this list: setItems clears and refills it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<AudioItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private WordSelectionListener listener;

    public ExpandAdapter(Context context, WordSelectionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * An empty list empties the view; a null list makes addAll throw.
     */
    public void setItems(List<AudioItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to an item across setItems
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.biz_exam_training_layout_expand_row,
                    viewGroup, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(ViewIds.expand_header_tv_label);
            // Bold is set only when the row is inflated, because a recycled row keeps its paint
            // settings.
            holder.title.getPaint().setFakeBoldText(true);
            holder.icon = convertView.findViewById(ViewIds.expand_header_iv_icon);
            holder.content = convertView.findViewById(ViewIds.expand_content_tv_content);
            holder.relatedContent = convertView.findViewById(ViewIds.expand_content_tv_relative_content);
        } else {
            // A recycled view must have come from this adapter, or the cast to ViewHolder fails.
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setTag(holder);
        AudioItem item = items.get(position);
        holder.title.setText(item.title);
        // The item's count field is passed as a drawable resource id.
        holder.icon.setImageResource(item.count);
        // Both branches set the visibility of both views, because a recycled row may last have
        // shown the other mode.
        if (item.enabled) {
            holder.content.setVisibility(View.GONE);
            holder.relatedContent.setVisibility(View.VISIBLE);
            bindHtml(holder.relatedContent, item.label);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.relatedContent.setVisibility(View.GONE);
            holder.content.setWordSelectable(true);
            // A new listener is attached on every bind and replaces the one from the row's
            // previous item. If the listener given at construction was null, selections are
            // dropped.
            holder.content.setOnWordSelectedListener(new WordSelectionView.OnWordSelectedListener() {
                @Override
                public void onWordSelected(WordSelectionView hostView, String word) {
                    if (listener != null) {
                        listener.onWordSelected(hostView, word);
                    }
                }
            });
            holder.content.setContent(TextFormatter.markdownToSpanned(item.label));
        }
        return convertView;
    }

    /**
     * Renders the markdown as HTML, then replaces each URLSpan with a WordClickSpan over the same
     * range. A tap on a link therefore goes to WordClickSpan instead of opening the URL.
     */
    private void bindHtml(TextView view, String body) {
        String html = MarkdownUtils.markdownToHtml(body);
        view.setText(Html.fromHtml(html));
        view.setMovementMethod(new LinkMovementMethod());
        // This must come after setMovementMethod, because setting a movement method makes the
        // TextView focusable again.
        view.setFocusable(false);
        CharSequence text = view.getText();
        if (text != null && text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) text;
            URLSpan[] spans = spannable.getSpans(0, end, URLSpan.class);
            if (spans != null && spans.length > 0) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // clearSpans removes every span, including the styling spans from Html.fromHtml,
                // so only the click spans added below remain.
                ssb.clearSpans();
                for (URLSpan span : spans) {
                    // The view's context must be a BizActivity, otherwise the cast throws
                    // ClassCastException.
                    WordClickSpan clickSpan = new WordClickSpan((BizActivity) view.getContext(),
                            span.getURL());
                    ssb.setSpan(clickSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                view.setText(ssb);
            }
        }
    }

    public interface WordSelectionListener {
        void onWordSelected(WordSelectionView hostView, String word);
    }


    /**
     * Holds the four row views, looked up once for each inflated row.
     */
    class ViewHolder {

        TextView title;
        ImageView icon;
        WordSelectionView content;
        TextView relatedContent;
    }
}
