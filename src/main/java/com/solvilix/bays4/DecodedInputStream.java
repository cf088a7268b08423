/*
 * Wraps a native handle in an InputStream. A zero handle marks the stream closed, so close runs
 * the native release once and later calls return at once.
 */
package com.solvilix.bays4;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoded InputStream
 *
 * 解码后的输入流
 *
 */
class DecodedInputStream extends InputStream {

    private long mNativePtr = 0;

    public DecodedInputStream(long ptr) {
        mNativePtr = ptr;
    }

    @Override
    public int available() throws IOException {
        if (isClosed()) {
            throw new IllegalStateException("DecodedInputStream closed");
        }
        return nativeAvailable(mNativePtr);
    }

    @Override
    public void close() throws IOException {
        if (isClosed()) {
            return;
        }

        nativeClose(mNativePtr);
        mNativePtr = 0;

        super.close();
    }

    /**
     * Releases the native handle if a caller never closed the stream; close returns early when the
     * stream is already closed.
     */
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    public boolean isClosed() {
        return mNativePtr == 0;
    }

    @Override
    public int read() throws IOException {
        if (isClosed()) {
            throw new IllegalStateException("DecodedInputStream closed");
        }

        // Checks the native count first so that the end of data gives -1, as InputStream requires,
        // instead of calling nativeRead.
        if (available() == 0) {
            return -1;
        }
        return nativeRead(mNativePtr);
    }

    private native int nativeAvailable(long nativePtr);

    private native void nativeClose(long nativePtr);

    private native int nativeRead(long nativePtr) throws EOFException;
}
