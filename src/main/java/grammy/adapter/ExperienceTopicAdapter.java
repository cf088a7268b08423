/*
 * Binds a list of UserSlimTopic entries into day cards, where each row gets a "day N" label from
 * its position, the topic title and a cover image. Trial topics show a try icon and, once
 * finished, a tag, while non-trial topics get the background overlay and a lock icon. The
 * constructor loads one typeface and one image loader that every row shares. onBindViewHolder
 * skips null items, then bindHolder sets the day label before bindTopic fills in the rest and
 * wires a click that reports locked as the inverse of isTrial.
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

import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.StringResIds;
import app.res.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.listen.grammy.common.model.UserSlimTopic;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;

public class ExperienceTopicAdapter extends BaseRecyclerAdapter<ExperienceTopicAdapter.ExperienceTopicHolder,
        ExperienceTopicAdapter.ExperienceTopicListener, UserSlimTopic> {

    /**
     * Fetched once in the constructor and applied to every day label in bindHolder, so rows do not
     * look the font up again.
     */
    private Typeface typeface;
    private ImageLoader imageLoader;

    public ExperienceTopicAdapter(Context context) {
        super(context);
        typeface = TypefaceCache.getTypeface(context, "Oswald-Medium.otf");
        imageLoader = new ImageLoader(context);
    }

    /**
     * A null topic returns at once, so only the day label set by bindHolder changes and the other
     * views keep whatever a recycled holder last showed.
     */
    private void bindTopic(ExperienceTopicHolder holder, int position, UserSlimTopic topic) {
        if (topic == null) {
            return;
        }

        holder.titleText.setText(topic.cnTitle);
        imageLoader.loadUrl(topic.cover).into(holder.headImage);

        // Both branches set the overlay, lock icon, tag and day drawable, because holders are
        // reused and a value left over from another row would otherwise stay on screen.
        if (topic.isTrial) {
            holder.bgImage.setVisibility(View.GONE);
            holder.dayText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.icon_item_grammy_experience_try, 0);
            holder.lockIcon.setVisibility(View.GONE);
            // The finished tag appears only on trial topics; non-trial rows always hide it.
            if (topic.isTopicFinish()) {
                holder.tagText.setVisibility(View.VISIBLE);
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
        } else {
            // Clears the try icon that a recycled trial row may have left on the day label.
            holder.dayText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.bgImage.setVisibility(View.VISIBLE);
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.tagText.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so the click carries this row's topic and the
        // position it was bound at, not a later position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener the click is dropped but still passed to the analytics tracker.
                if (getListener() != null) {
                    getListener().onTopicClick(!topic.isTrial, position, topic.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected ExperienceTopicHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new ExperienceTopicHolder(inflater.inflate(LayoutResIds.item_grammy_experience_topic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExperienceTopicHolder holder, int position) {
        UserSlimTopic item = getItem(position);
        if (item == null) {
            return;
        }
        bindHolder(holder, item, position);
    }

    /**
     * Public so callers can bind a holder with a topic of their choosing; it applies no null check
     * itself and relies on bindTopic for that.
     */
    public void bindHolder(ExperienceTopicHolder holder, UserSlimTopic dispatchPlan, int position) {
        holder.dayText.setTypeface(typeface);
        // The day number is one-based: position 0 shows day 1, position 4 shows day 5.
        holder.dayText.setText(context.getString(StringResIds.grammy_train_dispatch_title_day, position + 1));
        bindTopic(holder, position, dispatchPlan);
    }


    /**
     * Looks up each child view once by id when the holder is created, so binding only sets values.
     */
    protected class ExperienceTopicHolder extends BaseRecyclerAdapter.BaseViewHolder<ExperienceTopicListener> {
        private ImageView headImage;
        private ImageView bgImage;
        private ImageView lockIcon;
        private TextView tagText;
        private TextView dayText;
        private TextView titleText;

        public ExperienceTopicHolder(View itemView) {
            super(itemView);

            headImage = (ImageView) findView(ViewIds.head);
            bgImage = (ImageView) findView(ViewIds.bg);
            lockIcon = (ImageView) findView(ViewIds.lock);
            tagText = (TextView) findView(ViewIds.tag);
            dayText = (TextView) findView(ViewIds.day);
            titleText = (TextView) findView(ViewIds.title);
        }
    }

    public interface ExperienceTopicListener extends BaseRecyclerAdapter.OnItemClickListener {
        //locked：课程是否处于锁定状态
        void onTopicClick(boolean locked, int position, String topicId);
    }

}
