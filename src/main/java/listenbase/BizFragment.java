package listenbase;

import android.view.KeyEvent;

import logging.Logger;
import wd.BaseFragment;
import wd.KeyEventHandler;

/**
 * The lesson screen's tab fragment: a listening page (its ResourceObserver, the Rx lifecycle
 * binding) that the screen hands key events to first; a page that does not take a key returns
 * false and the screen handles it.
 */
public class BizFragment extends BaseFragment implements KeyEventHandler {

    /** Logs a step of the page's load under the page's name. */
    protected void trace(String step) {
        Logger.info(getClass().getSimpleName(), "trace: " + step);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
