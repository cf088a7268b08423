package com.solvilix.news.article.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvilix.news.NewsViews.find;
import static com.solvilix.news.NewsViews.idleUntil;
import static com.solvilix.news.NewsViews.text;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.news.article.filter.WordFilterActivity;
import com.solvilix.news.article.news.model.INewsArticleWebModel;
import com.solvilix.news.article.news.view.ArticleAudioPlayer;
import com.solvilix.news.article.news.view.NewsArticleView;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.review.ReviewWordActivity;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import analysis.SentenceAnalysisDialog;
import audio.AudioSentence;
import backend.Backend;
import backend.NewsArticleEndpoints;
import backend.NewsEndpoints;
import presenter.NewsArticleWebPresenter;
import rx.Observable;

/**
 * A reading link to a passage on a web page (the read-sdk handler that
 * NewsBootInitializer registers) opens the news article reader, which shows the article from the
 * server with its paragraphs' translations and reports the paragraphs read.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleWebActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared().part(NewsArticleEndpoints.class).addArticle("na1", "The Quiet Sea", "安静的海", Arrays.asList(
                new String[]{"Waves rolled in slowly.", "海浪缓缓涌来。"},
                new String[]{"The gulls were silent.", "海鸥一声不响。"}));
    }

    @After
    public void signOut() {
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }

    @Test
    public void aNewsLinkOpensTheReaderOnTheArticle() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-reader-1");
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://read-sdk/passage?article_id=na1"));
        Intent intent = SignInTest.next(page);
        assertEquals(NewsArticleWebActivity.class.getName(), intent.getComponent().getClassName());

        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class, intent).setup().get();
        idleUntil(() -> shownText(reader).contains("海鸥一声不响。"));
        String text = shownText(reader);
        assertTrue(text, text.contains("The Quiet Sea"));
        assertTrue(text, text.contains("Waves rolled in slowly."));
        assertTrue(text, text.contains("The gulls were silent."));
        assertTrue(text, text.contains("海浪缓缓涌来。"));
        NewsArticleEndpoints articles = Backend.shared().part(NewsArticleEndpoints.class);
        idleUntil(() -> articles.progress("news-reader-1") != null);
        assertTrue(Arrays.asList("na1-p1", "na1-p2").contains(articles.progress("news-reader-1")));
        // The reader's notebook icon opens the article's review words, its word filter the level picker.
        reader.findViewById(resources.ViewIds.menu_notebook).performClick();
        assertEquals(ReviewWordActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        reader.findViewById(resources.ViewIds.ll_article_bottom_bar_words_filter).performClick();
        assertEquals(WordFilterActivity.class.getName(), shadowOf(reader).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The toolbar's like marks the article as the user's favourite on the server, and a second tap takes it back. */
    @Test
    public void likingTheArticleKeepsItAsTheUsersFavourite() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-reader-2");
        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().get();
        idleUntil(() -> shownText(reader).contains("The Quiet Sea"));
        NewsArticleEndpoints articles = Backend.shared().part(NewsArticleEndpoints.class);

        reader.findViewById(resources.ViewIds.menu_collect).performClick();
        idleUntil(() -> favourite(articles, "news-reader-2") != null);
        assertEquals(Boolean.TRUE, favourite(articles, "news-reader-2"));

        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        reader.findViewById(resources.ViewIds.menu_collect).performClick();
        idleUntil(() -> Boolean.FALSE.equals(favourite(articles, "news-reader-2")));
        assertEquals(Boolean.FALSE, favourite(articles, "news-reader-2"));
    }

    /** On a screen that holds the whole article, the article is read to its end once it shows, without a scroll. */
    @Test
    @Config(qualifiers = "h800dp")
    public void aShortArticleIsRecordedAsReadToTheEnd() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-reader-6");
        Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup();
        NewsArticleEndpoints articles = Backend.shared().part(NewsArticleEndpoints.class);
        idleUntil(() -> readToTheEnd(articles, "news-reader-6"));
        assertTrue(readToTheEnd(articles, "news-reader-6"));
    }

    /** Leaving the reader before its article loaded (an unknown article here) pauses and closes it. */
    @Test
    public void leavingBeforeTheArticleLoadedClosesTheReader() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-reader-3");
        ActivityController<NewsArticleWebActivity> controller = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na-unknown")).setup();
        idleUntil(() -> false);
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    /**
     * The article's new-words preview: adding collects the chosen word and closes the preview as
     * confirmed; another reader skips it, which collects nothing and closes it as cancelled.
     */
    @Test
    public void theNewWordsPreviewCollectsTheChosenWordsOrIsSkipped() throws Exception {
        Backend.shared().part(NewsArticleEndpoints.class).addArticle("na-pv", "A Wave", "一个浪", Arrays.asList(
                new String[][]{{"A wave broke on the rocks.", "一个浪打在岩石上。"}}));
        NewsEndpoints news = Backend.shared().part(NewsEndpoints.class);
        news.addWord("pv-wave", "wave", "weɪv", "n.", "波浪");
        news.addPreviewWords("na-pv", "pv-wave");

        previewButton("news-previewer-1", null, AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> "confirm".equals(news.previewClosed("news-previewer-1", "na-pv")));
        assertEquals("confirm", news.previewClosed("news-previewer-1", "na-pv"));
        assertTrue(VocabularyBookApi.getInstance(RuntimeEnvironment.getApplication()).wordsCheck("pv-wave").toBlocking().first().objects.get(0).exists);
        // The word detail's source: the article's title and the sentence the word is read in.
        Source source = VocabularyBookApi.getInstance(RuntimeEnvironment.getApplication()).fetchVocabularyInfo("pv-wave").toBlocking().first().objects.get(0);
        assertEquals("A Wave", source.sourceName);
        assertEquals("A <b>wave</b> broke on the rocks.", source.sourceContent);
        signOut();

        previewButton("news-previewer-2", ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        idleUntil(() -> "cancel".equals(news.previewClosed("news-previewer-2", "na-pv")));
        assertEquals("cancel", news.previewClosed("news-previewer-2", "na-pv"));
        assertFalse(VocabularyBookApi.getInstance(RuntimeEnvironment.getApplication()).wordsCheck("pv-wave").toBlocking().first().objects.get(0).exists);
    }

    /** Opens the preview article as the user and presses a button of its preview (the dialog after the one given). */
    private static void previewButton(String user, Dialog before, int button) throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), user);
        Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na-pv")).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * Sharing a long-pressed sentence (the translate card's 分享, then the share card's WeChat button) hands the card,
     * which names the article with its grade, to WeChat.
     */
    @Test
    public void sharingASentenceHandsItsCardToWechat() throws Exception {
        Backend.shared().part(NewsArticleEndpoints.class).addArticle("na-share", "Calm Water", "平静的水", Arrays.asList(
                new String[][]{{"The water lay calm.", "水面平静。"}}));
        Backend.shared().part(NewsEndpoints.class).addSentence("na-share-p1-s1", "The water lay calm.", "水面平静。");
        Backend.shared().part(NewsArticleEndpoints.class).addArticleInfo("na-share", Backend.shared().url() + "covers/na-share.png", "c1", "Nature", "B1");
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-reader-4");
        // The account as the app keeps it once signed in (sharing a card names the user).
        com.solvilix.biz.model.User user = new com.solvilix.biz.model.User();
        user.nickname = "Reader Four";
        app.env.UserStore.saveUser(RuntimeEnvironment.getApplication(), user);
        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na-share")).setup().get();
        idleUntil(() -> shownText(reader).contains("Calm Water"));
        View root = reader.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // A long-pressed sentence's card offers 分享 (the article's share settings show it), which opens the sentence's card.
        press(reader, "The water lay calm.", "water", true);
        idleUntil(() -> reader.findViewById(readingres.IdRes.tv_share_btn).isShown());
        assertTrue(reader.findViewById(readingres.IdRes.tv_share_btn).isShown());
        reader.findViewById(readingres.IdRes.tv_share_btn).performClick();
        // The card names the article: its title, then its length, category and grade.
        String card = text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
        assertTrue(card, card.contains("The water lay calm.") && card.contains("平静的水\n4词 Nature B1"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The machine has no WeChat: the SDK answers so, and the reader says it.
        idleUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * From a news link, a tapped word opens its popup with the dictionary's answer, whose 收藏 puts it in the user's words by
     * its dictionary id (two words; one the dictionary lacks is not kept), and each long-pressed sentence opens the translate card with its own translation (the second pressed while the card shows the first).
     */
    @Test
    public void aTappedWordOpensItsPopupAndAPressedSentenceItsTranslation() throws Exception {
        NewsEndpoints news = Backend.shared().part(NewsEndpoints.class);
        news.addSentence("na1-p1-s1", "Waves rolled in slowly.", "海浪缓缓涌来。");
        news.addSentence("na1-p2-s1", "The gulls were silent.", "海鸥一声不响。");
        news.addWord("na1-waves", "waves", "weɪvz", "n.", "海浪");
        news.addWord("na1-gulls", "gulls", "ɡʌlz", "n.", "海鸥");
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-reader-5");
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://read-sdk/passage?article_id=na1"));
        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class, SignInTest.next(page)).setup().get();
        idleUntil(() -> shownText(reader).contains("海鸥一声不响。"));
        View root = reader.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        // Each tapped word shows what the dictionary answers for it, and 收藏 collects it by its dictionary id.
        press(reader, "The gulls were silent.", "gulls", false);
        idleUntil(() -> popupText().equals("gulls\n/ɡʌlz/ n. 海鸥\n收藏\n"));
        assertEquals("gulls\n/ɡʌlz/ n. 海鸥\n收藏\n", popupText());
        find(popup(), "收藏").performClick();
        idleUntil(() -> text(reader.findViewById(newsres.R.id.menu_notebook_num)).equals("1\n"));
        press(reader, "Waves rolled in slowly.", "Waves", false);
        idleUntil(() -> popupText().equals("Waves\n/weɪvz/ n. 海浪\n收藏\n"));
        assertEquals("Waves\n/weɪvz/ n. 海浪\n收藏\n", popupText());
        find(popup(), "收藏").performClick();
        idleUntil(() -> text(reader.findViewById(newsres.R.id.menu_notebook_num)).equals("2\n"));
        // A word the dictionary lacks says so, and 收藏 keeps nothing.
        press(reader, "Waves rolled in slowly.", "slowly", false);
        idleUntil(() -> popupText().equals("slowly\n未找到单词: slowly\n收藏\n"));
        assertEquals("slowly\n未找到单词: slowly\n收藏\n", popupText());
        find(popup(), "收藏").performClick();
        idleUntil(() -> "添加失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Collected with the article as its source; the reader counts both and the vocabulary list shows them.
        assertEquals("2\n", text(reader.findViewById(newsres.R.id.menu_notebook_num)));
        Source source = VocabularyBookApi.getInstance(reader).fetchVocabularyInfo("na1-waves").toBlocking().first().objects.get(0);
        assertEquals("The Quiet Sea", source.sourceName);
        assertEquals("<b>Waves</b> rolled in slowly.", source.sourceContent);
        VocabularyListActivity list = Robolectric.buildActivity(VocabularyListActivity.class,
                new Intent(reader, VocabularyListActivity.class)).setup().get();
        idleUntil(() -> text(list.findViewById(com.solvilix.school.R.id.recycler_view)).contains("gulls"));
        assertTrue(text(list.findViewById(com.solvilix.school.R.id.recycler_view)).contains("waves"));
        assertTrue(text(list.findViewById(com.solvilix.school.R.id.recycler_view)).contains("gulls"));

        press(reader, "Waves rolled in slowly.", "rolled", true);
        idleUntil(() -> "海浪缓缓涌来。".equals(translation(reader)));
        assertEquals("海浪缓缓涌来。", translation(reader));
        press(reader, "The gulls were silent.", "silent", true);
        idleUntil(() -> "海鸥一声不响。".equals(translation(reader)));
        assertEquals("海鸥一声不响。", translation(reader));
    }

    /** The sentence analysis is open when the reader is recreated (a rotation): the restored dialog closes. */
    @Test
    public void theSentenceAnalysisClosesWhenTheReaderIsRecreated() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "news-reader-7");
        ActivityController<NewsArticleWebActivity> controller = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup();
        idleUntil(() -> shownText(controller.get()).contains("The Quiet Sea"));
        SentenceAnalysisDialog dialog = new SentenceAnalysisDialog().setSentenceId("na1-p1-s1");
        dialog.setListener(new SentenceAnalysisDialog.Listener() {
            @Override public void onShow() { }
            @Override public void onOpenLink(String link) { }
            @Override public void onDismiss() { }
        });
        dialog.show(controller.get().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("sentence_analysis"));
    }

    /** The audio panel plays a later paragraph from its first sentence, though the one before holds two. */
    @Test
    public void playingAParagraphStartsAtItsFirstSentence() throws Exception {
        ArticleContent article = new ArticleContent();
        article.content = "<p id=\"p1\"><sent id=\"s1\">One.</sent> <sent id=\"s2\">Two.</sent></p><p id=\"p2\"><sent id=\"s3\">Three.</sent></p>";
        NewsArticleWebPresenter presenter = new NewsArticleWebPresenter();
        presenter.attachModel(stub(INewsArticleWebModel.class, (name, args) ->
                name.equals("fetchArticleContent") ? Observable.just(article) : Observable.error(new IllegalStateException())));
        presenter.attachView(stub(NewsArticleView.class, (name, args) -> null));
        presenter.reloadArticle("a1");
        idleUntil(() -> presenter.getAudioSentences().size() == 3);
        List<String> played = new ArrayList<>();
        ArticleAudioPlayer player = new ArticleAudioPlayer("a1", null, null);
        player.setListener(stub(ArticleAudioPlayer.Listener.class, (name, args) -> {
            if (name.equals("onSentenceClick")) played.add(((AudioSentence) args[0]).text);
            return name.equals("getSentences") ? presenter.getAudioSentences() : null;
        }));
        player.playParagraph(1);
        assertEquals(Arrays.asList("Three."), played);
    }

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> answer.apply(method.getName(), args));
    }

    /** Touches a word of a paragraph of the reader as a user does: a tap, or a press held for a second. */
    private static void press(NewsArticleWebActivity reader, String paragraph, String word, boolean hold) {
        TextView view = find(reader.findViewById(newsres.R.id.vp_article), paragraph);
        Layout layout = view.getLayout();
        int at = paragraph.indexOf(word) + word.length() / 2;
        int line = layout.getLineForOffset(at);
        float x = view.getPaint().measureText(paragraph, 0, at) + view.getPaint().measureText(paragraph, at, at + 1) / 2 + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(hold ? 1000 : 50, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The word popup (the latest popup window), or null before one shows. */
    private static View popup() {
        android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return shown == null ? null : shown.getContentView();
    }

    private static String popupText() {
        return popup() == null ? "" : text(popup());
    }

    /** The translate card's text as shown, or null while the card is hidden. */
    private static String translation(NewsArticleWebActivity reader) {
        TextView shown = reader.findViewById(readingres.IdRes.tv_translate);
        return shown == null || !shown.isShown() ? null : shown.getText().toString();
    }

    private static Boolean favourite(NewsArticleEndpoints articles, String user) {
        com.google.gson.JsonObject record = articles.record(user, "na1");
        return record == null || !record.has("is_favorite") ? null : record.get("is_favorite").getAsBoolean();
    }

    private static boolean readToTheEnd(NewsArticleEndpoints articles, String user) {
        com.google.gson.JsonObject record = articles.record(user, "na1");
        return record != null && record.has("is_end") && record.get("is_end").getAsInt() == 1;
    }

    private static String shownText(NewsArticleWebActivity reader) {
        return text(reader.findViewById(newsres.R.id.vp_article));
    }
}
