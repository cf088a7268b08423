package com.solvilix.ui.cview.rv;

import list.PlaybackControl;

/**
 * A loading state as the list's data loader drives it: start begins a load, finish ends it with
 * data, pause ends it with no more data, resume ends it with a failure. Running from start until
 * one of the three.
 */
abstract class LoadingCallbackAdapter implements PlaybackControl {

    private boolean running;

    protected abstract void onEmpty();

    protected abstract void onStart();

    protected abstract void onFailure();

    protected abstract void onSuccess();

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        running = true;
        onStart();
    }

    @Override
    public void finish() {
        running = false;
        onSuccess();
    }

    @Override
    public void pause() {
        running = false;
        onEmpty();
    }

    @Override
    public void resume() {
        running = false;
        onFailure();
    }
}
