/*
 * Wraps a byte array as a Glide Resource so raw bytes can move through Glide's resource pipeline.
 * It reports the array length as its size and keeps the array itself rather than a copy.
 */
package app.loader.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import util.Checks;

public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] data;

    /**
     * Nothing is pooled, so recycling has no work to do and the array stays reachable through get.
     */
    @Override // com.bumptech.glide.load.engine.Resource
    public void recycle() {
    }

    public ByteArrayResource(byte[] bytes) {
        // A null array is rejected here, which lets get and getSize dereference the field without
        // a check.
        this.data = Checks.checkNotNull(bytes);
    }

    @Override // com.bumptech.glide.load.engine.Resource
    @NonNull
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override // com.bumptech.glide.load.engine.Resource
    @NonNull
    public byte[] get() {
        return this.data;
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public int getSize() {
        return this.data.length;
    }
}
