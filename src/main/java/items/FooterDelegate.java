/*
 * Creates and binds the footer row of the read-aloud record list. FooterItem carries the adapter
 * view type and the flag that bind turns into the submit button's visibility.
 */
package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.school.R;

import adapter.AdapterItem;

/** The last row of the read-aloud record list: the submit button, shown once it is visible. */
public class FooterDelegate {

    public static class FooterItem extends AdapterItem {
        public boolean visible;

        public FooterItem(int type) {
            super(type);
        }
    }

    public RecyclerView.ViewHolder create(ViewGroup parent) {
        // ViewHolder is abstract, so an empty anonymous subclass is enough for a row that caches
        // no views.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_read_record_footer, parent, false)) {
        };
    }

    public void bind(RecyclerView.ViewHolder holder, FooterItem item, View.OnClickListener onSubmit) {
        View submit = holder.itemView.findViewById(R.id.tv_read_record_submit);
        submit.setVisibility(item.visible ? View.VISIBLE : View.GONE);
        // The click listener is set whether or not the button is visible.
        submit.setOnClickListener(onSubmit);
    }
}
