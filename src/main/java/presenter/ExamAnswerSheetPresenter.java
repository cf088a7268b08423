/*
 * Builds an exam part's answer sheet and submits it. start loads either the one given section or
 * each section of the part, in order. showSections flattens every questionnaire section into a row
 * of numbered cells, kept in three parallel lists indexed by row. Picking a cell shows one key per
 * choice; a key press records that choice's id and moves to the next cell. submitAnswers only asks
 * the view to confirm, and onSubmitConfirmed uploads one questionnaire per section and opens the
 * analysis.
 */
package presenter;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.training.thiz.answersheet.view.AnswerSheetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Answer sheet of one exam part: one row a questionnaire section (of the given section, or of
 * every section of the part), one cell a question; a picked cell shows its choices as keys, and
 * submitting uploads each section's chosen answers, then opens the part's analysis.
 */
public class ExamAnswerSheetPresenter extends BaseAnswerSheetPresenter {

    /**
     * Choice i gets letter i, so a question shows at most 26 keys, A to Z.
     */
    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final PartMetaData partMetaData;
    private final SectionMetaData sectionMetaData;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** The loaded sections, and per row: its section and its questions in cell order. */
    private final List<SectionMetaData> sections = new ArrayList<>();
    /**
     * These three lists share one index per row: the row's section, its questions, and the chosen
     * choice id per cell (null when unanswered).
     */
    private final List<SectionMetaData> rowSections = new ArrayList<>();
    private final List<List<Questionnaire.Question>> rowQuestions = new ArrayList<>();
    private final List<List<String>> rowChoiceIds = new ArrayList<>();

    /**
     * -1 until a cell has been picked; onKeyPressed ignores keys until then.
     */
    private int selectedRow = -1;
    private int selectedCell = -1;

    public ExamAnswerSheetPresenter(PartMetaData partMetaData, SectionMetaData sectionMetaData) {
        this.partMetaData = partMetaData;
        this.sectionMetaData = sectionMetaData;
    }

    @Override
    public void init() {
        getView().showProgress();
    }

    @Override
    public void start() {
        Observable<List<SectionMetaData>> load;
        if (sectionMetaData != null) {
            // A given section is used as it is, so it must already carry its questionnaire.
            load = Observable.just(Collections.singletonList(sectionMetaData));
        } else {
            // concatMap keeps the part's section order. Each questionnaire comes from the first
            // article's project id, and toList emits one list only when all are loaded, so any
            // single failure fails the whole load.
            load = Observable.from(partMetaData.sectionBriefs)
                    .concatMap(brief -> getModel().fetchSection(brief.id))
                    .concatMap(section -> getModel()
                            .fetchQuestionnaire(section.sectionArticles.get(0).projectId)
                            .map(questionnaire -> new SectionMetaData(questionnaire, section)))
                    .toList();
        }
        subscriptions.add(load.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<SectionMetaData>>() {
                    @Override
                    public void onSuccess(List<SectionMetaData> data) {
                        if (getView() == null) return;
                        getView().dismissProgress();
                        showSections(data);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (getView() != null) getView().showFailure();
                    }
                }));
    }

    private void showSections(List<SectionMetaData> data) {
        sections.clear();
        sections.addAll(data);
        List<AnswerSheetView.SectionGroup> groups = new ArrayList<>();
        // Numbering runs across rows: rows of 3 and 2 questions are labelled 1–3 and 4–5.
        int number = 1;
        for (SectionMetaData meta : data) {
            // A section without a questionnaire gets no rows, though it stays in sections.
            if (meta.questionnaire == null || meta.questionnaire.sections == null) continue;
            for (Questionnaire.Section qs : meta.questionnaire.sections) {
                AnswerSheetView.SectionGroup group = new AnswerSheetView.SectionGroup();
                // Each row is named after its part section, so rows from one section share a name.
                group.name = meta.section != null ? meta.section.name : "";
                group.questions = new ArrayList<>();
                List<Questionnaire.Question> questions = qs.questions != null ? qs.questions : new ArrayList<>();
                List<String> choiceIds = new ArrayList<>();
                for (Questionnaire.Question question : questions) {
                    AnswerSheetView.QuestionItem item = new AnswerSheetView.QuestionItem();
                    item.label = String.valueOf(number++);
                    item.answer = "";
                    group.questions.add(item);
                    choiceIds.add(null);
                }
                groups.add(group);
                rowSections.add(meta);
                rowQuestions.add(questions);
                rowChoiceIds.add(choiceIds);
            }
        }
        getView().setSections(groups);
        if (!groups.isEmpty()) {
            // Picks the first cell; if the first row has no questions, answerSelected rejects it
            // and nothing is picked.
            answerSelected(0, 0);
        }
    }

    @Override
    public void answerSelected(int sectionPosition, int questionPosition) {
        // Out-of-range positions are ignored, so callers may pass a cell past the end.
        if (sectionPosition < 0 || sectionPosition >= rowQuestions.size()
                || questionPosition < 0 || questionPosition >= rowQuestions.get(sectionPosition).size()) {
            return;
        }
        selectedRow = sectionPosition;
        selectedCell = questionPosition;
        getView().setSelectedGroup(sectionPosition);
        List<Questionnaire.Choice> choices = rowQuestions.get(sectionPosition).get(questionPosition).choices;
        List<String> keys = new ArrayList<>();
        for (int i = 0; choices != null && i < choices.size() && i < KEYS.length(); i++) {
            keys.add(String.valueOf(KEYS.charAt(i)));
        }
        getView().showKeyboard(keys);
    }

    @Override
    public void onKeyPressed(int position, String answer) {
        if (selectedRow < 0) return;
        Questionnaire.Question question = rowQuestions.get(selectedRow).get(selectedCell);
        // position indexes the question's choices; a key past them changes nothing.
        if (question.choices == null || position >= question.choices.size()) return;
        rowChoiceIds.get(selectedRow).set(selectedCell, question.choices.get(position).id);
        getView().onAnswerChanged(selectedRow, selectedCell, answer);
        getView().showSubmitButton();
        // Moves on to the next cell of the sheet, if there is one.
        int row = selectedRow;
        int cell = selectedCell + 1;
        if (cell >= rowQuestions.get(row).size()) {
            row++;
            cell = 0;
        }
        if (row < rowQuestions.size()) {
            answerSelected(row, cell);
        }
    }

    @Override
    public boolean submitAnswers() {
        // Counts rows with at least one answer, not answered questions: rows with choices [x,
        // null] and [null] count 1.
        int answeredRows = 0;
        for (List<String> ids : rowChoiceIds) {
            for (String id : ids) {
                if (id != null) {
                    answeredRows++;
                    break;
                }
            }
        }
        getView().showSubmitConfirm(answeredRows);
        // Returning true only means the confirm dialog was asked for; the upload happens in
        // onSubmitConfirmed.
        return true;
    }

    @Override
    public void onSubmitConfirmed() {
        List<Observable<Questionnaire.UserProject>> uploads = new ArrayList<>();
        for (SectionMetaData meta : sections) {
            // A section with no article has no project id, so it is left out of the upload.
            if (meta.section == null || meta.section.sectionArticles == null || meta.section.sectionArticles.isEmpty()) {
                continue;
            }
            QuestionnaireUploadData data = new QuestionnaireUploadData();
            data.userQuestions = new ArrayList<>();
            for (int row = 0; row < rowSections.size(); row++) {
                // Rows are matched by identity to the section object they were built from, so
                // every row of a section goes into that section's single upload.
                if (rowSections.get(row) != meta) continue;
                for (int cell = 0; cell < rowQuestions.get(row).size(); cell++) {
                    QuestionnaireUploadData.UserQuestion uq = new QuestionnaireUploadData.UserQuestion();
                    uq.questionId = rowQuestions.get(row).get(cell).id;
                    String choiceId = rowChoiceIds.get(row).get(cell);
                    // An unanswered question is still sent, with no choice id.
                    if (choiceId != null) uq.choiceIds.add(choiceId);
                    data.userQuestions.add(uq);
                }
            }
            uploads.add(getModel().uploadQuestionnaire(meta.section.sectionArticles.get(0).projectId, data));
        }
        getView().showProgress();
        // concat runs the uploads one after another and toList waits for all of them. With no
        // uploads at all, the empty list still succeeds and opens the analysis.
        subscriptions.add(Observable.concat(Observable.from(uploads)).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<Questionnaire.UserProject>>() {
                    @Override
                    public void onSuccess(List<Questionnaire.UserProject> projects) {
                        if (getView() == null) return;
                        getView().dismissProgress();
                        getView().openAnalysis(partMetaData);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (getView() == null) return;
                        getView().dismissProgress();
                        getView().showToast("提交失败，请稍后重试");
                    }
                }));
    }

    @Override
    public void detach() {
        // Stops pending loads and uploads before the view is released.
        subscriptions.clear();
        super.detach();
    }
}
