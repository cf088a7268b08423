/*
 * Signs a user in, turns night mode on, builds the home screen and searches its window views for
 * the night theme frame. It then checks that the frame's topmost child is a half-transparent black
 * cover; find does the search by class simple name.
 */
package com.solvilix.school.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.NightModeUtils;

/** Night mode: with night mode on, the home tab's page sits under the night cover (nightmode.renderer). */
@RunWith(RobolectricTestRunner.class)
public class HomeNightCoverTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void nightModeCoversTheHomePage() throws Exception {
        SignInTest.signedIn("night@school.test");
        NightModeUtils.setNightMode(true);
        // The finally block turns night mode off even when an assertion fails, so the setting does
        // not carry past this test.
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ViewGroup frame = find(home.getWindow().getDecorView(), "NightThemeFrameLayout");
            assertNotNull(frame);
            // The cover is the last child, so it draws above the page.
            View cover = frame.getChildAt(frame.getChildCount() - 1);
            assertEquals(Color.BLACK, ((ColorDrawable) cover.getBackground()).getColor());
            assertEquals(0.5f, cover.getAlpha(), 0f);
        } finally {
            NightModeUtils.setNightMode(false);
        }
    }

    /**
     * Depth-first, with each parent checked before its children and children taken in index order;
     * returns the first match or null, and casts the match to ViewGroup.
     */
    private static ViewGroup find(View view, String className) {
        if (view.getClass().getSimpleName().equals(className)) {
            return (ViewGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup found = find(((ViewGroup) view).getChildAt(i), className);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
