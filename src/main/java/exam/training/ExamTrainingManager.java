/*
 * Wraps the exam training HTTP API in a lazily built, process-wide singleton: the first
 * getInstance call creates the API from the shared client, and each later call returns that same
 * object, ignoring its context. Every public method forwards its arguments to one API call and
 * passes the resulting observable through the inherited unwrapObservable, so callers receive the
 * typed payload. The manager holds no state beyond the API.
 */
package exam.training;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.training.common.api.ExamTrainingApi;
import com.solvilix.biz.exam.training.sdk.Exam;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;

import java.util.List;
import java.util.Map;

import app.net.api.ApiResultMapper;
import rx.Observable;

public class ExamTrainingManager extends ApiResultMapper {

    /**
     * Volatile, so the double-checked lock publishes a fully built instance.
     */
    private static volatile ExamTrainingManager instance;
    private ExamTrainingApi api;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance is built, and
     * the inner test stops two threads that both saw null from building it twice.
     */
    public static ExamTrainingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExamTrainingManager.class) {
                if (instance == null) {
                    instance = new ExamTrainingManager(SBClient.getInstance(context).getClient().create(ExamTrainingApi.class));
                }
            }
        }

        return instance;
    }

    private ExamTrainingManager(ExamTrainingApi api) {
        this.api = api;
    }

    /**
     * 获取所有可以获得训练的考试
     */
    public Observable<List<Exam>> getAllExams() {
        return unwrapObservable(api.fetchAllExamList());
    }

    /**
     * 获取所有可以获得练习的项目
     */
    public Observable<List<ExamPart>> getExamParts(String examId) {
        return unwrapObservable(api.fetchAllExamParts(examId));
    }

    /**
     * 获取考试信息
     */
    public Observable<Exam> getExamInfo(String examId) {
        return unwrapObservable(api.fetchExamInfo(examId));
    }

    /**
     * 获取 Section
     */
    public Observable<Section> getSection(String sectionId) {
        return unwrapObservable(api.fetchSection(sectionId));
    }

    /**
     * 获取 SectionBrief List
     */
    public Observable<List<SectionBrief>> getSectionBriefs(String examId, String partId) {
        return unwrapObservable(api.fetchSectionBriefList(examId, partId));
    }

    /**
     * 重新开始
     */
    public Observable<JsonElement> redoExamPart(String userExamPartId) {
        // Takes a user exam part id, which is a different argument from the exam and part ids that
        // getSectionBriefs takes.
        return unwrapObservable(api.redoExamPart(userExamPartId));
    }

    /**
     * 提交 {@link Section} 的分数
     */
    public Observable<JsonElement> syncSectionGrade(String sectionId, Map<String, Float> grade) {
        // The grade map is handed to the API as given, with no checks here, so its keys and float
        // values must already be in their final form.
        return unwrapObservable(api.syncSectionGrade(sectionId, grade));
    }

}
