package mvp;

/**
 * Presenter that makes its model on start and binds to the view attached to it.
 */
public abstract class ModelMediaPresenter<M> {

    private M model;
    private Object view;

    public void attachView(Object view) {
        this.view = view;
        bindView();
    }

    public void detachView() {
        unbindView();
        view = null;
    }

    public void start() {
        model = createModel();
    }

    protected M getModel() {
        return model;
    }

    protected <V> V getView(Class<V> viewType) {
        return viewType.cast(view);
    }

    protected abstract M createModel();

    protected abstract void bindView();

    protected abstract void unbindView();
}
