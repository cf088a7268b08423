/*
 * Declares the model contract for questionnaire data. Each method takes a type string and returns
 * an rx Observable, covering raw JSON, the parsed questionnaire, a single section, and uploading
 * answers, which yields a user project.
 */
package app.exam;

import com.google.gson.JsonElement;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.tools.mvp.model.IMvpModel;

public interface QuestionnaireModel extends IMvpModel {

    rx.Observable<JsonElement> fetchQuestionnaireJson(String type);

    rx.Observable<Questionnaire.UserProject> uploadQuestionnaire(String type, QuestionnaireUploadData uploadData);

    rx.Observable<Questionnaire> fetchQuestionnaire(String type);

    rx.Observable<Section> fetchSection(String type);
}
