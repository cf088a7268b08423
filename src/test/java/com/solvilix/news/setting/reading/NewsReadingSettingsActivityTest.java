/*
 * Drives the reading settings screen and the word filter that it opens for a result. Two levels
 * are seeded on the backend once per class. The test checks the loaded defaults, then flips one
 * switch and polls the server until it reports the change. It then picks a level in the filter and
 * hands the filter's result back to the settings screen by hand. waitFor is the polling helper
 * used for each wait, and the assertion after each call is what reports a timeout.
 */
package com.solvilix.news.setting.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.news.article.filter.WordFilterActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.school.R;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.NewsEndpoints;

/**
 * Reading settings and word filter (their opener, the word detail, is not built yet): the
 * settings load, a switch is saved, and the level row leads to the word filter, whose saved level
 * comes back to the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsReadingSettingsActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The filter later lists three rows for these two levels, and the row at position 1 turns
        // out to be cet6, as the final assertions check.
        Backend.shared().part(NewsEndpoints.class).addLevel("cet4", "四级");
        Backend.shared().part(NewsEndpoints.class).addLevel("cet6", "六级");
    }

    /**
     * Polls up to 300 times with a 10 ms sleep, about three seconds plus looper time. Each round
     * idles the main looper so callbacks posted by network results run. On timeout it returns
     * silently.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void savesSettingsAndLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = PaymentTestSession.signIn(app, "reader-settings-1");

        ActivityController<NewsReadingSettingsActivity> settingsController =
                Robolectric.buildActivity(NewsReadingSettingsActivity.class, NewsReadingSettingsActivity.newIntent(app)).setup();
        NewsReadingSettingsActivity settings = settingsController.get();
        TextView pron = settings.findViewById(R.id.tv_learning_settings_current_pron);
        // The pronunciation label starts empty and fills once the settings arrive, which marks the
        // load as finished.
        waitFor(() -> pron.getText().length() > 0);
        assertEquals("美音", pron.getText().toString());
        assertEquals("不标注", ((TextView) settings.findViewById(R.id.tv_learning_settings_current_level)).getText().toString());

        ((SwitchCompat) settings.findViewById(R.id.toggle_learning_settings_auto_add)).setChecked(true);
        // setChecked fires the switch's listener. The wait then polls the server itself with
        // blocking reads until autoAddWord reads true.
        waitFor(() -> ReadV3ApiService.getInstance().fetchUserReadingSetting().toBlocking().first().autoAddWord);
        assertTrue(ReadV3ApiService.getInstance().fetchUserReadingSetting().toBlocking().first().autoAddWord);

        settings.findViewById(R.id.layout_learning_settings_current_level).performClick();
        // The level row starts the filter for a result. getNextStartedActivityForResult keeps that
        // intent so the result can be matched to it later.
        Intent filterIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(WordFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
        WordFilterActivity filter = Robolectric.buildActivity(WordFilterActivity.class, filterIntent).setup().get();
        RecyclerView levels = filter.findViewById(R.id.rv_level);
        waitFor(() -> levels.getAdapter().getItemCount() == 3);
        // The list is measured and laid out by hand at 480 by 500.
        // findViewHolderForAdapterPosition only returns holders that have been laid out, and gives
        // null otherwise.
        levels.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        levels.layout(0, 0, 480, 500);
        levels.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Confirms the chosen row. The filter must then finish with RESULT_OK.
        filter.findViewById(R.id.tv_check_level).performClick();
        waitFor(filter::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        // Passes the filter's code and data back under the same intent, as the framework would.
        // Settings must then show the chosen level's name, and the server must hold its id, cet6.
        shadowOf(settings).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertEquals("六级", ((TextView) settings.findViewById(R.id.tv_learning_settings_current_level)).getText().toString());
        assertEquals("cet6", ReadV3ApiService.getInstance().fetchUserLevel().toBlocking().first().levelId);
        // Signs out so later tests start without this session.
        PersistentCookieStore.getIntance(app).removeAll();
    }
}
