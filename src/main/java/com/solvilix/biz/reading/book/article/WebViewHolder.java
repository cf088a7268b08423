/*
 * Wraps one WebView for a reading page and carries messages both ways. From page to reader, the
 * page calls methods on the "readerHost" JavaScript object; each call is re-posted to the UI
 * thread and handed to whichever Listener is set when it runs, and touches on the view are
 * recorded and reported too. From reader to page, the public event methods build a JSON detail and
 * dispatch a window CustomEvent named "reader:..." through evaluateJavascript. Page-finished
 * notices go to every listener added with addListener, and destroy or release tears the view down.
 */
package com.solvilix.biz.reading.book.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import webview.WebViewCallbacks;

/**
 * Holds the web view of a reading page: JavaScript on, pages open inside it, and listeners are told
 * when a page has finished. destroy releases the web view.
 */
public class WebViewHolder {

    /**
     * Created and owned by this holder; getContentView and getView return this same instance for
     * the caller to place in a layout.
     */
    private final WebView webView;
    private final List<WebViewCallbacks.Listener> listeners = new ArrayList<>();

    public WebViewHolder(Activity activity) {
        webView = new WebView(activity);
        webView.setOnTouchListener(this::rememberTouch);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Iterates over a copy, so a listener that adds another during the call doesn't
                // break the loop; the new one is first told on the next finished page.
                for (WebViewCallbacks.Listener listener : new ArrayList<>(listeners)) {
                    listener.onPageFinished(view, url);
                }
            }
        });
    }

    public View getContentView() {
        return webView;
    }

    public void addListener(WebViewCallbacks.Listener listener) {
        listeners.add(listener);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void destroy() {
        // Listeners are dropped before the view is destroyed; the holder's other methods still
        // call into the same WebView afterwards.
        listeners.clear();
        webView.destroy();
    }

    /** What the reading page (the handbook web page of a reader) reports to the reader. */
    public interface Callback {
        void onReady();

        void onSentenceClick(String sentenceId);

        void onNoteClick(String sentenceId);

        void onScrollChanged(int scrollY);

        void onWordClick(String word, String pos, String cn, String face, String pronunciation, String sentenceId, String wordId);

        void onFinish();

        void onBlankClick();

        void onViewClick(View view, float x, float y);
    }

    /**
     * One shared point, updated on every touch event. getLastTouchPoint returns this same object,
     * so a caller that needs a fixed value must copy it.
     */
    private final PointF lastTouch = new PointF();

    @SuppressLint("ClickableViewAccessibility")
    private boolean rememberTouch(View v, MotionEvent event) {
        lastTouch.set(event.getX(), event.getY());
        // Only ACTION_DOWN (as onPageTouched) and ACTION_UP (as onViewTapped with the up
        // coordinates) reach the listener; moves and cancels only update lastTouch.
        if (listener != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onPageTouched();
        } else if (listener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onViewTapped(v, event.getX(), event.getY());
        }
        // false leaves the event to the WebView, so scrolling and clicks inside the page still
        // work.
        return false;
    }

    /** What the news article's handbook page reports to the reader (through the "readerHost" script bridge). */
    public interface Listener {
        void onPageTouched();

        void onWordClick(String rid, String label, String word, String sentenceId, String sentenceEn, String uvOid, String dataType);

        void onViewTapped(View view, float x, float y);

        void onNoteClick(String text);

        void onParagraphShown(int position);

        void onSentenceLongPress(String sentenceId);

        void onContentReady();

        void onBlankClick();
    }

    private Listener listener;

    /** The page calls window.readerHost.*; each call is handed to the listener on the main thread. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setListener(Listener listener) {
        // The bridge object is added only the first time. Later calls just swap the field, and the
        // bridge reaches the new listener through listener() when each posted call runs.
        boolean first = this.listener == null;
        this.listener = listener;
        if (first) {
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // each one posts its work to the UI thread; the arguments are passed on exactly as the
            // page sent them.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void onWordClick(String rid, String label, String word, String sentenceId, String sentenceEn, String uvOid, String dataType) {
                    post(() -> listener().onWordClick(rid, label, word, sentenceId, sentenceEn, uvOid, dataType));
                }

                @JavascriptInterface
                public void onNoteClick(String text) {
                    post(() -> listener().onNoteClick(text));
                }

                @JavascriptInterface
                public void onParagraphShown(int position) {
                    post(() -> listener().onParagraphShown(position));
                }

                @JavascriptInterface
                public void onSentenceLongPress(String sentenceId) {
                    post(() -> listener().onSentenceLongPress(sentenceId));
                }

                @JavascriptInterface
                public void onContentReady() {
                    post(() -> listener().onContentReady());
                }

                @JavascriptInterface
                public void onBlankClick() {
                    post(() -> listener().onBlankClick());
                }
            }, "readerHost");
        }
    }

    /**
     * Read when the posted call runs, not when it was queued, so a call queued before setListener
     * is delivered to the listener set afterwards.
     */
    private Listener listener() {
        return listener;
    }

    private void post(Runnable call) {
        webView.post(() -> {
            // Calls that arrive while no listener is set are dropped, not queued.
            if (listener != null) {
                call.run();
            }
        });
    }

    /**
     * This and the following short methods are alternative names: each forwards to an event
     * method, getLastTouchPoint, getContentView, reload or destroy, with no extra work.
     */
    public PointF getTouchPoint() {
        return getLastTouchPoint();
    }

    public void markNewWord(String word) {
        onWordAdded(word);
    }

    public void markWordGroup(String word, String content, String pos, String definition, String sentenceId, List<?> positions) {
        onWordGroupAdded(word, content, pos, definition, sentenceId, positions);
    }

    public void onNoteShown() {
        onNoteMenuShown();
    }

    public void refreshNotes() {
        onNotesChanged();
    }

    public void onShown() {
        onSelected();
    }

    public void clearWordSelection() {
        // Sends an empty detail, so the page sees {detail: {}}.
        dispatch("reader:clearWordSelection", new JSONObject());
    }

    public void clearSentenceSelection() {
        dispatch("reader:clearSentenceSelection", new JSONObject());
    }

    public void refreshMarks() {
        dispatch("reader:refreshMarks", new JSONObject());
    }

    /** Where the page was last touched, in the web view's pixels. */
    public PointF getLastTouchPoint() {
        return lastTouch;
    }

    public View getView() {
        return getContentView();
    }

    public void refresh() {
        webView.reload();
    }

    public void release() {
        destroy();
    }

    /**
     * Tells the page about a change on the reader's side, as a DOM event of that name with the
     * detail given (the page's scripts listen for the reader's events).
     */
    private void dispatch(String name, JSONObject detail) {
        // Example: onWordAdded("cat") runs window.dispatchEvent(new
        // CustomEvent('reader:wordAdded', {detail: {"word":"cat"}})). JSON text is valid as a
        // JavaScript object literal, and the script's result is not read.
        webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('" + name + "', {detail: " + detail + "}))", null);
    }

    public void onWordAdded(String word) {
        // With a null word, JSONObject.put removes the key, so the page gets an empty detail.
        dispatch("reader:wordAdded", put(new JSONObject(), "word", word));
    }

    public void onWordGroupAdded(String word, String content, String pos, String definition, String sentenceId, List<?> positions) {
        // Each field goes through put, so a null field is left out of the detail instead of
        // failing the whole event.
        JSONObject detail = new JSONObject();
        put(detail, "word", word);
        put(detail, "content", content);
        put(detail, "pos", pos);
        put(detail, "definition", definition);
        put(detail, "sentenceId", sentenceId);
        try {
            // The list becomes a JSON array element by element, in list order.
            detail.put("positions", new JSONArray(positions));
        } catch (Exception ignored) {
            // positions the JSON form can't hold are left out
        }
        dispatch("reader:wordGroupAdded", detail);
    }

    public void onWordPopupShown() {
        dispatch("reader:wordPopupShown", new JSONObject());
    }

    public void onWordPopupDismissed() {
        dispatch("reader:wordPopupDismissed", new JSONObject());
    }

    public void onNoteMenuShown() {
        dispatch("reader:noteMenuShown", new JSONObject());
    }

    public void onNotesChanged() {
        dispatch("reader:notesChanged", new JSONObject());
    }

    public void onSelected() {
        dispatch("reader:selected", new JSONObject());
    }

    /**
     * Returns the same object so a detail can be built inline, as onWordAdded does.
     */
    private static JSONObject put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (Exception ignored) {
            // JSONObject.put fails only on non-finite numbers
        }
        return object;
    }
}
