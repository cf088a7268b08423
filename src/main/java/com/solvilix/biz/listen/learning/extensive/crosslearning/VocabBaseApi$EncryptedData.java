/*
 * Serializable holder whose one public field carries a ChunkString value.
 */
package com.solvilix.biz.listen.learning.extensive.crosslearning;

import com.google.renamedgson.stream.ChunkString;

import java.io.Serializable;

public class VocabBaseApi$EncryptedData implements Serializable {
    public ChunkString data;
}
