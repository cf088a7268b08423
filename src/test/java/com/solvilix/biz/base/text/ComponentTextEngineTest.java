/*
 * Places the text engine in a fresh FrameLayout and drives its WebView in two ways: with the
 * bridge URLs the page sends, and with a selection action mode. The tests then check the
 * javascript the engine loads back. The first test also shows that a mark made on one screen is
 * replayed on a new screen for the same essay once that page reports it is ready, so the mark
 * outlives the first engine and its activity.
 */
package com.solvilix.biz.base.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources.ResourceIds;

/** Nothing built shows the text engine yet, so it is put on a screen directly. */
@RunWith(RobolectricTestRunner.class)
public class ComponentTextEngineTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    /**
     * Binds a view model holding one paragraph of HTML under the id "essay-1" and returns the
     * WebView that the engine adds to the parent.
     */
    private static WebView show(Activity host) {
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        new ComponentTextEngine(host, parent).bindViewModel(new VModelTextEngine("<p>It was the best of times.</p>", "essay-1", "", ""));
        return parent.findViewById(ResourceIds.component_web_view);
    }

    /** The action mode a long press on the text opens. */
    private static ActionMode selectionMode(WebView page) {
        // This callback adds no menu items itself, so the item checked at index 0 comes from the
        // engine's WebView.
        return page.startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) { return true; }
            public boolean onPrepareActionMode(ActionMode m, Menu menu) { return true; }
            public boolean onActionItemClicked(ActionMode m, MenuItem item) { return false; }
            public void onDestroyActionMode(ActionMode m) { }
        });
    }

    @Test
    public void aMarkedSelectionIsHighlightedAndComesBackWhenTheTextOpensAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = show(host);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The page reports a selection running from data-id 3 to data-id 9.
        assertTrue(client.shouldOverrideUrlLoading(page, "bridge.native.example://tp/web/text_selection?start_data-id=3&end_data-id=9"));
        ActionMode mode = selectionMode(page);
        MenuItem mark = mode.getMenu().getItem(0);
        assertEquals("标记", mark.getTitle().toString());
        // Choosing the mark item turns the reported ids 3 and 9 into a highlightBetween(3, 9)
        // call.
        mode.getMenu().performIdentifierAction(mark.getItemId(), 0);
        assertEquals("javascript:highlightBetween(3, 9)", shadowOf(page).getLastLoadedUrl());

        WebView again = show(Robolectric.buildActivity(Activity.class).setup().get());
        // Only the ready report from the new page makes the engine load the stored highlight
        // again.
        assertTrue(shadowOf(again).getWebViewClient().shouldOverrideUrlLoading(again, "bridge.native.example://tp/web/text_selection/on_ready"));
        assertEquals("javascript:highlightBetween(3, 9)", shadowOf(again).getLastLoadedUrl());
    }

    /** The long press's action mode can open before the page reports the selection. */
    @Test
    public void theMarkEntryShowsBeforeThePageReportsTheSelection() {
        WebView page = show(Robolectric.buildActivity(Activity.class).setup().get());
        ActionMode mode = selectionMode(page);
        MenuItem mark = mode.getMenu().getItem(0);
        assertEquals("标记", mark.getTitle().toString());
        // The test has no assertion after this call: it passes as long as choosing mark with no
        // reported selection does not throw.
        mode.getMenu().performIdentifierAction(mark.getItemId(), 0);
    }
}
