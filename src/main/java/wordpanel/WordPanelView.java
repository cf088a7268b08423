/*
 * Binds one looked-up word to a word-info panel and routes taps on it to a PanelListener. The
 * constructor finds every child view once and posts two runnables that capture the layout params
 * used later to place the pronunciation. bindWord is the entry point: it first hides every
 * optional view, then fills the word, audio and pronunciation, and hands the definitions to
 * renderDefinitions. renderDefinitions picks plain Chinese definitions or the two-part collins
 * layout (top sense plus an expandable list), based on the display mode and the wrapper's collins
 * flag. The listener must be set before clicks and collins rendering rely on it, and
 * showSenseBadge must run after bindWord, because bindWord hides the expand arrow.
 */
package wordpanel;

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

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.listen.grammy.ws.model.VocabWrapper;

import app.registry.ServiceLocator;
import app.res.ColorResources;
import app.res.LayoutResIds;
import app.res.ViewIds;
import probe.ServiceCheck;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordPanelView implements View.OnClickListener {

    /**
     * Inflated panel layout; every view below is looked up from it once, in the constructor.
     */
    private final View rootView;

    /* ws content view */
    private View wordInfoContainer;

    private TextView contentView;

    private ImageView audioView;

    private TextView pronView;

    private LinearLayout cnDefContainer;

    private TextView cnDefView;

    private TextView enableAppletView;

    /**
     * Issue button, shown only on the plain-definition paths and only while the senses are
     * collapsed.
     */
    private final View wsIssueView;

    /* collins content view */
    private View collinsContainer;

    private TextView collinsEnView;

    private TextView collinsCnView;

    private View collinsLabelView;

    /**
     * Tapping it forwards to PanelListener.onStatusClick; nothing in this class changes its
     * content.
     */
    private final TextView collinsStatusView;

    private LinearLayout moreCollinsContainer;

    /**
     * Expand arrow for the extra collins senses; its activated state is the expanded flag that
     * toggleMoreCollins flips.
     */
    private ImageView collinsMoreView;

    /**
     * Null until setListener is called; onClick and playAudio check for null, other callers use it
     * directly.
     */
    private PanelListener listener;

    private Context context;

    private Typeface typeface;

    /**
     * ARGB color that buildSenseHtml, renderCollinsTop and renderCollinsDefs turn into a six-digit
     * hex font color for part-of-speech labels and sense numbers.
     */
    private final int grayColor;

    /**
     * Params that place the pronunciation below the word and left-aligned with it; filled in by a
     * runnable posted from the constructor.
     */
    private RelativeLayout.LayoutParams collinsParams;

    /**
     * The pronunciation view's own layout params, saved so alignPronunciation can switch back to
     * them after using collinsParams.
     */
    private RelativeLayout.LayoutParams normalParams;

    public WordPanelView(View rootView) {
        this.rootView = rootView;
        context = rootView.getContext();
        typeface = TypefaceCache.getTypeface(context, "Roboto-Regular.otf");
        Typeface segHlj = TypefaceCache.getTypeface(context, "segoeui.otf");
        grayColor = ContextCompat.getColor(context, ColorResources.color_999999);
        /* ws content view init */
        wordInfoContainer = rootView.findViewById(ViewIds.container_word_info);
        contentView = (TextView) rootView.findViewById(ViewIds.content);
        audioView = (ImageView) rootView.findViewById(ViewIds.audio);
        pronView = (TextView) rootView.findViewById(ViewIds.pron);
        pronView.setTypeface(segHlj);
        cnDefContainer = (LinearLayout) rootView.findViewById(ViewIds.container_cn_def);
        cnDefView = (TextView) rootView.findViewById(ViewIds.cn_def);
        enableAppletView = rootView.findViewById(ViewIds.enable_applet);
        wsIssueView = rootView.findViewById(ViewIds.iv_ws_issue_2);

        /* collins content view init */
        collinsContainer = rootView.findViewById(ViewIds.container_collins_def);
        collinsEnView = (TextView) rootView.findViewById(ViewIds.collins_def_en_top);
        collinsEnView.setTypeface(typeface);
        collinsCnView = (TextView) rootView.findViewById(ViewIds.collins_def_cn_top);
        collinsLabelView = rootView.findViewById(ViewIds.iv_collins_label);
        collinsStatusView = rootView.findViewById(ViewIds.collins_status);
        moreCollinsContainer = (LinearLayout) rootView.findViewById(ViewIds.container_more_collins_def);
        collinsMoreView = (ImageView) rootView.findViewById(ViewIds.collins_def_more);

        wordInfoContainer.setOnClickListener(this);
        enableAppletView.setOnClickListener(this);
        collinsMoreView.setOnClickListener(this);
        collinsLabelView.setOnClickListener(this);
        collinsStatusView.setOnClickListener(this);
        wsIssueView.setOnClickListener(this);
        // Posted rather than run at once, so contentView is attached and its id is ready; the
        // RelativeLayout rules refer to that id.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, contentView.getId());
                params.addRule(RelativeLayout.ALIGN_LEFT, contentView.getId());
                collinsParams = params;
            }
        });
        // Saves the layout params the layout gave pronView, before alignPronunciation can replace
        // them.
        pronView.post(new Runnable() {
            @Override
            public void run() {
                normalParams = (RelativeLayout.LayoutParams) pronView.getLayoutParams();
            }
        });
    }

    /**
     * Returns "<grey italic pos>&nbsp;&nbsp;cnDef" as HTML. Either part may be empty, and with
     * both empty it returns "".
     */
    private String buildSenseHtml(String pos, String cnDef) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(pos)) {
            // Masking with 0x00FFFFFF drops the alpha byte, so a color of 0xFF999999 gives
            // "999999" in the font tag.
            sb.append("<font color=\"#").append(Integer.toHexString(grayColor & 0x00FFFFFF)).append("\">");
            sb.append("<I>").append(pos).append("</I>");
            sb.append("</font>");
            sb.append("&nbsp;&nbsp;");
        }
        if (!TextUtils.isEmpty(cnDef)) {
            sb.append(cnDef);
        }
        return sb.toString();
    }

    private static void logDebug(String msg) {
        Log.d("NewsWordPanelView", msg);
    }

    private String getDisplayMode() {
        return ServiceLocator.getInstance().get(ServiceCheck.class).getName(context);
    }

    private void openCollinsPageLink() {
        listener.openCollinsPage("https://web.wordapp.example/web/applet/market/collins");
    }

    private void openCollinsPageInAppLink() {
        listener.openCollinsPageInApp("https://web.wordapp.example/web/applet/market/collins");
    }

    private void toggleMoreCollins() {
        // An inactive arrow means collapsed, so this tap shows the container; the arrow state and
        // the container's visibility always change together.
        if (!collinsMoreView.isActivated()) {
            moreCollinsContainer.setVisibility(View.VISIBLE);
            collinsMoreView.setActivated(true);
        } else {
            moreCollinsContainer.setVisibility(View.GONE);
            collinsMoreView.setActivated(false);
        }
    }

    private void playAudio() {
        if (listener == null) {
            return;
        }
        // Integer.MIN_VALUE is passed as defaultResId; what the listener does with it is up to the
        // listener.
        listener.playAudioAnim(audioView, Integer.MIN_VALUE);
    }

    private void alignPronunciation() {
        // One extra "W" is measured as slack, so text that nearly fits is still moved below the
        // word.
        String text = pronView.getText().toString() + "W";
        Rect bounds = new Rect();
        pronView.getPaint().getTextBounds(text, 0, text.length(), bounds);
        // Example: text bounds 120 plus leftMargin 8 is 128; with a 200-wide word, a 40-wide audio
        // icon and a 360-wide parent, 368 >= 360, so collinsParams is picked and the pronunciation
        // drops below the word.
        int pronWidth = bounds.width() + normalParams.leftMargin;
        ViewGroup parent = (ViewGroup) pronView.getParent();
        RelativeLayout.LayoutParams params;
        if (pronWidth + contentView.getWidth() + audioView.getWidth() >= parent.getWidth()) {
            params = collinsParams;
        } else {
            params = normalParams;
        }
        // Sets params only when they change, so a re-run that picks the same params does not
        // request another layout.
        if (params != pronView.getLayoutParams()) {
            pronView.setLayoutParams(params);
        }
    }

    private void renderNormalDefs(List<Interpretation> senses, boolean expanded) {
        // Null or empty senses hide the container; bindWord has hidden it already, so this keeps
        // it hidden.
        if (senses == null || senses.isEmpty()) {
            cnDefContainer.setVisibility(View.GONE);
        } else {
            StringBuilder sb = new StringBuilder();
            int count = senses.size();

            for (int i = 0; i < count; ++i) {
                Interpretation sense = senses.get(i);
                String cnDef = "";
                // Takes the first Chinese entry of each sense; senses with no Chinese text are
                // skipped.
                for (Interpretation.Content content : sense.getContentList()) {
                    if (content.getLanguage() == Interpretation.Content.Language.CN) {
                        cnDef = content.getContent();
                        break;
                    }
                }
                if (TextUtils.isEmpty(cnDef)) {
                    continue;
                }
                sb.append(buildSenseHtml(sense.getPartOfSpeech(), cnDef));
                // The separator is added after every sense except the last index, and the check
                // uses the index, not whether later senses are kept.
                if (i != count - 1) {
                    sb.append("<br>");
                }
            }
            // All senses may be skipped for lack of Chinese text, leaving nothing to show, so the
            // container stays hidden.
            if (TextUtils.isEmpty(sb.toString())) {
                cnDefContainer.setVisibility(View.GONE);
            } else {
                cnDefView.setText(Html.fromHtml(sb.toString()));
                // Collapsed shows at most 4 lines; expanded removes the limit.
                int maxLines = expanded ? Integer.MAX_VALUE : 4;
                if (maxLines != cnDefView.getMaxLines()) {
                    cnDefView.setMaxLines(maxLines);
                }
                cnDefContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void renderCollinsDefs(List<Interpretation> senses, boolean expanded) {
        if (senses == null || senses.isEmpty()) {
            return;
        }
        // A single sense is fully shown by renderCollinsTop, so there is no extra list to build
        // and the old rows are left in place.
        if (senses.size() == 1) {
            return;
        }

        // Clears rows from the previous word before inflating new ones, so rebinding never repeats
        // senses.
        moreCollinsContainer.removeAllViews();

        boolean showCnDef = BdcSettingUtils.isCnDefinitionEnabled(context);
        int count = senses.size();
        // Numbering starts at 2 because renderCollinsTop shows sense index 0 as "1.".
        int senseCount = 2;
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 1; i < count; i++) {
            Interpretation sense = senses.get(i);
            String cnDef = "";
            String enDef = "";
            // Unlike renderNormalDefs, the last English and last Chinese entries win, as the loop
            // does not break.
            for (Interpretation.Content content : sense.getContentList()) {
                if (content.getLanguage() == Interpretation.Content.Language.EN) {
                    enDef = content.getContent();
                } else if (content.getLanguage() == Interpretation.Content.Language.CN) {
                    cnDef = content.getContent();
                }
            }
            View view = inflater.inflate(LayoutResIds.layout_ws_item_collins, moreCollinsContainer, false);
            TextView collinsEnTv = (TextView) view.findViewById(ViewIds.collins_def_en);
            collinsEnTv.setTypeface(typeface);
            TextView collinsCnTv = (TextView) view.findViewById(ViewIds.collins_def_cn);
            String senseNum = senseCount++ + ". ";
            String senseNumSpan = "<font color=\"#" + Integer.toHexString(grayColor & 0x00FFFFFF) + "\">" + senseNum + "</font>";
            // The Chinese row shows only when the setting is on and the sense has Chinese text.
            collinsCnTv.setVisibility(TextUtils.isEmpty(cnDef) || !showCnDef ? View.GONE : View.VISIBLE);
            collinsCnTv.setText(Html.fromHtml(senseNumSpan + buildSenseHtml(sense.getPartOfSpeech(), cnDef)));
            // When the Chinese row is hidden, the sense number and part of speech move onto the
            // English line, so each row keeps its number.
            if (!showCnDef || TextUtils.isEmpty(cnDef)) {
                enDef = senseNumSpan + buildSenseHtml(sense.getPartOfSpeech(), highlightVocab(enDef));
            } else {
                enDef = highlightVocab(enDef);
            }
            collinsEnTv.setText(Html.fromHtml(enDef));
            moreCollinsContainer.addView(view);
        }
        // The list and the arrow's activated state both follow expandSense, so toggleMoreCollins
        // starts from the right state.
        int visibility = expanded ? View.VISIBLE : View.GONE;
        moreCollinsContainer.setVisibility(visibility);
        collinsMoreView.setActivated(expanded);
        collinsContainer.setVisibility(View.VISIBLE);
    }

    private void renderDefinitions(VocabWrapper wrapper, boolean expandSense) {
        logDebug("has collins def: " + wrapper.hasCollinsDefn());
        String mode = getDisplayMode();
        // In "DISABLED" mode collins data is ignored even when present, and the plain definitions
        // are shown.
        if (TextUtils.equals(mode, "DISABLED")) {
            logDebug("disable collins");
            renderNormalDefs(wrapper.getDefinitions(), expandSense);
            int wsIssueViewVisibility = expandSense ? View.GONE : View.VISIBLE;
            wsIssueView.setVisibility(wsIssueViewVisibility);
        } else {
            // The collins layout needs both the definitions list and the wrapper's collins flag;
            // in the plain paths the issue button shows only when collapsed.
            if (wrapper.getDefinitions() != null && wrapper.hasCollinsDefn()) {
                logDebug("render collins");
                renderCollinsTop(wrapper.getDefinitions());
                renderCollinsDefs(wrapper.getDefinitions(), expandSense);
                listener.onCollinsToggle(expandSense);
            } else {
                logDebug("render as normal def");
                renderNormalDefs(wrapper.getDefinitions(), expandSense);
                collinsContainer.setVisibility(View.GONE);
                int wsIssueViewVisibility = expandSense ? View.GONE : View.VISIBLE;
                wsIssueView.setVisibility(wsIssueViewVisibility);
                // In these two modes the plain definitions are shown and the view that opens the
                // applet page is also shown.
                if (TextUtils.equals(mode, "SUSPENDED") || TextUtils.equals(mode, "UNUSED")) {
                    enableAppletView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void renderCollinsTop(List<Interpretation> senses) {
        if (senses == null || senses.isEmpty()) {
            return ;
        }

        StringBuilder sb = new StringBuilder();
        // The "1." prefix is added only when more senses follow, so a lone sense is not numbered.
        if (senses.size() > 1) {
            sb.append("<font color=\"#").append(Integer.toHexString(grayColor & 0x00FFFFFF)).append("\">")
                    .append("1. ").append("</font>");
        }

        Interpretation sense = senses.get(0);
        String enDef, cnDef;
        enDef = cnDef = "";
        for (Interpretation.Content content: sense.getContentList()) {
            if (content.getLanguage() == Interpretation.Content.Language.EN) {
                enDef = content.getContent();
            } else if (content.getLanguage() == Interpretation.Content.Language.CN) {
                cnDef = content.getContent();
            }
        }
        // Runs before the empty check below; highlightVocab returns "" for null or empty input.
        enDef = highlightVocab(enDef);
        boolean showCnDef = BdcSettingUtils.isCnDefinitionEnabled(context);
        collinsEnView.setVisibility(TextUtils.isEmpty(enDef) ? View.GONE : View.VISIBLE);
        // With Chinese shown, the number and part of speech go on the Chinese line, and the
        // English line carries only the definition.
        if (showCnDef && !TextUtils.isEmpty(cnDef)) {
            collinsEnView.setText(Html.fromHtml(enDef));
        } else {
            collinsEnView.setText(Html.fromHtml(sb.append(buildSenseHtml(sense.getPartOfSpeech(), enDef)).toString()));
        }
        collinsCnView.setVisibility(TextUtils.isEmpty(cnDef) || !showCnDef ? View.GONE : View.VISIBLE);
        collinsCnView.setText(Html.fromHtml(sb.append(buildSenseHtml(sense.getPartOfSpeech(), cnDef)).toString()));
        // The container shows if either line has text; if both are empty it stays as bindWord left
        // it, hidden.
        if (!TextUtils.isEmpty(enDef)) {
            collinsContainer.setVisibility(View.VISIBLE);
        } else if (showCnDef && !TextUtils.isEmpty(cnDef)) {
            collinsContainer.setVisibility(View.VISIBLE);
        }
    }

    private String highlightVocab(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // The reluctant group pairs each opening tag with its nearest closing tag: "a
        // <vocab>run</vocab> and <vocab>go</vocab>" becomes "a <strong>run</strong> and
        // <strong>go</strong>".
        Pattern pattern = Pattern.compile("<vocab>(.*?)</vocab>");
        Matcher matcher = pattern.matcher(s);
        s = matcher.replaceAll("<strong>$1</strong>");
        return s;
    }

    /**
     * Rebinding is safe, as every optional view is hidden first and then shown only when this word
     * has data for it.
     */
    public void bindWord(VocabWrapper wrapper, boolean expandSense) {
        /* reset view state */
        pronView.setVisibility(View.GONE);
        collinsMoreView.setVisibility(View.GONE);
        collinsMoreView.setActivated(false);
        audioView.setVisibility(View.GONE);
        audioView.setSelected(false);
        cnDefContainer.setVisibility(View.GONE);
        moreCollinsContainer.setVisibility(View.GONE);
        collinsContainer.setVisibility(View.GONE);
        enableAppletView.setVisibility(View.GONE);
        wsIssueView.setVisibility(View.GONE);

        String content = wrapper.getContent();
        // A null word is shown as an empty string.
        content = TextUtils.isEmpty(content) ? "" : content;
        contentView.setText(content);
        // The audio icon needs both an audio name and at least one URL.
        if (!TextUtils.isEmpty(wrapper.getAudioName()) && wrapper.getAudioUrls() != null && !wrapper.getAudioUrls().isEmpty()) {
            audioView.setVisibility(View.VISIBLE);
        }
        String pron = wrapper.getPronunciations();
        if (!TextUtils.isEmpty(pron)) {
            // The pronunciation is parsed as HTML and wrapped in slashes, so "rʌn" shows as /rʌn/.
            pronView.setText(Html.fromHtml("/" + pron + "/"));
            pronView.setVisibility(View.VISIBLE);
            // align the pronunciation
            pronView.post(new Runnable() {
                @Override
                public void run() {
                    alignPronunciation();
                }
            });
        }
        renderDefinitions(wrapper, expandSense);
        // Plays audio only on a collapsed bind.
        if (!expandSense) {
            playAudio();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener a tap does nothing but the click tracking call.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == wordInfoContainer) {
            playAudio();
        } else if (v == collinsMoreView) {
            toggleMoreCollins();
        } else if (enableAppletView == v) {
            openCollinsPageInAppLink();
        } else if (v == collinsLabelView) {
            openCollinsPageLink();
        } else if (v == collinsStatusView) {
            listener.onStatusClick();
        } else if (v == wsIssueView) {
            listener.onIssueClick();
        }
        // Every tap with a listener set is tracked after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showSenseBadge(VocabWrapper word){
        if (word==null){
            return;
        }
        // Shows the expand arrow only when the word has more than one sense; it never hides it,
        // and bindWord resets it to hidden.
        if (word.getNumSense() > 1) {
            collinsMoreView.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for actions the panel does not handle itself: opening pages, playing audio, status
     * and issue taps, and collins expand state.
     */
    public interface PanelListener {

        void openCollinsPage(String link);

        void openCollinsPageInApp(String link);

        void onStatusClick();

        void playAudioAnim(ImageView view, int defaultResId);

        /**
         * Called from renderDefinitions with expandSense each time the collins layout is rendered,
         * not when the arrow is tapped.
         */
        void onCollinsToggle(boolean toggled);

        void onIssueClick();
    }
}
