/*
 * Signs in a test account and checks the check-in service. It must report not checked in, check in
 * for today as day index 1, then report checked in and return the same day's log by date. The user
 * agent is set once per class, before any request.
 */
package checkin3;

import com.solvilix.biz.payment.PaymentTestSession;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CheckinApiServiceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
        SolvilixUserAgent.init("15", "school", "1.0", "test", "robolectric", "robolectric", "4.8");
    }

    @Test
    public void checkInSendsTheEncryptedTokenAndTheDayIsThenCheckedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        // Signed in as the account part leaves it: the session cookie in the app's cookie store.
        PaymentTestSession.signIn(app, "checker");
        CheckinApiService service = CheckinApiService.getInstance(app);
        // toBlocking().single() waits for the Observable's one value, so each call finishes before
        // the next step.
        assertEquals("NOT_YET_CHECKIN", service.fetchCheckinStatus().toBlocking().single().status);

        CheckinLog log = service.checkIn(app).toBlocking().single();
        // The log date is compared with LocalDate.now() in ISO form, so the device's day and the
        // backend's day must match.
        assertEquals(LocalDate.now().toString(), log.date);
        assertEquals(1, log.checkinDaysIndex);
        assertEquals("HAVE_CHECKIN", service.fetchCheckinStatus().toBlocking().single().status);
        assertEquals(log.date, service.fetchCheckinLogByDate(log.date).toBlocking().single().date);
    }
}
