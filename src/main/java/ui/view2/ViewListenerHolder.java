/*
 * A plain mutable pair of a view and a no-argument click callback. Both start null and are only
 * stored and returned here.
 */
package ui.view2;

import android.view.View;

public class ViewListenerHolder {

    private View view;
    private ClickListener listener;

    public ClickListener getListener() {
        return listener;
    }

    public View getView() {
        return view;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setView(View view) {
        this.view = view;
    }

    public interface ClickListener {
        void onClick();
    }
}
