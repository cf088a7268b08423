package wd;

import androidx.lifecycle.Observer;

import resource.Resource;

/**
 * The listening pages' fragment: its ResourceObserver shows the loading indicator while a
 * resource loads and hands a loaded value or an error to the page.
 */
public class BaseFragment extends com.solvilix.base.android.BaseFragment implements backpress.BackPressHandler {

    /** The lesson screen asks its pages first on back; a page that keeps nothing open lets it go. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /** The tag the pages log under. */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /** A page's debug log line. */
    public void log(String msg) {
    }

    /** The page is on screen (added and resumed). */
    public boolean isActive() {
        return isAdded() && isResumed();
    }

    public abstract class ResourceObserver<T> implements Observer<Resource<T>> {

        @Override
        public void onChanged(Resource<T> resource) {
            if (resource instanceof Resource.LoadingState) {
                showLoading();
            } else if (resource instanceof Resource.Error) {
                dismissDialog();
                onFailure(((Resource.Error) resource).getThrowable());
            } else if (resource instanceof Resource.Success) {
                dismissDialog();
                // Unchecked cast: the payload is taken to be T.
                onSuccess((T) ((Resource.Success) resource).getData());
            }
        }

        /**
         * Does nothing by default; pages override it to react to errors after the indicator closed.
         */
        public void onFailure(Throwable throwable) {
            onError(throwable);
        }

        /** The listen-carefully tab's name for onFailure. */
        public void onError(Throwable throwable) {
        }

        public abstract void onSuccess(T data);
    }
}
