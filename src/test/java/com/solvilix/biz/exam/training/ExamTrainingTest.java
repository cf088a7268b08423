/*
 * Walks the exam assistant screens under Robolectric. Each test signs in its own learner, follows
 * the training-home link, picks the seeded exam and one of its parts, then drives intro, timer,
 * answer sheet, analysis and grade activities by building each one from the intent the previous
 * one started. postExam seeds the exam once for the whole class: one exam, "e6", with reading,
 * listening and writing parts, their sections and questionnaire projects. signIn stores the
 * session that get later uses to read server state back. idle (pump the main looper until a
 * condition holds) and next (check and build the next started activity) carry every test forward.
 */
package com.solvilix.biz.exam.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.exam.plan.ExamPlanRouteTest;
import com.solvilix.biz.exam.training.common.cview.AnswerSectionView;
import com.solvilix.biz.exam.training.home.ExamHomeActivity;
import com.solvilix.biz.exam.training.training.composition.ExamIntroCompositionActivity;
import com.solvilix.biz.exam.training.training.listening.ExamIntroListeningActivity;
import com.solvilix.biz.exam.training.training.reading.ExamIntroReadingActivity;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamEntranceActivity;
import com.solvilix.biz.exam.training.training.thiz.activity.ExamGradeActivity;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.training.training.thiz.answersheet.activity.ExamAnswerSheetActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.activity.ExamTimerActivity;
import com.solvilix.biz.exam.training.training.thiz.timer.service.ExamTimerService;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;

import app.ids.ViewIds;
import backend.Backend;
import model2.AudioItem;
import okhttp3.Cookie;

/**
 * The exam assistant from its exam list: the exam's parts, a part's intro, the timed page, the answer
 * sheet, the analysis (web and native) and the grade.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTrainingTest {

    /**
     * Set by signIn and read by get, so get always acts as the most recently signed-in learner; a
     * test must call signIn before get.
     */
    private static String session;

    @BeforeClass
    public static void postExam() throws Exception {
        Backend.shared();
        // Runs once before any test; every later step finds the exam by its id "e6" and by its
        // name.
        ExamHomeTest.post("api/v2/assistant/exams/", "{\"id\":\"e6\",\"name\":\"2023年6月六级\",\"level\":2,\"status\":0,"
                + "\"suggestions\":[{\"title\":\"建议\",\"content\":\"先做阅读\"}]}");
        // time is in seconds and total_score is shown as-is: 2400 s / 60 = 40 minutes, which the
        // reading intro shows together with the 249 score.
        ExamHomeTest.post("api/v2/assistant/exams/e6/examparts/",
                "{\"id\":\"p-read\",\"name\":\"阅读\",\"part_type\":2,\"total_score\":249,\"time\":2400}");
        ExamHomeTest.post("api/v2/assistant/exams/e6/examparts/",
                "{\"id\":\"p-listen\",\"name\":\"听力\",\"part_type\":1,\"total_score\":248.5,\"time\":1800}");
        // Two listening sections, s-lA and s-lB, each with one audio URL served by the local
        // backend; their order is the order the timed page plays them.
        for (String s : new String[]{"A", "B"}) {
            ExamHomeTest.post("api/v2/assistant/sections/", "{\"id\":\"s-l" + s + "\",\"name\":\"Section " + s
                    + "\",\"exam_id\":\"e6\",\"exampart_id\":\"p-listen\",\"audio_name\":\"l" + s + ".mp3\","
                    + "\"audio_urls\":[\"" + Backend.shared().url() + "audio/l" + s + ".mp3\"]}");
        }
        ExamHomeTest.post("api/v2/assistant/exams/e6/examparts/",
                "{\"id\":\"p-write\",\"name\":\"写作\",\"part_type\":3,\"total_score\":106.5,\"time\":1800}");
        // Two reading sections, s-r1 and s-r2, each pointing at its own questionnaire project q-r1
        // or q-r2 with two four-choice questions.
        for (String s : new String[]{"1", "2"}) {
            ExamHomeTest.post("api/v2/assistant/sections/", "{\"id\":\"s-r" + s + "\",\"name\":\"Section " + s
                    + "\",\"exam_id\":\"e6\",\"exampart_id\":\"p-read\",\"section_articles\":[{\"project_id\":\"q-r" + s + "\"}]}");
            ExamHomeTest.post("api/v2/questionnaire/projects/q-r" + s + "/", "{\"description\":\"Read\",\"sections\":[{\"id\":\"qs"
                    + s + "\",\"questions\":[" + question("r" + s + "a") + "," + question("r" + s + "b") + "]}]}");
        }
        // The writing section carries a hint and a questionnaire project, q-w1. The project's
        // directions text is what the word-lookup test taps, and its note is the sample text the
        // analysis shows.
        ExamHomeTest.post("api/v2/assistant/sections/", "{\"id\":\"s-w1\",\"name\":\"Writing\",\"exam_id\":\"e6\","
                + "\"exampart_id\":\"p-write\",\"hint\":\"先列提纲\",\"section_articles\":[{\"project_id\":\"q-w1\"}]}");
        ExamHomeTest.post("api/v2/questionnaire/projects/q-w1/", "{\"description\":\"Directions: write an essay on reading.\","
                + "\"sections\":[{\"id\":\"qw\",\"content\":\"At least 120 words.\",\"questions\":[{\"id\":\"w1\","
                + "\"notes\":[\"Reading opens the mind.\"]}]}]}");
    }

    /**
     * Builds one question with four choices and B as the right answer; question("r1a") gives
     * choices r1a-A to r1a-D with right choice r1a-B. The answer-sheet test later expects exactly
     * "r1a-B" saved.
     */
    private static String question(String id) {
        return "{\"id\":\"" + id + "\",\"choices\":[{\"id\":\"" + id + "-A\"},{\"id\":\"" + id + "-B\"},{\"id\":\""
                + id + "-C\"},{\"id\":\"" + id + "-D\"}],\"right_choice_ids\":[\"" + id + "-B\"]}";
    }

    /** Signs a fresh learner in (each test has its own progress). */
    private static void signIn(String userId) throws Exception {
        Backend backend = Backend.shared();
        // The session id from the backend is kept both for the cookie below and for get's hand-set
        // Cookie header.
        session = backend.openSession(userId);
        Cookie cookie = new Cookie.Builder().name(Backend.AUTH_COOKIE).value(session)
                .domain("127.0.0.1").path("/").build();
        // Added to the application's PersistentCookieStore under the backend's URI.
        PersistentCookieStore.getIntance(RuntimeEnvironment.getApplication()).add(URI.create(backend.url()), new SBCookie(cookie));
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.shared().url() + path).openConnection();
        // Sends the same session the app uses, so server reads reflect this learner's progress.
        c.setRequestProperty("Cookie", Backend.AUTH_COOKIE + "=" + session);
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // "\\A" matches only at the start of input, so next() returns the whole body as one
            // token; an empty body makes next() throw.
            return in.useDelimiter("\\A").next();
        }
    }

    private static void idle(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 500 rounds of idling plus 10 ms, about five seconds of real time. The assert after
        // the loop fails the test if the condition never held, so callers need no assert of their
        // own.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue; if nothing was
        // started it returns null and the next line throws. Callers that wait use
        // peekNextStartedActivity, which leaves the intent in the queue for this call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the very intent that was started, so its extras, such as exam id and section
        // metadata, reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Exam list -> the exam's parts -> the named part's intro. */
    private static <T extends Activity> T openPart(String name, Class<T> intro) throws Exception {
        ExamHomeActivity home = ExamPlanRouteTest.follow("learnapp.native.app://exam/training/home", ExamHomeActivity.class);
        RecyclerView list = home.findViewById(ViewIds.exam_assistant_exam_list_rv);
        // The exam list loads from the server, so rows appear only after some idling.
        idle(() -> list.getChildCount() > 0);
        // Clicks every row whose name matches; header rows have no exam-name view, hence the null
        // check.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView examName = list.getChildAt(i).findViewById(ViewIds.exam_assistant_tv_exam_name);
            if (examName != null && "2023年6月六级".contentEquals(examName.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        ExamEntranceActivity entrance = next(home, ExamEntranceActivity.class);
        LinearLayout parts = entrance.findViewById(ViewIds.exam_assistant_layout_exam_parts);
        // Exactly three parts are seeded, so waiting for three children means all of them are
        // bound.
        idle(() -> parts.getChildCount() == 3);
        for (int i = 0; i < parts.getChildCount(); i++) {
            TextView partName = parts.getChildAt(i).findViewById(ViewIds.biz_exam_part_tv_name);
            // Unlike the exam list, every child here is expected to have a name view.
            if (name.contentEquals(partName.getText())) {
                parts.getChildAt(i).performClick();
            }
        }
        // Peek rather than take, so next() below can still read and check the intent.
        idle(() -> shadowOf(entrance).peekNextStartedActivity() != null);
        return next(entrance, intro);
    }

    @Test
    public void examListOpensTheExamsPartsAndTheReadingIntro() throws Exception {
        signIn("cet-reader");
        ExamIntroReadingActivity intro = openPart("阅读", ExamIntroReadingActivity.class);
        assertEquals("阅读", intro.getTitle().toString());
        // From the seed: total_score 249, and time 2400 s / 60 = 40 minutes.
        assertEquals("满分249分，时间40分钟", ((TextView) intro.findViewById(ViewIds.part_entrance_tv_part_top_label)).getText().toString());
        // Counts the two reading sections, s-r1 and s-r2.
        assertEquals("阅读部分包括2个Section",
                ((TextView) intro.findViewById(ViewIds.reading_entrance_tv_part_reading_label)).getText().toString());
    }

    @Test
    public void timedReadingCountsPausesAndHandsOverToTheAnswerSheet() throws Exception {
        signIn("cet-timer");
        ExamIntroReadingActivity intro = openPart("阅读", ExamIntroReadingActivity.class);
        intro.findViewById(ViewIds.reading_entrance_btn_part_reading_timing).performClick();
        // The host binds the timer service the page asks for (Android would start it).
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not run the service for the page. The test creates it and registers its
        // binder for that component, so the timer page's bind call gets connected to it.
        ExamTimerService service = Robolectric.setupService(ExamTimerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExamTimerService.class), service.onBind(null));
        ExamTimerActivity timer = next(intro, ExamTimerActivity.class);
        // Three separate one-second advances let each tick run in turn, so the clock shows three
        // seconds.
        for (int second = 0; second < 3; second++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertEquals("00:03", ((TextView) timer.findViewById(ViewIds.timing_tv_time_label)).getText().toString());
        // Tapping the toggle pauses the clock, and its label switches to the resume text checked
        // next.
        timer.findViewById(ViewIds.timing_tv_toggle).performClick();
        assertEquals("继续", ((TextView) timer.findViewById(ViewIds.timing_tv_toggle)).getText().toString());
        // Two more seconds pass while paused and the label stays at three seconds, which shows the
        // clock stopped.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("00:03", ((TextView) timer.findViewById(ViewIds.timing_tv_time_label)).getText().toString());

        TextView finish = timer.findViewById(ViewIds.timing_btn_finish);
        // The reading part's finish button carries this label; the writing part uses a different
        // one.
        assertEquals("对答案", finish.getText().toString());
        finish.performClick();
        assertEquals(ExamAnswerSheetActivity.class.getName(),
                shadowOf(timer).getNextStartedActivity().getComponent().getClassName());
        // Handing over to the answer sheet also closes the timed page.
        assertTrue(timer.isFinishing());
    }

    /** A tap on pause before the timer service connects leaves the timed page open. */
    @Test
    public void pauseTappedBeforeTheTimerConnectsIsIgnored() throws Exception {
        signIn("cet-early-pause");
        ExamIntroReadingActivity intro = openPart("阅读", ExamIntroReadingActivity.class);
        intro.findViewById(ViewIds.reading_entrance_btn_part_reading_timing).performClick();
        ExamTimerActivity timer = next(intro, ExamTimerActivity.class);
        // Nothing registers a binder for the timer service here, so no connection arrives. The tap
        // must not throw, and the clock stays at zero.
        timer.findViewById(ViewIds.timing_tv_toggle).performClick();
        assertEquals("00:00", ((TextView) timer.findViewById(ViewIds.timing_tv_time_label)).getText().toString());
    }

    @Test
    public void listeningSectionsPlayOneAfterAnotherThenTheAnswerSheet() throws Exception {
        signIn("cet-listener");
        ExamIntroListeningActivity intro = openPart("听力", ExamIntroListeningActivity.class);
        LinearLayout sections = intro.findViewById(ViewIds.listening_entrance_layout_part_listening_sections);
        // One row for each seeded listening section.
        assertEquals(2, sections.getChildCount());
        sections.getChildAt(0).performClick();
        ExamTimerActivity page = next(intro, ExamTimerActivity.class);
        // The title combines the part name with the section name.
        assertEquals("听力Section A", page.getTitle().toString());
        // The check-answer button is hidden while a section other than the last is showing.
        assertEquals(View.GONE, page.findViewById(ViewIds.listening_audio_btn_check_answer).getVisibility());

        // "Next" moves the same page on to section B; no new activity is started.
        page.findViewById(ViewIds.listening_audio_btn_next).performClick();
        assertEquals("听力Section B", page.getTitle().toString());
        // A fixed wait of about one second, with no condition, before check-answer is tapped on
        // the last section.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        page.findViewById(ViewIds.listening_audio_btn_check_answer).performClick();
        Intent sheet = shadowOf(page).getNextStartedActivity();
        assertEquals(ExamAnswerSheetActivity.class.getName(), sheet.getComponent().getClassName());
        // The answer sheet receives the current section as JSON, which is why the last section's
        // id must appear in it.
        assertTrue(sheet.getStringExtra("key_section_metadata").contains("\"id\":\"s-lB\""));
    }

    @Test
    public void answerSheetHandsInTheChosenAnswersAndOpensTheWebAnalysis() throws Exception {
        signIn("cet-sheet");
        ExamIntroReadingActivity intro = openPart("阅读", ExamIntroReadingActivity.class);
        // The check-answer link on the intro skips the timed page and opens the answer sheet
        // directly.
        intro.findViewById(ViewIds.reading_entrance_tv_part_reading_check_answer).performClick();
        ExamAnswerSheetActivity sheet = next(intro, ExamAnswerSheetActivity.class);
        RecyclerView rows = sheet.findViewById(ViewIds.answer_sheet_container);
        RecyclerView keys = sheet.findViewById(ViewIds.answer_sheet_key_board);
        // Two rows for the two reading sections, and four keys for choices A to D.
        idle(() -> rows.getChildCount() == 2 && keys.getChildCount() == 4);

        keys.getChildAt(1).performClick(); // B for question 1
        // Waits again after the tap so the rows rebind and show the chosen letter.
        idle(() -> rows.getChildCount() == 2);
        AnswerSectionView first = (AnswerSectionView) rows.getChildAt(0);
        assertEquals("B", first.getCellsContent().get(0).text);

        // Submit asks for confirmation first; the answers are only sent after the positive button
        // is pressed.
        shadowOf(sheet).clickMenuItem(ViewIds.submit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sheet starts its next screen once submission is done, so the server can be checked
        // after this.
        idle(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        // Read back as the signed-in learner: question r1a's saved choice is r1a-B, the key tapped
        // above.
        assertTrue(get("api/v2/questionnaire/projects/q-r1/").contains("\"choice_ids\":[\"r1a-B\"]"));

        SolvilixWebPageActivity page = next(sheet, SolvilixWebPageActivity.class);
        assertEquals("重做", ((TextView) page.findViewById(ViewIds.redo)).getText().toString());
        ViewGroup content = page.findViewById(android.R.id.content);
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(content.getChildAt(0)).webView.getRawWebView();
        // The question/home link goes back to the exam's entrance page, carrying exam id e6.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "solvilix.native.app://question/home"));
        Intent entrance = shadowOf(page).getNextStartedActivity();
        assertEquals(ExamEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        assertEquals("e6", entrance.getStringExtra("key_exam_id"));
    }

    @Test
    public void writingAnalysisShowsTheSampleAndTheGradeIsKept() throws Exception {
        signIn("cet-writer");
        ExamIntroCompositionActivity intro = openPart("写作", ExamIntroCompositionActivity.class);
        // The directions come from the questionnaire, so the view is waited for before it is read.
        idle(() -> intro.findViewById(ViewIds.composition_entrance_tv_description) != null);
        TextView description = intro.findViewById(ViewIds.composition_entrance_tv_description);
        assertTrue(description.getText().toString().contains("write an essay"));
        intro.findViewById(ViewIds.composition_entrance_btn_part_timing).performClick();
        ExamTimerActivity timer = next(intro, ExamTimerActivity.class);
        TextView finish = timer.findViewById(ViewIds.timing_btn_finish);
        assertEquals("写完了", finish.getText().toString());
        finish.performClick();

        // The writing part's finish leads to the analysis rather than to an answer sheet.
        ExamAnalysisActivity analysis = next(timer, ExamAnalysisActivity.class);
        android.widget.ListView rows = analysis.findViewById(ViewIds.analysis_list_expand);
        // Three rows are expected; the third is the sample, whose label is the note seeded on
        // question w1.
        idle(() -> rows.getAdapter().getCount() == 3);
        AudioItem sample = (AudioItem) rows.getAdapter().getItem(2);
        assertEquals("范文及分析", sample.title);
        assertEquals("Reading opens the mind.", sample.label);

        analysis.findViewById(ViewIds.analysis_btn_check_grade).performClick();
        ExamGradeActivity grade = next(analysis, ExamGradeActivity.class);
        EditText score = grade.findViewById(ViewIds.check_grade_et_grade_input);
        // A score of 16 is refused and the page stays open; the 12.5 that follows is accepted,
        // saved and closes it.
        score.setText("16");
        grade.findViewById(ViewIds.check_grade_btn_submit).performClick();
        assertTrue(!grade.isFinishing());
        score.setText("12.5");
        grade.findViewById(ViewIds.check_grade_btn_submit).performClick();
        idle(grade::isFinishing);
        // The grade is stored on the writing section on the server.
        assertTrue(get("api/v2/assistant/sections/s-w1/").contains("\"score\":12.5"));
        // Once a grade exists, the analysis button's label changes to the go-back text.
        assertEquals("回试卷首页", ((TextView) analysis.findViewById(ViewIds.analysis_btn_check_grade)).getText().toString());
    }

    /** An analysis whose questionnaire has no sections still shows its other slots. */
    @Test
    public void analysisOfAQuestionnaireWithoutSectionsShowsTheHintAndTheSample() throws Exception {
        signIn("cet-no-sections");
        ExamIntroCompositionActivity intro = openPart("写作", ExamIntroCompositionActivity.class);
        idle(() -> intro.findViewById(ViewIds.composition_entrance_btn_part_timing) != null);
        intro.findViewById(ViewIds.composition_entrance_btn_part_timing).performClick();
        ExamTimerActivity timer = next(intro, ExamTimerActivity.class);
        timer.findViewById(ViewIds.timing_btn_finish).performClick();
        Intent intent = shadowOf(timer).getNextStartedActivity();
        // The started intent has already been taken from the queue, so the test edits its section
        // JSON and builds the analysis activity from it by hand. The questionnaire gets an empty
        // sections array and a user_project carrying the note.
        com.google.gson.JsonObject section = com.google.gson.JsonParser.parseString(
                intent.getStringExtra("key_section_metadata")).getAsJsonObject();
        com.google.gson.JsonObject questionnaire = section.getAsJsonObject("questionnaire");
        questionnaire.add("sections", new com.google.gson.JsonArray());
        questionnaire.add("user_project", com.google.gson.JsonParser.parseString(
                "{\"user_questions\":[{\"notes\":[\"Reading opens the mind.\"]}]}"));
        intent.putExtra("key_section_metadata", section.toString());

        ExamAnalysisActivity analysis = Robolectric.buildActivity(ExamAnalysisActivity.class, intent).setup().get();
        android.widget.ListView rows = analysis.findViewById(ViewIds.analysis_list_expand);
        // With no sections only two rows remain: the hint first, then the sample taken from
        // user_project's note.
        idle(() -> rows.getAdapter().getCount() == 2);
        assertEquals("思路提示", ((AudioItem) rows.getAdapter().getItem(0)).title);
        assertEquals("Reading opens the mind.", ((AudioItem) rows.getAdapter().getItem(1)).label);
    }

    /** A word of the writing directions opens the word panel with its meaning, and its star collects it. */
    @Test
    public void aWordOfTheWritingDirectionsIsLookedUpAndCollected() throws Exception {
        signIn("cet-word");
        // Seeds the word "directions" so the panel's lookup finds it; the favorite checks below
        // use its id v-directions.
        Backend.shared().part(backend.GrammyVideoEndpoints.class).putVocabulary(com.google.gson.JsonParser.parseString(
                "{\"id\":\"v-directions\",\"id_int\":\"8\",\"content\":\"directions\",\"vocab_type\":\"WORD\",\"definitions\":"
                + "{\"en\":[],\"cn\":[{\"dict_id\":\"d1\",\"sense_id\":\"s1\",\"def\":\"说明\",\"pos\":\"n.\"}]},\"audios\":[]}")
                .getAsJsonObject());
        ExamIntroCompositionActivity intro = openPart("写作", ExamIntroCompositionActivity.class);
        idle(() -> intro.findViewById(ViewIds.composition_entrance_tv_description) != null);
        TextView description = intro.findViewById(ViewIds.composition_entrance_tv_description);
        // Measured at an exact 1000 px width and then laid out, so getLayout() returns a text
        // layout the tap can be aimed at.
        description.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        description.layout(0, 0, 1000, description.getMeasuredHeight());
        // A tap on the first word, "Directions" (Robolectric lays text out without glyph widths).
        float y = description.getLayout().getLineBaseline(0) - 2;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap that the description view handles
        // itself.
        description.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 0, y, 0));
        description.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 0, y, 0));

        ViewGroup root = intro.findViewById(android.R.id.content);
        // The word panel is expected to be the last child added to the content frame.
        View panel = root.getChildAt(root.getChildCount() - 1);
        idle(() -> panel.findViewById(app.resources.ResourceIds.content) != null
                && "directions".contentEquals(((TextView) panel.findViewById(app.resources.ResourceIds.content)).getText()));
        // Before the tap on the star, the server has the word as not collected.
        assertTrue(get("preparation/daily_word/glossary/favorite?vocab_id=v-directions").contains("\"favorite\":0"));
        panel.findViewById(app.resources.ResourceIds.ws_collect_toggle).performClick();
        // BooleanSupplier cannot throw checked exceptions, so get's IOException is wrapped; the
        // loop ends once the server reports the word collected.
        idle(() -> {
            try {
                return get("preparation/daily_word/glossary/favorite?vocab_id=v-directions").contains("\"favorite\":1");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
