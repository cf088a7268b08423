/*
 * Lists strings as answer-keyboard keys: onCreateViewHolder inflates one key layout per row and
 * onBindViewHolder sets the row's string as its text, with clicks typed as the base item click
 * listener.
 */
package exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ids.LayoutResources;

import com.solvilix.base.android.ListAdapter;

public class KeyboardAnswerAdapter extends ListAdapter<KeyboardAnswerAdapter.KeyboardViewHolder, ListAdapter.OnItemClickListener, String> {

    private LayoutInflater inflater;

    public KeyboardAnswerAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(KeyboardViewHolder holder, int position) {
        holder.textView.setText(getItem(position));
    }

    @Override
    public KeyboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KeyboardViewHolder holder = new KeyboardViewHolder(inflater.inflate(LayoutResources.biz_exam_training_item_answer_keyboard, parent, false));
        return holder;
    }

    public class KeyboardViewHolder extends ListAdapter.ItemHolder {

        public TextView textView;

        public KeyboardViewHolder(View itemView) {
            super(itemView);
            // The key layout's root must be a TextView, or this cast throws ClassCastException.
            textView = (TextView) itemView;
        }


    }

}
