package com.solvilix.biz.listen.learning.extensive.crosslearning;

import com.google.gson.stream.ChunkString;

import java.io.Serializable;

public interface VocabBaseApi {

    /*
     * Serializable holder whose one public field carries a ChunkString value.
     */
    class EncryptedData implements Serializable {
        public ChunkString data;
    }
}
