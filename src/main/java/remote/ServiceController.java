/*
 * Wraps each call on a ReviewServiceBinder so that callers never see a RemoteException. Every
 * method forwards to the binder with its arguments unchanged, catches only RemoteException, passes
 * it to the onRemoteError hook, and then returns a fixed fallback or nothing. The binder is the
 * only state and is fixed at construction, so a controller stays tied to that one binder.
 * Exceptions other than RemoteException are not caught and reach the caller.
 */
package remote;

import android.os.RemoteException;

import com.solvilix.biz.listen.learning.extensive.core.ReviewServiceBinder;
import com.solvilix.biz.listen.learning.extensive.core.ReviewStateListener;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;

/**
 * Calls the review player through its binder; a RemoteException goes to onRemoteError and the
 * call answers its default.
 */
public class ServiceController {

    /**
     * Set once in the constructor and never null-checked, so a null binder fails on the first
     * forwarded call, not at construction.
     */
    private final ReviewServiceBinder binder;

    public ServiceController(ReviewServiceBinder binder) {
        this.binder = binder;
    }

    /**
     * Every catch block calls this before it returns its fallback. The base body is empty, so
     * unless a subclass overrides it, a remote failure leaves no trace and void calls such as
     * pause or seekTo simply do nothing.
     */
    protected void onRemoteError(RemoteException e) {
    }

    public Lesson getLesson() {
        try {
            return binder.getLesson();
        } catch (RemoteException e) {
            onRemoteError(e);
            // Null here stands both for no lesson and for a failed call, and the caller cannot
            // tell the two apart.
            return null;
        }
    }

    public void setLesson(Lesson lesson) {
        try {
            binder.setLesson(lesson);
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }

    public void resume() {
        try {
            binder.resume();
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }

    public void pause() {
        try {
            binder.pause();
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }

    public boolean isStopped() {
        try {
            return binder.isStopped();
        } catch (RemoteException e) {
            onRemoteError(e);
            // A failed call reads as stopped (true), while isPlaying, isPreparing and isCompleted
            // fall back to false, so an unreachable service looks like an idle, stopped player.
            return true;
        }
    }

    public boolean isCompleted() {
        try {
            return binder.isCompleted();
        } catch (RemoteException e) {
            onRemoteError(e);
            return false;
        }
    }

    public void stop() {
        try {
            binder.stop();
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }

    public void next() {
        try {
            binder.next();
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }

    public void seekTo(long position) {
        try {
            binder.seekTo(position);
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }

    public boolean isPlaying() {
        try {
            return binder.isPlaying();
        } catch (RemoteException e) {
            onRemoteError(e);
            return false;
        }
    }

    public boolean isPreparing() {
        try {
            return binder.isPreparing();
        } catch (RemoteException e) {
            onRemoteError(e);
            return false;
        }
    }

    public long getPosition() {
        try {
            return binder.getPosition();
        } catch (RemoteException e) {
            onRemoteError(e);
            // On failure, both this and getDuration give 0, so a caller that divides position by
            // duration must guard against a zero duration.
            return 0;
        }
    }

    public long getDuration() {
        try {
            return binder.getDuration();
        } catch (RemoteException e) {
            onRemoteError(e);
            return 0;
        }
    }

    public void setAllowBackgroundPlay(boolean allow) {
        try {
            binder.setAllowBackgroundPlay(allow);
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }

    /**
     * A failed add or remove is swallowed, so the caller is not told whether the listener is
     * registered with the service afterwards.
     */
    public void addListener(ReviewStateListener listener) {
        try {
            binder.addListener(listener);
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }

    public void removeListener(ReviewStateListener listener) {
        try {
            binder.removeListener(listener);
        } catch (RemoteException e) {
            onRemoteError(e);
        }
    }
}
