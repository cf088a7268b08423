// Stand-in for the company's ExoPlayer 2 fork, which can't be had: its byte-array pool interface.
// The fork also declares public static pool fields of this type on served classes
// (DefaultExtractorInput.SCRATCH_SPACE_POOL/PEEK_BUFFER_POOL, DefaultAllocator.POOL,
// DummyTrackOutput.POOL, TsExtractor.POOL); build/AddFields.java adds them to the served
// exoplayer 2.14.2 classes, whose code does not read them: the served player allocates its own arrays.
package com.google.android.exoplayer2.util;

public interface ByteArrayPool {

    byte[] alloc(int minimumLength);

    void free(byte[] data);

    void trim(int trimLevel);
}
