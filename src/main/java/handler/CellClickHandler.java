package handler;

import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;

/**
 * Receives the click on a cell of a "mine" grid.
 */
public interface CellClickHandler {
    void onCellClick(GridMineContent.GridMineCell cell);
}
