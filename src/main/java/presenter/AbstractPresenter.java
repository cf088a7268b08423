package presenter;

import com.solvilix.tools.mvp.MvpPresenter;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * Binds a presenter to its view and model. Attaching a view also makes this presenter the view's
 * presenter; detach undoes both. The view's own resources are freed by the view's release.
 */
public abstract class AbstractPresenter<M extends IMvpModel, V extends IMvpView> implements MvpPresenter {

    private V view;
    private M model;

    @SuppressWarnings("unchecked")
    public void attachView(V view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void setModel(M model) {
        this.model = model;
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    /**
     * Safe to call when no view was attached.
     */
    @SuppressWarnings("unchecked")
    public void detach() {
        if (view != null) {
            view.setPresenter(null);
            view = null;
        }
        model = null;
    }
}
