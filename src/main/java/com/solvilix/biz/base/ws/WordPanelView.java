/*
 * Fills an existing view tree with one vocabulary entry and routes its clicks to a
 * WordPanelListener. The constructor looks up the child views and sets typefaces. It also posts
 * work that records two layout params for the pronunciation after the views are laid out. bindWord
 * resets visibility and fills in the headword, audio and pronunciation, then renderWordInfo picks
 * plain Chinese, English or Collins definitions based on a ServiceCheck and the entry's Collins
 * data. showMoreInfo later reveals the English toggle and the more-Collins button. The collected
 * flag is shared by setCollected and toggleCollected.
 */
package com.solvilix.biz.base.ws;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.ws.impl.model.VocabWrapper;

import resources.ColorIdRes;
import resources.DrawableIdRes;
import app.resources.LayoutIdRes;
import app.resources.ResourceIds;
import app.registry.ServiceLocator;
import probe.ServiceCheck;
import privacy.SpanTextBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 单词释义的容器 view
 */
public class WordPanelView implements View.OnClickListener {

    /**
     * Shows the headword text; its width and id feed the pronunciation placement.
     */
    private TextView contentView;
    private ImageView audioButton;

    private ImageView collectToggle;
    /**
     * Mirrors the icon state: setCollected sets it and toggleCollected flips it.
     */
    private boolean collected = false;

    private TextView pronView;

    // 词性和中文释义的容器
    private LinearLayout normalDefContainer;
    // 普通释义
    private TextView cnDefView;

    // 开启小程序的提示
    private View appletView;

    // 英文释义的容器
    private LinearLayout enDefContainer;

    /**
     * Its selected state decides whether enDefContainer is visible.
     */
    private ToggleButton enToggle;

    // 只显示一个 Collins 释义和中文释义的容器
    private LinearLayout collinsContainer;
    // 第一个 Collins 释义
    private TextView collinsDefView;

    // 展开更多 Collins 释义之后，属性有如下变化：
    // 1. collinsMoreButton.activated == true
    // 2. moreCollinsContainer 显示
    private View collinsMoreButton;

    private LinearLayout moreCollinsContainer;

    private View wordInfoContainer;

    /**
     * Clicking it opens the Collins market page, but only when ServiceCheck reports support.
     */
    private View collinsStatusView;

    /**
     * Stays null until setListener is called; while it is null, onClick performs no action and
     * only records the click.
     */
    private WordPanelListener listener;

    private Typeface notoTypeface;

    /**
     * The pronunciation view's own params, captured after layout and used when it fits on the
     * headword's line.
     */
    private RelativeLayout.LayoutParams pronLayoutParams;
    /**
     * Places the pronunciation below the headword, left-aligned with it, for when the line is too
     * narrow. Both params stay null until the posted runnables run.
     */
    private RelativeLayout.LayoutParams pronWrapLayoutParams;
    private Context context;

    /**
     * Callbacks for the actions this panel can't perform itself; onClick invokes each one only
     * when a listener is set.
     */
    public interface WordPanelListener {

        // 播放音频
        void playAudio(ImageView audioButton);

        // 收藏状态改变
        void onCollectChanged(boolean collected);

        // 打开 url
        void openWebUrl(String url);

        // 打开小程序 url
        void openAppletUrl(String url);
    }

    public WordPanelView(View root) {
        context = root.getContext();
        // Kept as a field because renderCollinsMore applies it to every extra Collins row it
        // inflates.
        notoTypeface = TypefaceCache.getTypeface(context, "NotoSans-Regular.otf");
        Typeface segoeuiTypeface = TypefaceCache.getTypeface(context, "segoeui.otf");

        wordInfoContainer = root.findViewById(ResourceIds.container_word_info);
        contentView = root.findViewById(ResourceIds.content);
        audioButton = root.findViewById(ResourceIds.audio);
        pronView = root.findViewById(ResourceIds.pron);
        pronView.setTypeface(segoeuiTypeface);
        collectToggle = root.findViewById(ResourceIds.ws_collect_toggle);

        normalDefContainer = root.findViewById(ResourceIds.container_normal_def);
        cnDefView = root.findViewById(ResourceIds.cn_def);
        appletView = root.findViewById(ResourceIds.enable_applet);

        enDefContainer = root.findViewById(ResourceIds.container_en_def);
        enToggle = root.findViewById(ResourceIds.toggle_en);

        collinsContainer = root.findViewById(ResourceIds.container_collins_def);
        collinsDefView = root.findViewById(ResourceIds.collins_def_top);
        collinsDefView.setTypeface(notoTypeface);
        collinsStatusView = root.findViewById(ResourceIds.collins_status);
        moreCollinsContainer = root.findViewById(ResourceIds.container_more_collins_def);
        collinsMoreButton = root.findViewById(ResourceIds.collins_def_more);

        audioButton.setOnClickListener(this);
        collectToggle.setOnClickListener(this);
        appletView.setOnClickListener(this);
        collinsMoreButton.setOnClickListener(this);
        collinsStatusView.setOnClickListener(this);

        // Posted so it runs after the view is attached, when contentView's id and paint are ready
        // for the relative rules below.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.getPaint().setFakeBoldText(true);
                // 音标在换行的时候使用
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Both rules anchor to the headword's id, so the wrapped pronunciation starts
                // under it.
                lp.addRule(RelativeLayout.BELOW, contentView.getId());
                lp.addRule(RelativeLayout.ALIGN_LEFT, contentView.getId());
                pronWrapLayoutParams = lp;
            }
        });

        pronView.post(new Runnable() {
            @Override
            public void run() {
                pronView.getPaint().setFakeBoldText(true);
                // Stores the existing object, not a copy; adjustPronLayout compares against it by
                // identity.
                pronLayoutParams = (RelativeLayout.LayoutParams) pronView.getLayoutParams();
            }
        });
    }

    /**
     * Builds HTML such as "<I>n.</I>&nbsp;&nbsp;apple" from "n." and "apple"; an empty pos leaves
     * just the definition, and both empty give "".
     */
    private String formatDefinition(String pos, String def) {
        StringBuilder r = new StringBuilder();
        if (!TextUtils.isEmpty(pos)) {
            r.append("<I>");
            r.append(pos);
            r.append("</I>");
            r.append("&nbsp;&nbsp;");
        }
        if (!TextUtils.isEmpty(def)) {
            r.append(def);
        }
        return r.toString();
    }

    private static void logDebug(String msg) {
        Log.d("WordPanelView", msg);
    }

    /**
     * Checks support again at click time, so nothing opens if support has been lost since binding.
     */
    private void openCollinsMarket() {
        ServiceCheck serviceCheck = ServiceLocator.getInstance().get(ServiceCheck.class);
        boolean inUse = serviceCheck.isSupported(context);
        if (inUse) {
            listener.openWebUrl("https://web.vocabapp.example/web/applet/market/collins");
        }
    }

    private void toggleEnDefinitions() {
        // The new selected state is read back on the next line to decide visibility.
        enToggle.setSelected(!enToggle.isSelected());
        enDefContainer.setVisibility(enToggle.isSelected() ? View.VISIBLE : View.GONE);
    }

    private void openCollinsMarketApplet() {
        listener.openAppletUrl("https://web.vocabapp.example/web/applet/market/collins");
    }

    /**
     * Flips the flag, updates the icon through setCollected, then reports the new value to the
     * listener.
     */
    private void toggleCollected() {
        collected = !collected;
        setCollected(collected);
        listener.onCollectChanged(collected);
    }

    /**
     * The button's activated flag records the expanded state, so each click flips both the flag
     * and the container.
     */
    private void toggleCollinsMore() {
        if (!collinsMoreButton.isActivated()) {
            moreCollinsContainer.setVisibility(View.VISIBLE);
            collinsMoreButton.setActivated(true);
        } else {
            moreCollinsContainer.setVisibility(View.GONE);
            collinsMoreButton.setActivated(false);
        }
    }

    private void playAudioClip() {
        listener.playAudio(audioButton);
    }

    /**
     * Chooses inline or wrapped placement for the pronunciation. The appended "W" adds one wide
     * glyph of slack. Example: text 80 plus margin 8 gives 88; with headword 150 and audio 40 the
     * total is 278, which is at least a parent width of 260, so the wrapped params win. It needs
     * pronLayoutParams, which the constructor's earlier post sets.
     */
    private void adjustPronLayout() {
        String pronStr = pronView.getText().toString() + "W";
        Rect textSize = new Rect();
        pronView.getPaint().getTextBounds(pronStr, 0, pronStr.length(), textSize);
        int pronWidth = textSize.width() + pronLayoutParams.leftMargin;

        ViewGroup parent = (ViewGroup) pronView.getParent();
        int parentWidth = parent.getWidth();
        int contentWidth = contentView.getWidth();
        int audioWidth = audioButton.getWidth();
        RelativeLayout.LayoutParams lp;
        if (pronWidth + contentWidth + audioWidth >= parentWidth) {
            lp = pronWrapLayoutParams;
        } else {
            lp = pronLayoutParams;
        }
        // Identity check skips setLayoutParams, and the relayout it requests, when the choice is
        // unchanged.
        if (lp != pronView.getLayoutParams()) {
            pronView.setLayoutParams(lp);
        }
    }

    /**
     * For each interpretation it takes the first Chinese content, skips entries without one, and
     * joins the rest with <br>. Example: [("n.","apple"),("v.", none)] gives
     * "<I>n.</I>&nbsp;&nbsp;apple". The container is hidden when the list is null, empty, or
     * yields nothing.
     */
    private void renderNormalDefinitions(List<Interpretation> list) {
        if (list == null || list.isEmpty()) {
            normalDefContainer.setVisibility(View.GONE);
            return;
        }
        StringBuilder cnDef = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            Interpretation defn = list.get(i);
            String def = "";
            for (Interpretation.Content content : defn.getContentList()) {
                if (content.getLanguage() == Interpretation.Content.Language.CN) {
                    def = content.getContent();
                    break;
                }
            }
            if (TextUtils.isEmpty(def)) {
                continue;
            }
            // 换行
            if (cnDef.length() > 0) {
                cnDef.append("<br>");
            }
            cnDef.append(formatDefinition(defn.getPartOfSpeech(), def));
        }
        String defStr = cnDef.toString();
        if (TextUtils.isEmpty(defStr)) {
            normalDefContainer.setVisibility(View.GONE);
            return;
        }
        cnDefView.setText(Html.fromHtml(defStr));
        normalDefContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds rows for the second and later interpretations, numbered from 2. The loop has no
     * break, so the last English and last Chinese content in each interpretation win. Lists of
     * size zero or one return before removeAllViews, which leaves the container's existing rows in
     * place.
     */
    private void renderCollinsMore(List<Interpretation> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (list.size() == 1) {
            return;
        }
        moreCollinsContainer.removeAllViews();
        // 从第二个释义开始显示
        int size = list.size();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int lineNumber = 2;
        for (int i = 1; i < size; ++i) {
            Interpretation defn = list.get(i);
            String enDef = "";
            String cnDef = "";
            for (Interpretation.Content content : defn.getContentList()) {
                if (content.getLanguage() == Interpretation.Content.Language.EN) {
                    enDef = content.getContent();
                } else if (content.getLanguage() == Interpretation.Content.Language.CN) {
                    cnDef = content.getContent();
                }
            }
            View moreDefView = layoutInflater.inflate(LayoutIdRes.biz_ws_item_collins,
                    moreCollinsContainer, false);
            TextView moreDefContentView = (TextView) moreDefView.findViewById(ResourceIds
                    .definition_content);
            moreDefContentView.setTypeface(notoTypeface);

            StringBuilder moreDef = new StringBuilder();
            moreDef.append(lineNumber).append(". ");
            moreDef.append(formatDefinition(defn.getPartOfSpeech(), highlightVocab(enDef)));
            // Trimmed before any Chinese text is added.
            String defStr = moreDef.toString().trim();
            if (!TextUtils.isEmpty(cnDef) && BdcSettingUtils.isCnDefinitionEnabled(context)) {
                // The Chinese part is first converted from HTML to plain text, then appended to
                // the HTML string, which is parsed again below.
                defStr += Html.fromHtml("&nbsp;&nbsp;" + cnDef);
            }
            moreDefContentView.setText(Html.fromHtml(defStr));
            moreCollinsContainer.addView(moreDefView);
            lineNumber++;
        }
        // Starts collapsed: rows exist, but moreCollinsContainer stays hidden until the more
        // button is pressed.
        collinsContainer.setVisibility(View.VISIBLE);
        collinsMoreButton.setActivated(false);
    }

    private void renderWordInfo(VocabWrapper vocab) {
        logDebug("has collins def: " + vocab.hasCollinsDefn());
        ServiceCheck serviceCheck = ServiceLocator.getInstance().get(ServiceCheck.class);
        // English rows are rebuilt on every bind, and the toggle is reset to unselected and
        // hidden.
        enDefContainer.removeAllViews();
        enDefContainer.setVisibility(View.GONE);
        enToggle.setVisibility(View.GONE);
        enToggle.setOnClickListener(null);
        enToggle.setSelected(false);
        enToggle.setOnClickListener(this);
        boolean inUse = serviceCheck.isSupported(context);
        logDebug("is collins in use: " + inUse);
        // Without support, only Chinese definitions render and the applet prompt is shown.
        if (!inUse) {
            logDebug("disable collins");
            renderNormalDefinitions(vocab.getDefinitions());
            appletView.setVisibility(View.VISIBLE);
        } else {
            // The Collins path needs support, a non-null list and hasCollinsDefn; otherwise
            // Chinese and English definitions both render.
            if (vocab.getDefinitions() == null || !vocab.hasCollinsDefn()) {
                logDebug("render as normal def");
                renderNormalDefinitions(vocab.getDefinitions());
                renderEnDefinitions(vocab.getDefinitions());
                appletView.setVisibility(View.GONE);
                collinsContainer.setVisibility(View.GONE);
            } else {
                logDebug("render collins");
                appletView.setVisibility(View.GONE);
                renderCollinsDefinition(vocab.getDefinitions());
                renderCollinsMore(vocab.getDefinitions());
            }
        }
    }

    /**
     * Adds a row for each non-blank English definition, numbered by its list index plus one, so
     * skipped entries leave gaps: a blank at index 1 gives rows 1 and 3. The container itself is
     * left hidden.
     */
    @SuppressLint("DefaultLocale")
    private void renderEnDefinitions(List<Interpretation> definitions) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Color for the italic part-of-speech segment.
        int posTextColor = ContextCompat.getColor(context, ColorIdRes.color_base_text3);
        if (definitions == null || definitions.isEmpty()) {
            return;
        }
        int size = definitions.size();
        for (int i = 0; i < size; i++) {
            Interpretation defn = definitions.get(i);
            String enDef = "";
            for (Interpretation.Content content : defn.getContentList()) {
                if (content.getLanguage() == Interpretation.Content.Language.EN) {
                    enDef = content.getContent();
                    break;
                }
            }
            // 空字符串，跳过
            if (StringUtils.isBlank(enDef)) {
                continue;
            }
            String pos = defn.getPartOfSpeech();

            View itemView = inflater.inflate(LayoutIdRes.biz_ws_item_en_def, enDefContainer, false);
            TextView enDefView = (TextView) itemView.findViewById(ResourceIds.en_definition);
            enDefView.setText(new SpanTextBuilder(String.valueOf(i + 1))
                    .addSegment("  ").addSegment(pos).setStyleSpan(Typeface.ITALIC).setColor(posTextColor).addSegment("  ")
                    .addSegment(enDef).build());
            enDefContainer.addView(itemView);
        }
    }

    /**
     * Renders only the first interpretation. The "1. " prefix is added only when more
     * interpretations follow. Chinese text is appended only when present and the setting allows
     * it.
     */
    private void renderCollinsDefinition(List<Interpretation> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        StringBuilder maybeCollins = new StringBuilder();
        if (list.size() > 1) {
            maybeCollins.append("1. ");
        }
        Interpretation defn = list.get(0);
        String enDef = "";
        String cnDef = "";
        for (Interpretation.Content content : defn.getContentList()) {
            if (content.getLanguage() == Interpretation.Content.Language.EN) {
                enDef = content.getContent();
            } else if (content.getLanguage() == Interpretation.Content.Language.CN) {
                cnDef = content.getContent();
            }
        }
        maybeCollins.append(formatDefinition(defn.getPartOfSpeech(), highlightVocab(enDef)));
        // Lets the first Collins definition wrap across lines.
        collinsDefView.setSingleLine(false);
        if (!TextUtils.isEmpty(cnDef) && BdcSettingUtils.isCnDefinitionEnabled(context)) {
            maybeCollins.append("&nbsp;&nbsp;");
            maybeCollins.append(cnDef);
        }
        collinsDefView.setText(Html.fromHtml(maybeCollins.toString()));
        // The view is hidden when the rendered text is blank after trimming; otherwise both it and
        // its container are shown.
        if (TextUtils.isEmpty(collinsDefView.getText().toString().trim())) {
            collinsDefView.setVisibility(View.GONE);
        } else {
            collinsDefView.setVisibility(View.VISIBLE);
            collinsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns <vocab> tags into <strong>. The lazy group matches each pair separately:
     * "<vocab>a</vocab> b <vocab>c</vocab>" gives two bold words, not one span. Empty or null
     * input returns "".
     */
    private String highlightVocab(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String regex = "<vocab>(.*?)</vocab>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("<strong>$1</strong>");
    }

    /**
     * Resets every per-word view before filling it, so nothing from a previous word carries over.
     */
    public void bindWord(final VocabWrapper vocab) {
        pronView.setVisibility(View.GONE);
        collinsMoreButton.setVisibility(View.GONE);
        collinsMoreButton.setActivated(false);
        audioButton.setVisibility(View.GONE);
        audioButton.setSelected(false);
        normalDefContainer.setVisibility(View.GONE);
        moreCollinsContainer.setVisibility(View.GONE);
        collinsContainer.setVisibility(View.GONE);

        // Chinese definitions show one line until showMoreInfo lifts the limit.
        cnDefView.setSingleLine(true);
        String content = vocab.getContent();
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        contentView.setText(content);
        // Audio shows only when both an audio name and a non-empty URL list exist.
        if (!TextUtils.isEmpty(vocab.getAudioName()) &&
                vocab.getAudioUrls() != null && !vocab.getAudioUrls().isEmpty()) {
            audioButton.setVisibility(View.VISIBLE);
        }
        String pron = vocab.getPronunciations();
        if (!TextUtils.isEmpty(pron)) {
            pronView.setText(Html.fromHtml("/" + pron + "/"));
            pronView.setVisibility(View.VISIBLE);
            // Posted so the widths read in adjustPronLayout reflect the new text after layout.
            pronView.post(new Runnable() {
                @Override
                public void run() {
                    adjustPronLayout();
                }
            });
        }

        renderWordInfo(vocab);
    }

    public void setListener(WordPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Every path, including the early return, records the click for tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == audioButton) {
            playAudioClip();
        } else if (v == collinsMoreButton) {
            toggleCollinsMore();
        } else if (appletView == v) {
            openCollinsMarketApplet();
        } else if (v == collinsStatusView) {
            openCollinsMarket();
        } else if (v == enToggle) {
            toggleEnDefinitions();
        } else if (v == collectToggle) {
            toggleCollected();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reveals the English toggle only if renderEnDefinitions added rows. The more-Collins button
     * appears only when the entry has more than one sense.
     */
    public void showMoreInfo(VocabWrapper vocab) {
        if (enDefContainer.getChildCount() != 0) {
            enToggle.setVisibility(View.VISIBLE);
        }
        cnDefView.setSingleLine(false);
        if (vocab != null && vocab.getNumSense() > 1) {
            collinsMoreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the flag and icon without notifying the listener; only toggleCollected reports
     * changes.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
        collectToggle.setImageResource(collected ?
                DrawableIdRes.biz_tp_base_icon_ws_collected : DrawableIdRes.biz_tp_base_icon_ws_cancel_collect);
    }
}
