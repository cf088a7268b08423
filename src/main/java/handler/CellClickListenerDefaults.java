package handler;

import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;

/**
 * The default cell click of a CellClickListener, for implementations that override onCellClick.
 */
public final class CellClickListenerDefaults {
    private CellClickListenerDefaults() {
    }

    public static void onCellClick(CellClickListener listener, GridMineContent.GridMineCell cell) {
        listener.onClick();
    }
}
