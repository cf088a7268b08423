package picker;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.misc.cview.picker.RecyclerPickerView;

/**
 * Pads the level picker's first and last rows so that each of them can scroll into the middle
 * row (half of the visible rows above the first and below the last).
 */
public class LevelItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int lines = parent instanceof RecyclerPickerView ? ((RecyclerPickerView) parent).getVisibleLines() : 5;
        int rowHeight = parent.getHeight() / lines;
        int pad = rowHeight * (lines / 2);
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.top = pad;
        }
        if (position == state.getItemCount() - 1) {
            outRect.bottom = pad;
        }
    }
}
