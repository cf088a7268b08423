/*
 * Defines the calls a presenter makes on the answer sheet screen: showing the key grid and submit
 * button, updating answers and highlights, confirming submission and opening the analysis page. It
 * also defines the plain section and question holders that the presenter passes in through
 * setSections.
 */
package com.solvilix.biz.exam.training.training.thiz.answersheet.view;

import com.solvilix.biz.exam.training.common.data.PartMetaData;

import mvp.QuoteView;

import presenter.AnswerSheetPresenter;

import java.util.List;

public interface AnswerSheetView extends QuoteView<AnswerSheetPresenter> {

    void showKeyboard(final List<String> keyList);

    void showSubmitButton();

    /**
     * Positions are indexes into the list last given to setSections.
     */
    void onAnswerChanged(int sectionPosition, int questionPosition, String answer);

    void showSubmitConfirm(int sectionCount);

    void setSections(List<SectionGroup> sections);

    void setSelectedGroup(int sectionPosition);

    void openAnalysis(PartMetaData partMetaData);

    /**
     * One section of the sheet: a display name and its questions in order.
     */
    class SectionGroup {
        public String name;
        public List<QuestionItem> questions;
    }

    /**
     * One question cell: its label and the current answer text, which may be empty.
     */
    class QuestionItem {
        public String label;
        public String answer;
    }
}
