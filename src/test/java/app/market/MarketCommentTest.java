/*
 * A single Robolectric test: a web page from WritingTrainingTest's helper follows the native
 * market/comment link, and the next intent it starts must be a view of this package's details page
 * in the app market.
 */
package app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Market comment: a page's "rate us" link opens the app's page in the app market. */
@RunWith(RobolectricTestRunner.class)
public class MarketCommentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void aPagesCommentLinkOpensThisAppInTheMarket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // The link must be reported as handled before the started intent is checked.
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://market/comment"));
        Intent market = SignInTest.next(page);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }
}
