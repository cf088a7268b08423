/*
 * Row listener for the answer sheet, adding a row-and-cell selection callback.
 */
package exam;

import com.solvilix.base.android.ListAdapter;

public interface AnswerSheetCallback extends ListAdapter.OnItemClickListener {

    void onAnswerSelected(int cellOrder, int answer);

}
