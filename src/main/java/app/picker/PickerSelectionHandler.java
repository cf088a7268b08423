/*
 * Scrolls the picker so that a selected item moves to the center row.
 */
package app.picker;

import com.solvilix.biz.quote.widget.pickerview.WordsPickerViewLayoutManager;
import com.solvilix.biz.quote.widget.pickerview.WordsRecyclerPickerView;

public class PickerSelectionHandler implements SelectionListener {
  private WordsPickerViewLayoutManager layoutManager;
  private WordsRecyclerPickerView picker;

  public PickerSelectionHandler(WordsRecyclerPickerView picker,
      WordsPickerViewLayoutManager layoutManager) {
    this.picker = picker;
    this.layoutManager = layoutManager;
  }

  @Override
  public void onItemSelected(int position) {
    // The offset is the rows between the selected and the centered position times a fifth of the
    // picker height; e.g. selecting 7 while 4 is centered in a 500 px picker scrolls down 300 px,
    // and a negative offset scrolls up.
    int itemHeight = picker.getMeasuredHeight() / 5;
    int dy = (position - layoutManager.findCenterPosition()) * itemHeight;
    picker.smoothScrollBy(0, dy);
  }
}
