package presenter;

import android.os.Bundle;

import app.exam.QuestionnaireModel;

import com.solvilix.biz.exam.training.training.thiz.answersheet.view.AnswerSheetView;

/**
 * The answer sheet screen's presenter: the screen attaches the view and model, hands over its
 * arguments, then calls init and start; the submit menu item asks submitAnswers.
 */
public abstract class BaseAnswerSheetPresenter extends AbstractPresenter<QuestionnaireModel, AnswerSheetView>
        implements AnswerSheetPresenter {

    private Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public abstract void init();

    public abstract void start();

    public abstract boolean submitAnswers();
}
