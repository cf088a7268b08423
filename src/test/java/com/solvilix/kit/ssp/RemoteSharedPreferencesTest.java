/*
 * Writes through RemoteSharedPreferences and checks that what it commits lands in the store
 * SharedPrefs reads, that getAll returns each value with its type, and that no call logged under
 * the BaySSP tag. The second test checks that a remove followed by a put of the same key, in one
 * editor, leaves the put value.
 */
package com.solvilix.kit.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import app.util2.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class RemoteSharedPreferencesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void otherProcessWriteGoesThroughProviderIntoMainStore() {
        Application app = RuntimeEnvironment.getApplication();
        RemoteSharedPreferences remote = new RemoteSharedPreferences(app, "solvilix", 0);

        // commit's result is asserted, so a failed write stops the test before any read.
        assertTrue(remote.edit().putString("name", "bay").putLong("time", 5L)
                .putStringSet("tags", new HashSet<>(Arrays.asList("a", "b"))).commit());

        // The main process's store, as SharedPrefs reads it, holds what the other process wrote.
        assertEquals("bay", SharedPrefs.getString(app, "name", null));
        assertEquals(5L, SharedPrefs.getLong(app, "time", 0L));
        // Reads back through the provider keep each value's type.
        Map<String, ?> all = remote.getAll();
        // 5L is a boxed Long here, so a value that came back as an Integer or a String would fail
        // the equality.
        assertEquals(5L, all.get("time"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), all.get("tags"));
        // No call fell back to this process's own file.
        assertTrue(ShadowLog.getLogsForTag("BaySSP").isEmpty());
    }

    @Test
    public void aKeyRemovedAndPutAgainInOneEditKeepsTheNewValue() {
        Application app = RuntimeEnvironment.getApplication();
        RemoteSharedPreferences remote = new RemoteSharedPreferences(app, "solvilix", 0);
        assertTrue(remote.edit().putString("level", "one").commit());

        // Order matters: the remove is queued first, and the committed result must be "two" rather
        // than a missing key.
        assertTrue(remote.edit().remove("level").putString("level", "two").commit());

        assertEquals("two", SharedPrefs.getString(app, "level", null));
    }
}
