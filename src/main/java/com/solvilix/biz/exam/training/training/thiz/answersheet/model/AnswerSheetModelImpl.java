/*
 * Serves the answer sheet presenter's data needs by forwarding each call to a shared exam-training
 * or questionnaire manager, built with the application context. The four methods return the
 * managers' observables without changing them, so scheduling and error handling are up to the
 * caller.
 */
package com.solvilix.biz.exam.training.training.thiz.answersheet.model;

import exam.training.ExamTrainingManager;
import exam.training.QuestionnaireManager;

import app.exam.QuestionnaireModel;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.sdk.Section;

import java.util.HashMap;

import rx.Observable;

public class AnswerSheetModelImpl extends SBMvpModel
    implements QuestionnaireModel {
    /**
     * The questionnaire JSON for a section comes from the section-grade sync call, passed an empty
     * parameter map.
     */
    @Override public Observable<JsonElement> fetchQuestionnaireJson(String sectionId) {
        return ExamTrainingManager.getInstance(AppContextHolder.getContext())
            .syncSectionGrade(sectionId, new HashMap<>());
    }

    /**
     * Sends the user's filled questionnaire for the given id and yields the resulting user
     * project.
     */
    @Override public Observable<Questionnaire.UserProject> uploadQuestionnaire(String questionnionaireId,
        QuestionnaireUploadData questionnaireUploadData) {
        return QuestionnaireManager.getInstance(AppContextHolder.getContext())
            .uploadUserProject(questionnionaireId, questionnaireUploadData);
    }

    @Override public Observable<Questionnaire> fetchQuestionnaire(String questionId) {
        return QuestionnaireManager.getInstance(AppContextHolder.getContext())
            .fetchQuestionnaire(questionId);
    }

    /**
     * Loads section details from the exam-training manager rather than the questionnaire manager.
     */
    @Override
    public Observable<Section> fetchSection(String sectionId) {
        return ExamTrainingManager.getInstance(AppContextHolder.getContext())
            .getSection(sectionId);
    }
}
