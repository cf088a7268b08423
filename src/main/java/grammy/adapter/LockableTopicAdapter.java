/*
 * Shows topics as day cards whose locked state depends only on list position: every row at or
 * after lockFromPosition is locked, and the rows before it are open. Open rows hide the overlay
 * and lock icon and show a tag once the topic is finished, while locked rows show the overlay and
 * lock and hide the tag. A null item hides its whole row rather than skipping it. The typeface and
 * image loader are created once in the constructor and shared by all rows, and clicks report the
 * locked flag, position and topic id to the listener.
 */
package grammy.adapter;

import list.BaseRecyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.listen.grammy.common.model.UserSlimTopic;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;

public class LockableTopicAdapter extends BaseRecyclerAdapter<LockableTopicAdapter.TopicHolder,
        LockableTopicAdapter.TopicListener, UserSlimTopic> {

    private Typeface typeface;
    private ImageLoader imageLoader;
    /**
     * Index of the first locked row: with 3, positions 0 to 2 are open and 3 onward are locked; 0
     * or any negative value locks every row, and a value at or past the item count locks none.
     */
    private int lockFromPosition;

    public LockableTopicAdapter(Context context, int lockFromPosition) {
        super(context);
        this.lockFromPosition = lockFromPosition;
        typeface = TypefaceCache.getTypeface(context, "Oswald-Medium.otf");
        imageLoader = new ImageLoader(context);
    }

    /**
     * Applies the same test both when drawing a row and when reporting its click.
     */
    private boolean isLocked(int position) {
        return position >= lockFromPosition;
    }

    private void bindTopic(TopicHolder holder, final int position, @NonNull final UserSlimTopic topic) {
        holder.dayText.setTypeface(typeface);
        // The day label is one-based: position 0 reads day 1.
        holder.dayText.setText(context.getString(StringResIds.grammy_train_dispatch_title_day, position + 1));

        holder.titleText.setText(topic.cnTitle);
        imageLoader.loadUrl(topic.cover).into(holder.headImage);

        // Each branch sets all three overlay views, because recycled holders would otherwise keep
        // a previous row's lock or tag state.
        if (isLocked(position)) {
            holder.bgImage.setVisibility(View.VISIBLE);
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.bgImage.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.GONE);
            // Only open rows can show the finished tag.
            if (topic.isTopicFinish()) {
                holder.tagText.setVisibility(View.VISIBLE);
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
        }

        // Rebuilt on each bind; isLocked is evaluated when the click happens, using the position
        // captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onTopicClick(isLocked(position), position, topic.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected TopicHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new TopicHolder(inflater.inflate(LayoutResIds.item_grammy_topic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
        // getItem may return null; bindHolder turns that into a hidden row.
        bindHolder(holder, getItem(position), position);
    }

    public void bindHolder(TopicHolder holder, UserSlimTopic dispatchPlan, int position) {
        // A null topic hides the row, and the visible branch restores it because the holder may
        // have been hidden while showing another position.
        if (dispatchPlan == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            bindTopic(holder, position, dispatchPlan);
        }
    }

    /**
     * Static and with a private constructor, so only code in this file creates it; it resolves
     * every child view once by id.
     */
    static class TopicHolder extends BaseRecyclerAdapter.BaseViewHolder<TopicListener> {
        private ImageView headImage;
        private ImageView bgImage;
        private ImageView lockIcon;
        private TextView tagText;
        private TextView dayText;
        private TextView titleText;

        private TopicHolder(View itemView) {
            super(itemView);

            headImage = (ImageView) findView(ViewIds.head);
            bgImage = (ImageView) findView(ViewIds.bg);
            lockIcon = (ImageView) findView(ViewIds.lock);
            tagText = (TextView) findView(ViewIds.tag);
            dayText = (TextView) findView(ViewIds.day);
            titleText = (TextView) findView(ViewIds.title);
        }
    }

    public interface TopicListener extends BaseRecyclerAdapter.OnItemClickListener {
        //locked：课程是否处于锁定状态
        void onTopicClick(boolean locked, int position, String topicId);
    }

}
