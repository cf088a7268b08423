package articleview;

import com.solvilix.tools.mvp.MvpPresenter;
import com.solvilix.tools.mvp.view.IMvpView;

/** The view side of an article screen (BaseArticleViewImpl and its news reader subclass). */
public interface ArticleView<E extends MvpPresenter> extends IMvpView<E> {
}
