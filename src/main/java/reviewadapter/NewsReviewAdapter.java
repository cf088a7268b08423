/*
 * Builds each row in code. onCreateViewHolder makes the same empty, padded, vertical LinearLayout
 * for every view type, and onBindViewHolder clears it and fills it with TextViews for the item at
 * that position. The row kind is picked first by the hot-entry type, then by whether the item is a
 * ReviewInfo or a CommentInfo; any other item leaves the row empty. The adapter owns its item
 * list, which changes only through setItems and addItems. Click handlers read the listener only
 * when tapped, so a listener set after binding still gets events.
 */
package reviewadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterItem;
import reviewinfo.CommentInfo;
import reviewinfo.ReviewInfo;
import reviewpresenter.NewsReviewPresenter;

/**
 * Rows of the news review list: the hot-reviews entry, reviews (author, text, votes, report) and
 * comments under a review. Every action goes to the listener.
 */
public class NewsReviewAdapter extends RecyclerView.Adapter<NewsReviewAdapter.Holder> {

    /**
     * The int passed to the vote callbacks is the holder's binding adapter position at the moment
     * of the tap.
     */
    public interface Listener {
        void onPositionSelected(int id);

        void onCommentVoteClick(int id, CommentInfo.Item item);

        void onReviewVoteClick(int id, ReviewInfo.Item item);

        void onReviewLongClick(View view, ReviewInfo.Item item);

        void onShowHotReviews();

        void onReportClick(View view, String content);

        void onArticleClick(String articleId);

        void onHeaderClick();

        void onRetryClick();

        void onCommentClick(CommentInfo.Item commentItem, String reviewId);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        Holder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }

    private final Context context;
    /**
     * The adapter's own copy: the lists given to setItems and addItems are copied in, not kept.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    private Listener listener;

    public NewsReviewAdapter(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<AdapterItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The new rows go after the existing ones. With 5 rows and 3 added, start is 5 and
     * RecyclerView is told 3 rows were inserted from position 5.
     */
    public void addItems(List<AdapterItem> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores this type, so it only keeps recycled holders grouped by row
        // kind.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp turned into pixels. At a density of 2.0 this is 32 px, giving 32 px at the sides
        // and 16 px at the top and bottom.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Holders are reused for other positions, so the old TextViews and the old long-click
        // handler must go. Otherwise the previous item's views and menu would stay on the row.
        holder.row.removeAllViews();
        holder.row.setOnLongClickListener(null);
        AdapterItem adapterItem = items.get(position);
        if (adapterItem.type == NewsReviewPresenter.TYPE_HOT_ENTRY) {
            holder.row.addView(text("热门读后感 >", v -> {
                if (listener != null) listener.onShowHotReviews();
            }));
        } else if (adapterItem instanceof ReviewInfo) {
            final ReviewInfo.Item item = ((ReviewInfo) adapterItem).item;
            holder.row.addView(text(item.nickname == null ? "" : item.nickname, null));
            holder.row.addView(text(item.content == null ? "" : item.content, null));
            holder.row.addView(text((item.voted ? "已赞 " : "赞 ") + item.vote_amount, v -> {
                // The position is read at tap time rather than captured at bind. Rows inserted
                // since binding then do not shift it, but a holder already removed from the list
                // reports RecyclerView.NO_POSITION (-1).
                if (listener != null) listener.onReviewVoteClick(holder.getBindingAdapterPosition(), item);
            }));
            holder.row.addView(text("举报", v -> {
                if (listener != null) listener.onReportClick(v, item.content);
            }));
            holder.row.setOnLongClickListener(v -> {
                if (listener != null) listener.onReviewLongClick(v, item);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        } else if (adapterItem instanceof CommentInfo) {
            final CommentInfo comment = (CommentInfo) adapterItem;
            holder.row.addView(text(comment.item.nickname + "：" + comment.item.content, v -> {
                if (listener != null) listener.onCommentClick(comment.item, comment.reviewId);
            }));
            holder.row.addView(text("赞 " + comment.item.vote_amount, v -> {
                if (listener != null) listener.onCommentVoteClick(holder.getBindingAdapterPosition(), comment.item);
            }));
        }
    }

    /**
     * With a null onClick no listener is set, so the text stays plain.
     */
    private TextView text(String value, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(value);
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
        return view;
    }
}
