/*
 * Holds the parsed response of an audio-address lookup: a list of entries, each naming a file, its
 * app and audio type, and its download URLs. @Keep stops shrinking from removing or renaming these
 * fields.
 */
package com.solvilix.biz.offlineaudio.api;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class AudioAddressApiResp {
    public List<SingleAudioAddress> objects;

    public AudioAddressApiResp() {
        MethodTrace.enter(31851);
        MethodTrace.exit(31851);
    }

    @Keep
    public static class SingleAudioAddress {

        public String id;
        public String app;
        public String fileName;
        public String audioType;
        public List<String> fileUrls;

        public SingleAudioAddress() {
            MethodTrace.enter(31850);
            MethodTrace.exit(31850);
        }
    }

}
