package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.article.read.vm.SentenceRecord;
import com.solvilix.news.article.read.vm.UserRecord;
import com.solvilix.school.R;

import java.io.File;

import adapter.AdapterItem;

/**
 * The sentence rows of the read-aloud record list: the sentence, a record button and, once the
 * sentence has a recording (a file still on the device or an uploaded one), a play button. The
 * selected row is highlighted; a row whose playback failed says so.
 */
public class SentenceDelegate {

    /** One sentence to read: its record, and whether it is selected, playing or failed to play. */
    public static class SentenceItem extends AdapterItem {
        public SentenceRecord record;
        public boolean selected;
        public boolean playing;
        public boolean hasError;

        public SentenceItem(int type) {
            super(type);
        }

        /** Whether the sentence has a recording to play. */
        public boolean hasRecord() {
            UserRecord userRecord = record == null ? null : record.userRecord;
            return userRecord != null && (userRecord.audioUrl != null && !userRecord.audioUrl.isEmpty()
                    || userRecord.audioFilePath != null && new File(userRecord.audioFilePath).exists());
        }
    }

    /** What a row's buttons ask for, by adapter position. */
    public interface Actions {
        void onSelect(int position);

        void onRecord(int position, boolean hasRecord);

        void onPlay(int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView state;
        final ImageView record;
        final ImageView play;

        Holder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_record_sentence);
            state = itemView.findViewById(R.id.tv_record_sentence_state);
            record = itemView.findViewById(R.id.iv_record_sentence);
            play = itemView.findViewById(R.id.iv_play_sentence);
        }
    }

    public Holder create(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_read_record_sentence, parent, false));
    }

    public void bind(final Holder holder, SentenceItem item, final Actions actions) {
        final boolean hasRecord = item.hasRecord();
        holder.content.setText(item.record.content);
        holder.itemView.setSelected(item.selected);
        holder.itemView.setAlpha(item.selected ? 1f : 0.6f);
        holder.record.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.play.setVisibility(item.selected && hasRecord ? View.VISIBLE : View.GONE);
        holder.play.setSelected(item.playing);
        if (item.hasError) {
            holder.state.setText(R.string.read_record_play_failed);
        } else if (item.playing) {
            holder.state.setText(R.string.read_record_playing);
        } else if (hasRecord) {
            holder.state.setText(R.string.read_record_recorded);
        } else {
            holder.state.setText("");
        }
        holder.itemView.setOnClickListener(v -> actions.onSelect(holder.getBindingAdapterPosition()));
        holder.record.setOnClickListener(v -> actions.onRecord(holder.getBindingAdapterPosition(), hasRecord));
        holder.play.setOnClickListener(v -> actions.onPlay(holder.getBindingAdapterPosition()));
    }
}
