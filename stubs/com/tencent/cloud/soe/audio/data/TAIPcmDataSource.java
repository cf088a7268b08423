// Stand-in for the Tencent SOE SDK's PCM audio source (the SDK is not available here): where the
// evaluation recorder reads 16-bit PCM samples from.
package com.tencent.cloud.soe.audio.data;

import com.tencent.cloud.soe.entity.ClientException;

public interface TAIPcmDataSource {

    void start() throws ClientException;

    void stop();

    /** Reads up to length samples into buffer; returns the count read, or a negative value at the end. */
    int read(short[] buffer, int length);
}
