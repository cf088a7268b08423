package com.solvilix.biz.listen.learning.extensive.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.solvilix.biz.listen.learning.extensive.model.Lesson;

/**
 * The review service's player interface as its clients bind it (the service runs in the app's
 * process, so a bound client gets the player itself).
 */
public interface ReviewServiceBinder extends IInterface {

    Lesson getLesson() throws RemoteException;

    void setLesson(Lesson lesson) throws RemoteException;

    void resume() throws RemoteException;

    void stop() throws RemoteException;

    void pause() throws RemoteException;

    /** Nothing started since the lesson was set or stopped. */
    boolean isStopped() throws RemoteException;

    /** The lesson played to its end. */
    boolean isCompleted() throws RemoteException;

    void next() throws RemoteException;

    void seekTo(long position) throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isPreparing() throws RemoteException;

    long getPosition() throws RemoteException;

    long getDuration() throws RemoteException;

    void setAllowBackgroundPlay(boolean allow) throws RemoteException;

    void addListener(ReviewStateListener listener) throws RemoteException;

    void removeListener(ReviewStateListener listener) throws RemoteException;

    abstract class Stub extends Binder implements ReviewServiceBinder {

        private static final String DESCRIPTOR = "com.solvilix.biz.listen.learning.extensive.core.ReviewServiceBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ReviewServiceBinder asInterface(IBinder binder) {
            return binder == null ? null : (ReviewServiceBinder) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
