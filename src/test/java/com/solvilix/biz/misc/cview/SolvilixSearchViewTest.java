/*
 * Opens the search view, then taps its up button, and checks that it closes, hides its search
 * layout, and calls the listener's onOpen and onClose once each, in that order.
 */
package com.solvilix.biz.misc.cview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solvilix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search overlay opens, and its up button closes it again. */
@RunWith(RobolectricTestRunner.class)
public class SolvilixSearchViewTest {

    @Test
    public void anOpenedSearchClosesWithItsUpButton() {
        SolvilixSearchView search = new SolvilixSearchView(RuntimeEnvironment.getApplication());
        // Collects the listener calls in order; the trailing space after "open " separates the two
        // entries in the final string.
        StringBuilder events = new StringBuilder();
        search.setOnSearchViewListener(new SolvilixSearchView.OnSearchViewListener() {
            @Override
            public void onOpen() {
                events.append("open ");
            }

            @Override
            public void onClose() {
                events.append("close");
            }
        });

        search.open(false);
        assertTrue(search.isOpen());
        // The up button is looked up inside the search view itself and clicked like a user tap.
        search.findViewById(R.id.action_up_btn).performClick();
        assertFalse(search.isOpen());
        // Closing must also hide the search layout, not only clear the open state.
        assertEquals(View.GONE, search.findViewById(R.id.search_layout).getVisibility());
        assertEquals("open close", events.toString());
    }
}
