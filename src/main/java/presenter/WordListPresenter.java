package presenter;

import com.solvilix.tools.mvp.MvpPresenter;

import java.util.List;

/** What the vocabulary list's view asks of its presenter: remove the chosen words. */
public interface WordListPresenter extends MvpPresenter {
    void removeWords(List<String> vocabIds);
}
