/*
 * Builds word audio file names from an id and an audio type, and reads an audio file's duration in
 * milliseconds.
 */
package com.solvilix.biz.common.utils;

import android.media.MediaMetadataRetriever;

import com.solvilix.biz.common.constant.AudioType;

public class MediaUtils {
    public static String getWordFile(String id) {
        return getWordFileByType(id, AudioType.US);
    }

    public static String getWordFileByType(String id, AudioType audioType) {
        // For example, id "hello" gives "hellouk.word" for UK and "hellous.word" for any other
        // type.
        if (audioType == AudioType.UK) {
            return id + "uk.word";
        }
        return id + "us.word";
    }


    /**
     * Gets audio duration by audio file path
     */
    public static long getAudioDuration(String audioFilePath) {
        // The retriever is released on both paths.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(audioFilePath);
            // Any failure returns 0, including a bad path or missing or non-numeric metadata,
            // because the exception is swallowed and execution falls through.
            return Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }
        return 0;
    }
}
