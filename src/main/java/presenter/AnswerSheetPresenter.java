package presenter;

import com.solvilix.tools.mvp.MvpPresenter;

/**
 * What the answer sheet view reports: a cell picked, a key pressed for the picked cell, and the
 * submit confirmed.
 */
public interface AnswerSheetPresenter extends MvpPresenter {

    void answerSelected(int sectionPosition, int questionPosition);

    void onKeyPressed(int position, String answer);

    void onSubmitConfirmed();
}
