package com.solvilix.biz.common.utils;

import android.net.Uri;

import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.runtime.ui.Renderable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Shows fetched HTML as a web page of the app.
 */
public final class HtmlPageUtils {

    private HtmlPageUtils() {
    }

    /** Writes the HTML to the cache and opens it in the web page screen. */
    public static void loadHtml(Renderable renderable, String html) {
        File file = new File(renderable.getContext().getCacheDir(), "track_page.html");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(html.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            renderable.showError(e.getMessage());
            return;
        }
        renderable.startActivity(new WebPageIntentBuilder(renderable.getContext())
                .setUrl(Uri.fromFile(file).toString())
                .setHandler(DefaultWebViewListener.class)
                .build());
    }
}
