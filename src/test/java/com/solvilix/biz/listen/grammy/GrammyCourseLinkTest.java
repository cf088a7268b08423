package com.solvilix.biz.listen.grammy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.listen.grammy.activity.ProgressDispatchActivity;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.school.webview.SchoolListenGrammyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;

import app.config.WebViewService;
import app.res.ViewIds;
import app.webview.WebViewProvider;
import backend.Backend;
import backend.GrammyEndpoints;
import okhttp3.Cookie;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrammyCourseLinkTest {

    @Test
    public void listenCourseLinkOnTheSchoolPageOpensTheBundleDashboardWithTodaysTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.shared();
        SolvilixUserAgent.init(Build.VERSION.RELEASE, "com.solvilix.school", "1.0", "test",
                Build.MANUFACTURER, Build.MODEL, "4.8");
        Cookie cookie = new Cookie.Builder().name(Backend.AUTH_COOKIE).value(backend.openSession("grammy-learner"))
                .domain("127.0.0.1").path("/").build();
        PersistentCookieStore.getIntance(app).add(URI.create(backend.url()), new SBCookie(cookie));
        JsonObject bundle = new JsonObject();
        bundle.addProperty("id", "b1");
        bundle.addProperty("title", "Grammy Starter");
        bundle.addProperty("unlocked_count", 2);
        backend.part(GrammyEndpoints.class).putBundle(bundle);
        for (String id : new String[]{"t1", "t2"}) {
            JsonObject topic = new JsonObject();
            topic.addProperty("id", id);
            topic.addProperty("bundle_id", "b1");
            topic.addProperty("title", "Topic " + id);
            backend.part(GrammyEndpoints.class).putTopic(topic);
        }

        WebViewService.getInstance().setDelegate(new WebViewProvider());
        // As SchoolWebService registers it.
        DefaultWebViewListener.addGlobalWebViewListener(SchoolListenGrammyListener.class);
        Intent page = new WebPageIntentBuilder(app).setHandler(DefaultWebViewListener.class)
                .setUrl(backend.url() + "/school").build();
        SolvilixWebPageActivity web = Robolectric.buildActivity(SolvilixWebPageActivity.class, page).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "solvilix.native.app://excellent/course/listen?bundleId=b1&page=today"));

        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(ProgressDispatchActivity.class.getName(), next.getComponent().getClassName());
        ProgressDispatchActivity dispatch = Robolectric.buildActivity(ProgressDispatchActivity.class, next).setup().get();
        TextView title = null;
        for (int i = 0; i < 500 && (title == null || !"Topic t1".contentEquals(title.getText())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            title = dispatch.findViewById(ViewIds.title);
        }
        assertEquals("Grammy Starter", ProgressDispatchActivity.bundleTitle);
        assertEquals("Topic t1", title.getText().toString());
    }
}
