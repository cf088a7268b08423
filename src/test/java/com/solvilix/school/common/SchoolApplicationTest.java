package com.solvilix.school.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.biz.skeleton.boot.ApplicationBootLoader;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.skeleton.boot.module.RalreVioModule;
import com.solvilix.biz.skeleton.boot.module.StatsModule;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ralrevio.RalreVioManager;
import app.runtime.AppRuntime;

/** The manifest's Application starts through the Tinker host and boots the modules. */
@RunWith(RobolectricTestRunner.class)
public class SchoolApplicationTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void startBootsTheSchoolModules() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SchoolApplication);
        ApplicationBootLoader loader = ApplicationBootLoader.getInstance();
        assertTrue(loader.isReady());
        // The Tinker host handed the delegate to RalreVioModule, which installed Tinker.
        assertTrue(RalreVioManager.isInstalled());
        // ChannelModule ran with the channel RealSchoolApplication gives it.
        assertEquals("stable64", AppRuntime.getRuntimeTag());
        // The recovery code finds the late modules through the process-wide loader.
        assertNotNull(loader.getModule(StatsModule.class));
    }

    /** The hot-fix check finds no patch (nothing rolled back) until one is put for the app's version, which is then taken. */
    @Test
    public void hotFixCheckFindsNoPatchUntilOneIsPutForTheAppsVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RalreVioModule module = ApplicationBootLoader.getInstance().getModule(RalreVioModule.class);
        int[] result = {-1};
        module.loadPatch(app, r -> result[0] = r);
        assertEquals(Integer.valueOf(1), SignInTest.await(() -> result[0] == -1 ? null : result[0]));

        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        backend.Backend.shared().part(backend.PlatformEndpoints.class).putPatch(version, "patch-7", "patch bytes".getBytes());
        module.loadPatch(app, r -> result[0] = r);
        assertEquals(version + "-patch-7", SignInTest.await(() ->
                RalreVioManager.getLoadTask() == null ? null : RalreVioManager.getLoadTask().resultId));
    }
}
