/*
 * Covers the vocabulary list screen and the word detail screen it leads to. Two words are seeded
 * once, and only the first gets a label. open signs in as a fresh user and saves both words to
 * that user's vocabulary book through the API, with the same news source. It then starts the list
 * from an intent that names the class and waits until two rows are drawn. Each test uses its own
 * user, so saved words never carry over, and the cookie store is wiped after each test. The last
 * two tests build the detail screen and feed its view implementation hand-made models instead of
 * server data.
 */
package com.solvilix.news.vocabularybook.wordlist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvilix.news.NewsViews.idleUntil;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.google.gson.Gson;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.root.RootDetailActivity;
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity;
import com.solvilix.news.vocabularybook.worddetail.view.VocabularyDetailViewImpl;
import com.solvilix.news.vocabularybook.worddetail.view.WordDetail;
import com.solvilix.school.R;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import backend.Backend;
import backend.NewsEndpoints;

/**
 * The vocabulary list (nothing in the tree opens it, so the test starts it as its intent
 * names it): the user's saved words are listed with their count, and removing words deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        NewsEndpoints news = Backend.shared().part(NewsEndpoints.class);
        news.addWord("vl-1", "apple", "ˈæpəl", "n.", "苹果");
        news.addWord("vl-2", "borrow", "ˈbɑroʊ", "v.", "借");
        // Only vl-1 is labelled, so apple's row shows the label tag and borrow's row hides it.
        news.addWordLabels("vl-1", "四级", true);
    }

    private VocabularyListActivity open(String user) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PaymentTestSession.signIn(app, user);
        // Both words share one source. The source content holds HTML bold markup, which the detail
        // screen must show as plain text. articleCode is the value the source link later hands to
        // the news reader.
        for (String id : new String[]{"vl-1", "vl-2"}) {
            VocabularyBookApi.NewWordReq req = new VocabularyBookApi.NewWordReq();
            req.vocabId = id;
            req.businessId = 2;
            req.sourceName = "A news story";
            req.sourceContent = "They saved the <b>word</b> here.";
            req.objective = new VocabularyBookApi.BookObjectiveModel();
            req.objective.articleCode = "na-vl";
            req.objective.paragraphCode = "na-vl-p1";
            // Blocks until each save returns, so both words exist before the list loads.
            VocabularyBookApi.getInstance(app).addNewWord(req).toBlocking().first();
        }
        VocabularyListActivity screen = Robolectric.buildActivity(VocabularyListActivity.class,
                new Intent(app, VocabularyListActivity.class)).setup().get();
        // rows counts the RecyclerView's attached children, meaning rows drawn rather than adapter
        // items. Two means both saved words are on screen.
        idleUntil(() -> rows(screen) == 2);
        return screen;
    }

    @After
    public void signOut() {
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).removeAll();
    }

    @Test
    public void listsTheSavedWords() throws Exception {
        VocabularyListActivity screen = open("vocab-reader-1");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals("apple", ((TextView) list.getChildAt(0).findViewById(R.id.word)).getText().toString());
        // The row's definition joins part of speech and meaning with no space: n. and 苹果 give
        // n.苹果.
        assertEquals("n.苹果", ((TextView) list.getChildAt(0).findViewById(R.id.cn_def)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ws_layout_tag).getVisibility());
        assertEquals("四级", ((TextView) list.getChildAt(0).findViewById(R.id.tv_label)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ws_layout_tag).getVisibility());
        // Only the start of the total text is checked, so anything after the count may vary.
        assertTrue(((TextView) screen.findViewById(R.id.tv_total)).getText().toString().startsWith("生词 2 个"));
    }

    @Test
    public void removesTheChosenWords() throws Exception {
        VocabularyListActivity screen = open("vocab-reader-2");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // tv_delete switches the list into choosing rows, and tv_remove is pressed at once with no
        // row chosen.
        screen.findViewById(R.id.tv_delete).performClick();
        screen.findViewById(R.id.tv_remove).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());       // nothing chosen: no question
        // Tapping a row while choosing marks it, and the remove label counts the chosen rows in
        // parentheses.
        list.getChildAt(0).performClick();
        assertEquals("移出(1)", ((TextView) screen.findViewById(R.id.tv_remove)).getText().toString());
        screen.findViewById(R.id.tv_remove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirming button is reached by its position in the dialog's layout: the content's
        // first child, then that child's second child, then its second child. Any change to that
        // structure breaks this lookup.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) buttons.getChildAt(1)).getChildAt(1).performClick();
        // After the delete, the list must shrink to the one row, borrow. wordsCheck must report
        // that vl-1 no longer exists for this user, and the remove button must be hidden.
        idleUntil(() -> rows(screen) == 1);
        assertEquals("borrow", ((TextView) list.getChildAt(0).findViewById(R.id.word)).getText().toString());
        assertFalse(VocabularyBookApi.getInstance(screen).wordsCheck("vl-1").toBlocking().first().objects.get(0).exists);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_remove).getVisibility());
    }

    @Test
    public void aRowOpensTheWordsDetailAndItsSourceTheReader() throws Exception {
        VocabularyListActivity screen = open("vocab-reader-3");
        // A word's source (a news story) opens the news reader on its article.
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.source).performClick();
        // The started intent's article_web_id extra equals the articleCode saved with the word,
        // na-vl.
        assertEquals("na-vl", shadowOf(screen).getNextStartedActivity().getStringExtra("article_web_id"));
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // Row 1 is borrow, so the detail screen built from this intent loads that word.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VocabularyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The word detail (VocabularyDetailViewImpl): the word, its phonetics and audio (the default
        // US accent's), its senses, and the sentence it was saved from with the word marked (not its HTML).
        VocabularyDetailActivity detail = Robolectric.buildActivity(VocabularyDetailActivity.class, next).setup().get();
        // Waits until the source container has at least one child, since the source assertions
        // below need it.
        idleUntil(() -> ((ViewGroup) detail.findViewById(R.id.source_container)).getChildCount() > 0);
        assertEquals("borrow", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // The phonetic is wrapped in slashes. The detail's senses line joins part of speech and
        // meaning with a space, v. 借, unlike the list's n.苹果.
        assertEquals("/ˈbɑroʊ/", ((TextView) detail.findViewById(R.id.pron)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.audio).getVisibility());
        assertEquals("v. 借", ((TextView) detail.findViewById(R.id.cn_def)).getText().toString());
        View source = ((ViewGroup) detail.findViewById(R.id.source_container)).getChildAt(0);
        // The bold markup is gone from the shown sentence, and the name line puts 来源 | in front of
        // the source name.
        assertEquals("They saved the word here.", ((TextView) source.findViewById(R.id.tv_source_content)).getText().toString());
        assertEquals("来源 | A news story", ((TextView) source.findViewById(R.id.tv_source_name)).getText().toString());
    }

    /** A member taps a root of a word that has no audio for the chosen (US) accent: its detail opens. */
    @Test
    public void aRootOfAWordWithoutAudioOpensItsDetail() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "vocab-reader-4");
        VocabularyDetailActivity detail = Robolectric.buildActivity(VocabularyDetailActivity.class,
                VocabularyDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "vl-2")).setup().get();
        // A second view implementation over the same activity lets the test bind models directly,
        // without a server round trip.
        VocabularyDetailViewImpl view = new VocabularyDetailViewImpl(detail);
        Vocabulary vocabulary = new Vocabulary();
        vocabulary.word = "borrow";
        // Audio is an inner class, so it is created from the Vocabulary instance. Only the UK
        // audio name is set, leaving the US accent without audio, which is the case under test.
        vocabulary.sound = vocabulary.new Audio();
        vocabulary.sound.audioUkName = "borrow";
        view.bindWord(new WordDetail(vocabulary, false, null, false));
        SingleRootInfo root = new SingleRootInfo();
        root.root = "bor";
        SingleRoot roots = new SingleRoot();
        roots.roots = Collections.singletonList(root);
        Membership member = new Membership();
        member.isMember = true;
        // One root with a member flag set to true is rendered. The first child of ll_root is its
        // entry, and tapping it must start RootDetailActivity.
        view.renderRoot(roots, true, member);
        ((ViewGroup) detail.findViewById(R.id.ll_root)).getChildAt(0).performClick();
        assertEquals(RootDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A word with core-word senses shows its sentence card; a word bound after it without them shows none. */
    @Test
    public void aWordWithoutCoreSensesShowsNoSentenceCard() throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), "vocab-reader-5");
        VocabularyDetailActivity detail = Robolectric.buildActivity(VocabularyDetailActivity.class,
                VocabularyDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "vl-1")).setup().get();
        VocabularyDetailViewImpl view = new VocabularyDetailViewImpl(detail);
        ViewGroup container = detail.findViewById(R.id.ll_container);
        // The child count before binding is the baseline. Binding with core senses must add
        // exactly one child, and rebinding without them must return to the baseline, so the card
        // is removed rather than left behind.
        int children = container.getChildCount();
        Vocabulary vocabulary = new Vocabulary();
        vocabulary.word = "apple";
        vocabulary.sound = vocabulary.new Audio();
        // Gson builds the core-word item from JSON with one sense holding one example.
        CheckCoreWordResItem core = new Gson().fromJson("{\"extSenses\":[{\"name\":\"fruit\",\"star\":2,"
                + "\"extExamples\":[{\"id\":\"e1\",\"contentEn\":\"An apple a day.\",\"contentCn\":\"一天一苹果。\"}]}]}", CheckCoreWordResItem.class);
        view.bindWord(new WordDetail(vocabulary, false, core, false));
        assertEquals(children + 1, container.getChildCount());
        view.bindWord(new WordDetail(vocabulary, false, null, false));
        assertEquals(children, container.getChildCount());
    }

    /**
     * Counts attached child views, so only rows that are actually laid out count, not the
     * adapter's size.
     */
    private static int rows(VocabularyListActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount();
    }
}
