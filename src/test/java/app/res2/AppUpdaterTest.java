/*
 * Runs the update path end to end. It uploads a version 2 package to the backend, then starts the
 * app as a returning user who already saw the privacy notice. It waits for the home screen's
 * update dialog, accepts it, and clicks the download notification to get the install intent.
 * First, the installed package's signature is set to the backend's release certificate, because
 * the downloaded package's signature is compared with it. The steps run in that order: backend
 * upload, runtime module, sign-in, home.
 */
package app.res2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.school.home.HomeActivity;

import app.startup2.AppRuntimeModule;
import app.update2.UpdateDialog;
import backend.Backend;
import backend.PlatformEndpoints;
import privacypolicy.PrivacyPreferences;

/** The home screen offers a newer release; it is downloaded, verified (md5, release signature) and installed. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void homeOffersTheReleaseThenDownloadsVerifiesAndInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        // The installed build (version 1) is signed with the release key, as the backend signs releases.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(backend.part(PlatformEndpoints.class).releaseCertificate())};
        // Builds a small zip in memory as the package body: a text manifest entry, and 4096 zero
        // bytes as classes.dex.
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("manifest of version 2".getBytes());
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[4096]);
        }
        // Publishes through the backend's upload endpoint. version_code=2 is above the installed
        // version 1, and release_note=fixes is the text the dialog must show.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.url()
                + "lune/gray_package?flavor=stable64&version_code=2&version_name=2.0&release_note=fixes").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(apk.toByteArray());
        assertEquals(200, post.getResponseCode());

        // A start after the user agreed in an earlier run: the runtime module sets the updater up.
        PrivacyPreferences.setNoticeShown(app);
        // Runs after setNoticeShown, so the module sees the notice as already shown when it sets
        // the updater up.
        new AppRuntimeModule().initialize(app);
        SignInTest.signedIn("update@school.test");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Polls until the latest dialog is an UpdateDialog. It yields null on timeout, and the
        // next assertion turns that into a failure.
        Dialog dialog = SignInTest.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(dialog);
        assertEquals("fixes", ((android.widget.TextView) dialog.findViewById(ViewIds.tv_release_note)).getText().toString());
        dialog.findViewById(ViewIds.tv_update_now).performClick();

        // The expected file for version 2 under the app's update directory. Its name is also the
        // last segment of the content URI checked below.
        File downloaded = new File(ApkStorage.getApkDir(app), ApkStorage.apkFileName(app.getPackageName(), 2));
        // Verified: the notification's click installs the package.
        Intent install = SignInTest.await(() -> {
            // The click broadcast is re-sent on every poll round because download and verification
            // finish in the background. Until they do, no activity is started and the supplier
            // returns null.
            app.sendBroadcast(new Intent("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.click"));
            return shadowOf(app).getNextStartedActivity();
        });
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.solvilix.school.fileprovider/update_apk/" + downloaded.getName(), install.getData().toString());
        assertTrue(downloaded.isFile());
    }
}
