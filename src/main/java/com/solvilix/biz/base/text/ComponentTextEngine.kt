/*
 * Hosts a web page of text that reports selections and events back as intercepted URLs, and lets
 * the user mark or unmark the selected span as a highlight. Page URLs pass through
 * handleInterceptor, which records the selection in currentRange. hookedActionMode replaces the
 * selection menu with one mark/unmark item whose click either highlights and merges currentRange
 * into textRanges or removes the spans covering it. textRanges is saved to HighlightedRangeCache
 * after each click and replayed into the page when it reports ready. onViewCreated must run before
 * onAttached, which installs callbacks on mTextEngine.
 */
package com.solvilix.biz.base.text

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.ActionMode
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.solvilix.biz.base.R
import com.solvilix.biz.base.ktx.setLayoutSize
import com.solvilix.lib.anr.mt.MethodTrace
import app.resources.LayoutIdRes
import ui.holder.BaseContainer
import highlight.HighlightedRangeCache
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

class ComponentTextEngine(context: Context, parent: ViewGroup) :
    BaseContainer<VModelTextEngine>(context, parent, LayoutIdRes.biz_tp_base_component_text_engine) {

    /**
     * Highlighted spans as inclusive index ranges, kept in ascending order by mergeRange. It is a
     * copy-on-write list, so the loops that remove entries iterate a snapshot and do not throw.
     */
    private val textRanges = CopyOnWriteArrayList<IntRange>()
    /**
     * Latest selection, parsed from the selection URL; readers check isInitialized before using
     * it.
     */
    private lateinit var currentRange: IntRange
    private lateinit var mMenuItem: MenuItem
    private var actionMode: ActionMode? = null
    /**
     * Key under which textRanges are saved and loaded; set by bindViewModel and passed to the
     * cache as is, even when null.
     */
    private var cacheKey: String? = null
    private lateinit var mTextEngine: TextEngine
    /**
     * Every reader checks isInitialized, so page events are ignored while this is unset.
     */
    private lateinit var mListener: ListenerBuilder

    /**
     * Handles a click on the menu item at position index. Only index 0 changes marks; every click
     * finishes the action mode and returns true.
     */
    private class MenuClickListener(val index: Int, private val engine: ComponentTextEngine) :
        MenuItem.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            MethodTrace.enter(18128)
            if (index == 0 && engine::currentRange.isInitialized) {
                if (engine::mListener.isInitialized) {
                    engine.mListener.getOnMark()?.invoke()
                }
                // A selection not fully inside any saved span is highlighted; otherwise each span
                // containing both ends is removed. For example, with 10..50 saved, selecting
                // 20..30 unmarks the whole 10..50.
                if (engine.isCurrentUnmarked()) {
                    engine.highlightCurrentRange()
                } else {
                    engine.unhighlightCoveredRanges()
                }
                // Persisted after each toggle so that the page-ready reload restores the same
                // spans.
                HighlightedRangeCache.save(engine.context, engine.cacheKey, engine.textRanges)
                Log.d(
                    "handleOnMark",
                    "currentRange: ${engine.currentRange}  textRangeList: ${engine.textRanges} rangeListSize: ${engine.textRanges.size}"
                )
            }
            engine.clearActionMode()
            MethodTrace.exit(18128)
            return true
        }

    }

    companion object {
        /**
         * Placeholder for spans absorbed by a merge; removeEmptyRanges drops entries equal to
         * -1..-1.
         */
        private val EMPTY_RANGE = IntRange(-1, -1)
        /**
         * Index 0 is the title for an unmarked selection, index 1 for a marked one.
         */
        private val MARK_LABELS = listOf("标记", "取消标记")
    }

    /**
     * Registered with page script under the name App. Its methods run off the main thread, hence
     * the switch to runOnUiThread before touching the view.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun resize(height: Float) {
            MethodTrace.enter(18101)
            // When the context is not an Activity, the resize is skipped.
            if (context is Activity) {
                context.runOnUiThread {
                    MethodTrace.enter(18099)
                    val deviceWidth = context.resources.displayMetrics.widthPixels
                    // The page reports height in CSS pixels, and multiplying by density gives
                    // device pixels: 400 at density 2.75 becomes 1100.
                    val webViewHeight =
                        (height * context.resources.displayMetrics.density).toInt()
                    val textEngineView = mViewRoot.findViewById<TextEngineView>(R.id.component_web_view)!!
                    textEngineView.setLayoutSize(deviceWidth, webViewHeight)
                    MethodTrace.exit(18099)
                }
            }
            MethodTrace.exit(18101)
        }
    }

    /**
     * Clears the page highlight of every saved span that contains both ends of the selection, then
     * drops that span. Spans that only partly overlap the selection stay.
     */
    private fun unhighlightCoveredRanges() {
        MethodTrace.enter(18155)
        textRanges.forEach {
            if (it.contains(currentRange.first) && it.contains(currentRange.last)) {
                mTextEngine.executeJs("javascript:unhighlightBetween(${it.first}, ${it.last})")
                textRanges.remove(it)
            }
        }
        MethodTrace.exit(18155)
    }

    /**
     * Highlights in the page first, then merges into textRanges and removes the placeholders the
     * merge left behind.
     */
    private fun highlightCurrentRange() {
        MethodTrace.enter(18152)
        val start = currentRange.first
        val end = currentRange.last
        mTextEngine.executeJs("javascript:highlightBetween($start, $end)")
        mergeRange(start, end)
        removeEmptyRanges()
        MethodTrace.exit(18152)
    }

    /**
     * Returns true for the bridge messages handled here, so the view treats them as consumed; any
     * other URL returns false. Patterns are tried in order with find, so a match anywhere in the
     * URL counts.
     */
    private fun handleInterceptor(url: String): Boolean {
        MethodTrace.enter(18149)
        val regexWebReady = Pattern.compile("bridge.native.example://tp/web/text_selection/on_ready").matcher(url)
        if (regexWebReady.find()) {
            // Replaces the in-memory spans with the cached ones and replays each as a highlight
            // call, because a freshly loaded page carries none.
            textRanges.clear()
            textRanges.addAll(HighlightedRangeCache.load(context, cacheKey))
            textRanges.forEach {
                mTextEngine.executeJs("javascript:highlightBetween(${it.first}, ${it.last})")
            }
            MethodTrace.exit(18149)
            return true
        }

        val regexSearch = Pattern.compile("bridge.native.example://search/words/(.*)/").matcher(url)
        if (regexSearch.find()) {
            // The captured word arrives URL-encoded, so %20 decodes to a space.
            val word =
                URLDecoder.decode(regexSearch.group(1), "UTF-8")
            if (this::mListener.isInitialized) {
                mListener.getOnWordSearch()?.invoke(
                    mViewRoot.findViewById<TextEngineView>(R.id.component_web_view)!!, word
                )
            }
            MethodTrace.exit(18149)
            return true
        }

        if (Pattern.compile("bridge.native.example://search/dismiss").matcher(url).find()) {
            if (this::mListener.isInitialized) {
                mListener.getOnDismiss()?.invoke()
            }
            MethodTrace.exit(18149)
            return true
        }

        val regexSelection =
            Pattern.compile("bridge.native.example://tp/web/text_selection\\?start_data-id=(.*)&end_data-id=(.*)")
                .matcher(url)
        // The two ids become the selection: start 12 and end 40 give 12..40. The menu title is
        // then updated to match whether that span is already marked.
        if (regexSelection.find()) {
            currentRange =
                IntRange(regexSelection.group(1).toInt(), regexSelection.group(2)!!.toInt())
            if (this::mMenuItem.isInitialized) {
                mMenuItem.title = if (isCurrentUnmarked()) {
                    MARK_LABELS[0]
                } else {
                    MARK_LABELS[1]
                }
            }
            MethodTrace.exit(18149)
            return true
        }
        MethodTrace.exit(18149)
        return false
    }

    /**
     * Rebuilds the system selection menu as a single item titled by the mark state, and keeps the
     * mode so that clearActionMode can finish it.
     */
    private fun hookedActionMode(actionMode: ActionMode): ActionMode {
        MethodTrace.enter(18150)
        this.actionMode = actionMode
        actionMode.menu.clear()
        // This uses the currentRange set by the last selection callback. If no selection URL has
        // arrived yet, the selection is treated as unmarked.
        val unmarked = !this::currentRange.isInitialized || isCurrentUnmarked()
        val menuTitle =
            if (unmarked) {
                MARK_LABELS[0]
            } else {
                MARK_LABELS[1]
            }
        actionMode.menu.add(menuTitle)
        mMenuItem = actionMode.menu.getItem(0)
        // Each item gets a listener carrying its position; only position 0 acts on marks.
        for (i in 0 until actionMode.menu.size()) {
            val item = actionMode.menu.getItem(i)
            item.setOnMenuItemClickListener(MenuClickListener(i, this))
        }
        this.actionMode = actionMode
        MethodTrace.exit(18150)
        return actionMode
    }

    /**
     * Holds optional page-event callbacks; a getter returns null when its callback is unset, and
     * callers then skip the call.
     */
    inner class ListenerBuilder {

        private var onShow: (() -> Unit)? = null
        private var onWordSearch: ((View, String) -> Unit)? = null
        private var onDismiss: (() -> Unit)? = null
        private var onMark: (() -> Unit)? = null

        fun getOnShow(): (() -> Unit)? {
            MethodTrace.enter(18105)
            val result = onShow
            MethodTrace.exit(18105)
            return result
        }

        fun getOnWordSearch(): ((View, String) -> Unit)? {
            MethodTrace.enter(18107)
            val result = onWordSearch
            MethodTrace.exit(18107)
            return result
        }

        fun getOnDismiss(): (() -> Unit)? {
            MethodTrace.enter(18109)
            val result = onDismiss
            MethodTrace.exit(18109)
            return result
        }

        fun getOnMark(): (() -> Unit)? {
            MethodTrace.enter(18111)
            val result = onMark
            MethodTrace.exit(18111)
            return result
        }
    }

    /**
     * True unless some saved span contains both ends of currentRange. With 10..20 saved, the
     * selection 15..25 overlaps only one end and still counts as unmarked.
     */
    private fun isCurrentUnmarked(): Boolean {
        MethodTrace.enter(18151)
        var unmarked = true
        textRanges.forEach { range ->
            if (range.contains(currentRange.first) && range.contains(currentRange.last)) {
                unmarked = false
            }
        }
        MethodTrace.exit(18151)
        return unmarked
    }

    // Inserts the current range into the sorted list, merging overlapping ranges;
    // entries absorbed by a merge are replaced with EMPTY_RANGE.
    private fun mergeRange(start: Int, end: Int) {
        MethodTrace.enter(18153)
        if (textRanges.isEmpty()) {
            textRanges.add(currentRange)
            MethodTrace.exit(18153)
            return
        }
        // A span that lies wholly before the first saved span or after the last one is inserted at
        // that end without merging.
        if (end < textRanges.first().first) {
            textRanges.add(0, currentRange)
            MethodTrace.exit(18153)
            return
        }
        if (start > textRanges.last().last) {
            textRanges.add(currentRange)
            MethodTrace.exit(18153)
            return
        }
        // Index of the span that absorbed start; it stays -1 until one does, and after that, later
        // spans are folded in or blanked.
        var serial = -1
        textRanges.forEachIndexed { index, textRange ->
            if (textRange.first == -1 && textRange.last == -1) {
                return@forEachIndexed
            }
            // A span in the gap between two saved spans is inserted before the later one, so
            // 30..40 goes between 10..20 and 50..60.
            if (serial == -1 && end < textRange.first && start > textRanges[index - 1].last) {
                textRanges.add(index, currentRange)
                MethodTrace.exit(18153)
                return
            }
            // When start falls inside a saved span, that span is stretched to end: 10..20 with the
            // selection 15..35 becomes 10..35.
            if (serial == -1 && textRange.contains(start)) {
                textRanges[index] = IntRange(textRange.first, end)
                serial = index
                return@forEachIndexed
            }
            // When the selection wraps the whole span, the span is replaced by the selection.
            if (serial == -1 && start < textRange.first && end > textRange.last) {
                textRanges[index] = IntRange(start, end)
                serial = index
                return@forEachIndexed
            }
            // When the selection begins before the span and ends inside it, the span's start moves
            // back to start.
            if (serial == -1 && start < textRange.first && end <= textRange.last) {
                textRanges[index] = IntRange(start, textRange.last)
                serial = index
                return@forEachIndexed
            }
            // Later spans lying fully inside the merged span are blanked: a merged 10..60 swallows
            // 30..40.
            if (serial >= 0 && textRanges[serial].contains(textRange.first) && textRanges[serial].contains(
                    textRange.last
                )
            ) {
                textRanges[index] = EMPTY_RANGE
                return@forEachIndexed
            }
            // A later span holding end is joined, so 10..35 and 30..45 give 10..45, and the later
            // entry is blanked.
            if (serial >= 0 && textRange.contains(end)) {
                textRanges[serial] = IntRange(textRanges[serial].first, textRange.last)
                textRanges[index] = EMPTY_RANGE
                return@forEachIndexed
            }
        }
        MethodTrace.exit(18153)
    }

    /**
     * Drops the -1..-1 placeholders left by mergeRange.
     */
    private fun removeEmptyRanges() {
        MethodTrace.enter(18154)
        for (range in textRanges) {
            if (range.first == -1 && range.last == -1) {
                textRanges.remove(range)
            }
        }
        MethodTrace.exit(18154)
    }

    /**
     * Finishes the open selection menu and forgets it; a second call does nothing.
     */
    private fun clearActionMode() {
        MethodTrace.enter(18156)
        actionMode?.let {
            it.finish()
            actionMode = null
        }
        MethodTrace.exit(18156)
    }

    /**
     * Shows the model's text in the engine's page with its stylesheet and script (asset paths); the
     * highlights kept under its cache key come back when the page reports ready.
     */
    override fun bindViewModel(viewModel: VModelTextEngine) {
        cacheKey = viewModel.cacheKey
        // Relative CSS and script paths resolve against the asset base URL passed below.
        // sourceText goes into the body as raw HTML.
        val html = "<html><head><link rel=\"stylesheet\" href=\"${viewModel.cssPath}\"/>" +
            "<script src=\"${viewModel.jsPath}\"></script></head><body>${viewModel.sourceText}</body></html>"
        mViewRoot.findViewById<TextEngineView>(R.id.component_web_view)!!
            .loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
    }

    override fun onViewCreated() {
        MethodTrace.enter(18147)
        val textEngineView = mViewRoot.findViewById<TextEngineView>(R.id.component_web_view)!!
        // Registers JsBridge as App so that page script can report its content height.
        mTextEngine = TextEngine(textEngineView).apply {
            setupWebView()
            executeJs("javascript:void(0);")
            addJsInterface(JsBridge(), "App")
        }
        MethodTrace.exit(18147)
    }

    override fun onAttached() {
        MethodTrace.enter(18148)
        mViewRoot.findViewById<TextEngineView>(R.id.component_web_view)!!.apply {
            // Long-press selection is enabled only on Android N and later.
            isLongClickable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        }
        // Routes the view's action-mode creation and URL filtering into this component; this needs
        // mTextEngine to have been set by onViewCreated.
        mTextEngine.setCallback {
            setActionModeCallback { hookedActionMode(it) }
            setFilterCallback { handleInterceptor(it) }
        }
        MethodTrace.exit(18148)
    }

}
