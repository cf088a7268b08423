/*
 * Robolectric tests of log upload against the shared Backend. The first test signs a user in, has
 * the platform part ask for that user's logs and writes a marker line with FileLogger. It then
 * resets the once-per-process check, starts HomeActivity, waits for the upload report and unzips
 * the stored object to find the line in an .xlog entry. Last, it waits for the request to be
 * answered. The second test adds an empty second log file for today and checks that the feedback
 * zip is still built.
 */
package app.log.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.school.home.HomeActivity;

import app.log.feedback.FeedbackLogProvider;
import app.registry.ServiceLocator;
import backend.Backend;
import backend.PlatformEndpoints;
import backend.UserEndpoints;
import logging.FileLogger;

/** Log upload: support asks for a user's logs; the home screen zips them, uploads them and reports where. */
@RunWith(RobolectricTestRunner.class)
public class LogAutoUploadManagerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void homeUploadsTheLogsSupportAskedFor() throws Exception {
        Backend backend = Backend.shared();
        PlatformEndpoints platform = backend.part(PlatformEndpoints.class);
        SignInTest.signedIn("logs@school.test");
        // The backend's own id for the signed-in user, which both the log request and the report
        // are keyed by.
        String user = backend.sessionUser(backend.part(UserEndpoints.class).signIn("logs@school.test"));
        platform.askForLogs(user);
        FileLogger.info("LogAutoUploadManagerTest", "a line support wants to read");
        // A fresh process: the check runs once per process, and earlier tests' home screens ran it.
        ReflectionHelpers.setStaticField(LogAutoUploadManager.class, "sLogAutoUploadChecked", false);

        Robolectric.buildActivity(HomeActivity.class).setup();

        // Waits until a report for this user appears, so reports from other tests are ignored.
        JsonObject report = SignInTest.await(() -> platform.logReports().stream()
                .filter(r -> user.equals(r.get("user").getAsString())).findFirst().orElse(null));
        assertNotNull(report);
        assertEquals("auto_upload_log", report.get("action").getAsString());
        // oss_url holds the key under which the platform stored the uploaded zip.
        String key = report.getAsJsonObject("data").get("oss_url").getAsString();
        boolean hasLog = false;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(platform.logObject(key)))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // One .xlog entry containing the marker line is enough.
                hasLog |= e.getName().endsWith(".xlog") && new String(zip.readAllBytes()).contains("a line support wants to read");
            }
        }
        assertTrue(hasLog);
        // The request is answered: the option is gone.
        assertNotNull(SignInTest.await(() -> platform.logsAsked(user) ? null : "answered"));
    }

    @Test
    public void aDaysSecondLogFileLeavesTheExportToTheOthers() throws Exception {
        FileLogger.info("LogAutoUploadManagerTest", "a line of today's log");
        // A day's log rolled over into a second file: <name>_<yyyyMMdd>_1.xlog.
        File rolled = new File(FileLogger.getLogDir(), "app_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_1.xlog");
        // createNewFile returns false if today's second file already exists, which fails here; the
        // new file stays empty.
        assertTrue(rolled.createNewFile());
        try {
            // toBlocking().first() waits on this thread for the zip to be built.
            File zip = ServiceLocator.getInstance().get(FeedbackLogProvider.class)
                    .zipFeedbackLog(RuntimeEnvironment.getApplication()).toBlocking().first();
            assertTrue(zip.length() > 0);
        } finally {
            // Removed even when the assertion fails, so the empty file stays out of other tests'
            // log exports.
            rolled.delete();
        }
    }
}
