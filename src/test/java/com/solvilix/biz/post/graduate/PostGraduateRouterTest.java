/*
 * Seeds one paper download for plan p7 with a raw HTTP POST, then opens a camp special-course link
 * with type=resource from a web page. The test expects the resource download screen, and its first
 * list row must carry the seeded title.
 */
package com.solvilix.biz.post.graduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.post.graduate.home.user.ResourceDownloadActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import app.resid.ResourceIds;
import backend.Backend;

/** The postgraduate router the start registers takes a camp page's resource link. */
@RunWith(RobolectricTestRunner.class)
public class PostGraduateRouterTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void campResourceLinkOpensThePlansPaperDownloads() throws Exception {
        // A signed-in user is set before the seed and before the screen asks for its list.
        SignInTest.signedIn("camper@school.test");
        // The seed goes straight to the backend's paper_download endpoint for plan p7, as a JSON
        // POST with output enabled.
        HttpURLConnection post = (HttpURLConnection) new URL(Backend.shared().url()
                + "postgraduate/material/paper_download?plan_id=p7").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write("{\"title\":\"2024 真题\",\"url\":\"https://files.example/2024.pdf\"}".getBytes("UTF-8"));
        // A 200 here shows the row was stored before the page asks for it.
        assertEquals(200, post.getResponseCode());
        SolvilixWebPageActivity page = WritingTrainingTest.page();

        // type=resource and plan_id=p7 are what point this link at the seeded plan's downloads.
        assertTrue(UrlHandlers.openUrl(page, "https://www.edu.example/postgraduate/camp/special-course/native?type=resource&plan_id=p7"));
        ResourceDownloadActivity screen = SignInTest.open(SignInTest.next(page), ResourceDownloadActivity.class);
        RecyclerView list = screen.findViewById(ResourceIds.resource_download_rv_download_list);
        // The list fills asynchronously, so await polls until a first row is laid out.
        View row = SignInTest.await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        assertEquals("2024 真题", ((TextView) row.findViewById(ResourceIds.resource_item_tv_title)).getText().toString());
    }
}
