/*
 * Picks one splash page to show from the registered pages, checking them from the last added
 * toward the first. showLast starts at the end. Each page answers its checkCondition through
 * resultCallback, which renders that page if it qualifies and otherwise steps back one index. The
 * listener is told the sequence is finished when index 0 also declines or when the rendered page
 * finishes. Key, back and activity-result events go to the current page, and the listener must be
 * set before showLast because it is called without a null check.
 */
package app.splash;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ui.SplashView;

/**
 * 管理広告画面的一个组件，确定广告的加载和显示顺序
 */
public class AdvertSequence {
    private final SplashView host;
    private final ViewGroup container;

    private SequenceListener listener;
    private final List<AdvertPage> items = new ArrayList<>();

    /**
     * With three pages, the checks run on index 2, then on 1 if 2 declines, then on 0; if 0 also
     * declines, nothing renders and the listener is told at once.
     */
    private final AdvertPage.ResultCallback resultCallback = new AdvertPage.ResultCallback() {
        @Override
        public void onResult(boolean should) {
            if (should) {
                current.render(finishCallback);

            } else if (index == 0) {
                listener.onSequenceFinished();

            } else {
                // 当前页不满足条件，退回上一项
                index -= 1;
                current = items.get(index);
                showCurrent();
            }
        }
    };

    private final AdvertPage.FinishCallback finishCallback = new AdvertPage.FinishCallback() {
        @Override
        public void onFinish() {
            listener.onSequenceFinished();
        }
    };

    /**
     * Stays -1 until showLast, and current stays null until then, so the dispatch methods do
     * nothing before the first check.
     */
    private int index = -1;
    private AdvertPage current = null;

    public AdvertSequence(SplashView host, ViewGroup container) {
        this.host = host;
        this.container = container;
    }

    private void showCurrent() {
        items.get(index).checkCondition(resultCallback);
    }

    /**
     * attach runs at registration, so a page can start work such as preloading before any check is
     * made.
     */
    public boolean add(AdvertPage item) {
        item.attach(host, container);
        return items.add(item);
    }

    /**
     * True if any page reports isShowing; for the two pages here that means the user clicked
     * through the quote or the advert.
     */
    public boolean hasActiveAdvert() {
        for (AdvertPage page : items) {
            if (page.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean dispatchBackPressed() {
        if (current != null) {
            return current.onBackPressed();
        }
        return false;
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        if (current != null) {
            return current.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Needs at least one page; with an empty list, get(-1) throws.
     */
    public void showLast() {
        index = items.size() - 1;
        current = items.get(index);
        showCurrent();
    }

    public void setListener(SequenceListener listener) {
        this.listener = listener;
    }
}
