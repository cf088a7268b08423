/*
 * Tracks whether a request is in flight. start sets the flag, and success, failure and empty each
 * clear it before calling their own hook, so isLoading already reads correctly inside the hook.
 * Those four steps are final, so subclasses supply only the hooks.
 */
package com.solvilix.news.misc.cview.loading;

import zt.LoadCallback;

/** A LoadCallback that knows whether its request is running and hands each step to one hook. */
abstract class LoadCallbackAdapter implements LoadCallback {
    private boolean loading;

    @Override
    public final void start() {
        loading = true;
        onStart();
    }

    @Override
    public final void success() {
        loading = false;
        onSuccess();
    }

    @Override
    public final void failure() {
        loading = false;
        onFailure();
    }

    @Override
    public final void empty() {
        loading = false;
        onEmpty();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    protected abstract void onStart();

    protected abstract void onSuccess();

    protected abstract void onFailure();

    protected abstract void onEmpty();
}
