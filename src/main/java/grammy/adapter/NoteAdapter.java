/*
 * Renders user notes: author avatar and nickname, like count with a liked or normal icon,
 * expandable content, and the creation time cut to a plain date. An in-review tip shows only on
 * notes written by the current user whose inReview flag is set. The current user id is read once
 * at construction and used both for that tip and for the authoredByCurrentUser flag passed to the
 * more-menu callback. onBindViewHolder hands the position to the holder, whose bind fetches the
 * item, fills the views and then resets the like and more click listeners.
 */
package grammy.adapter;

import list.BaseRecyclerAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.env.UserStore;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.listen.grammy.common.model.UserNoteRes;
import com.solvilix.biz.listen.grammy.utils.image.ImageLoader;
import com.solvilix.ui.cview.ExpandableTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class NoteAdapter extends BaseRecyclerAdapter<NoteAdapter.NoteHolder, NoteAdapter.NoteListener, UserNoteRes> {
    /**
     * Parses a date, a literal T, a time and a numeric zone offset such as +0800; Locale.US keeps
     * digit and pattern handling independent of the device language.
     */
    private final SimpleDateFormat dateTimeFormat;
    /**
     * Output pattern for timeView; it uses the device's default time zone, so the shown day can
     * differ from the day written in the source string.
     */
    private final SimpleDateFormat dateFormat;
    private final ImageLoader imageLoader;
    /**
     * Read once, so a change of signed-in user only shows in adapters created after it.
     */
    private final String currentUserId;

    public NoteAdapter(Context context) {
        super(context);
        this.dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.imageLoader = new ImageLoader(context);
        this.currentUserId = UserStore.getUserIdStr(context);
    }

    @Override
    protected NoteHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new NoteHolder(inflater.inflate(LayoutResIds.item_grammy_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoteHolder holder, int position) {
        holder.bind(position);
    }

    class NoteHolder extends BaseRecyclerAdapter.BaseViewHolder<NoteListener> {
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView timeView;
        private final View moreView;
        private final TextView likeView;
        private final ExpandableTextView contentView;
        private final View auditTipView;

        NoteHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(ViewIds.avatar);
            nameView = (TextView) itemView.findViewById(ViewIds.name);
            timeView = (TextView) itemView.findViewById(ViewIds.time);
            moreView = itemView.findViewById(ViewIds.more);
            likeView = (TextView) itemView.findViewById(ViewIds.like);
            contentView = (ExpandableTextView) itemView.findViewById(ViewIds.content);
            auditTipView = itemView.findViewById(ViewIds.layout_ugc_in_audit_tip);
        }

        /**
         * Empty or null input gives an empty string; input that does not match the parse pattern
         * is shown unchanged; otherwise the instant is reformatted as a date in local time, so a
         * late-evening UTC time can appear as the next day in a zone ahead of UTC.
         */
        private String formatTime(String dateStr) {
            if (TextUtils.isEmpty(dateStr)) {
                return "";
            }

            String time = dateStr;
            try {
                time = dateFormat.format(dateTimeFormat.parse(dateStr));
            } catch (ParseException e) {
                // ignore
            }
            return time;
        }

        /**
         * A null author leaves the avatar and name views untouched.
         */
        private void bindAuthor(UserNoteRes.Author author) {
            if (author == null) {
                return;
            }

            // A missing or empty avatar URL falls back to the bundled default avatar drawable.
            if (TextUtils.isEmpty(author.avatar)) {
                imageLoader.loadResource(DrawableIds.icon_user_default_avatar).into(avatarView);
            } else {
                imageLoader.loadUrl(author.avatar).into(avatarView);
            }
            nameView.setText(author.nickname);
        }

        /**
         * Listeners are replaced on each bind so they refer to this row's note and position rather
         * than those of a row the holder showed before.
         */
        private void bindActions(int position, final UserNoteRes note) {
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (getAdapterListener() != null) {
                        getAdapterListener().onLikeClick(likeView, note);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (getAdapterListener() != null) {
                        // authoredByCurrentUser uses TextUtils.equals, which is also true when
                        // both the stored user id and note.userId are null.
                        getAdapterListener().onMoreClick(moreView, position, note.id, note.content, TextUtils.equals(currentUserId, note.userId));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * A null note returns before any view changes, so the holder keeps its earlier content and
         * listeners.
         */
        public void bind(int position) {
            UserNoteRes note = getItem(position);
            if (note == null) {
                return;
            }

            bindAuthor(note.author);

            boolean isMyNote = TextUtils.equals(currentUserId, note.userId);
            // The audit tip needs both conditions: another user's note in review, or the user's
            // own note not in review, hides it.
            auditTipView.setVisibility(isMyNote && note.inReview ? View.VISIBLE : View.GONE);

            likeView.setText(String.valueOf(note.likedCount));
            contentView.setContent(note.content, false);
            timeView.setText(formatTime(note.createdAt));
            // The like icon goes in the end slot, which follows layout direction; only the exact
            // value "LIKED" selects the active icon, and null or any other value shows the normal
            // one.
            likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    0,
                    TextUtils.equals(note.otherUserAttitude, "LIKED") ?
                            DrawableIds.icon_lesson_comment_like_btn_active :
                            DrawableIds.icon_lesson_comment_like_btn_normal,
                    0
            );

            bindActions(position, note);
        }
    }

    /**
     * Callbacks for the like and more buttons; the adapter checks for null before calling either.
     */
    public interface NoteListener extends BaseRecyclerAdapter.OnItemClickListener {
        void onLikeClick(TextView likeView, UserNoteRes note);

        void onMoreClick(View anchor, int position, String id, String content, boolean authoredByCurrentUser);
    }
}
