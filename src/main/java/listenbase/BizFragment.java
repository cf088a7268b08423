package listenbase;

import android.view.KeyEvent;

import wd.BaseFragment;
import wd.KeyEventHandler;

/**
 * The lesson screen's tab fragment: a listening page (its ResourceObserver, the Rx lifecycle
 * binding) that the screen hands key events to first; a page that does not take a key returns
 * false and the screen handles it.
 */
public class BizFragment extends BaseFragment implements KeyEventHandler {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
