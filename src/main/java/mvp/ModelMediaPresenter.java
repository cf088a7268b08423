package mvp;

import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import presenter.AbstractPresenter;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A presenter that makes its own model: start creates the model and binds the attached view;
 * detachView unbinds it and ends every subscription added while it was bound.
 */
public abstract class ModelMediaPresenter<M extends IMvpModel> extends AbstractPresenter<M, IMvpView>
        implements PlaybackListener {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected abstract M createModel();

    protected abstract void bindView();

    protected abstract void unbindView();

    @Override
    public void start() {
        setModel(createModel());
        bindView();
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        unbindView();
        detach();
    }

    protected <V> V getView(Class<V> type) {
        return type.cast(getView());
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
