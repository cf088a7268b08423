package handler;

import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;

/**
 * A cell action that needs no cell: a click on the cell runs onClick.
 */
public interface CellClickListener extends CellClickHandler {
    void onClick();

    @Override
    default void onCellClick(GridMineContent.GridMineCell cell) {
        CellClickListenerDefaults.onCellClick(this, cell);
    }
}
