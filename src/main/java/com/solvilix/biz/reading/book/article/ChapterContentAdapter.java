package com.solvilix.biz.reading.book.article;

import java.util.List;

import sentenceaudio.AudioTrack;

/** The chapter's content pieces; its AudioListCallback reports the chapter's sentence tracks once loaded. */
public class ChapterContentAdapter {

    public interface AudioListCallback {
        /** The chapter is locked: its audio is not given. */
        void onLocked();

        void onTracksLoaded(List<AudioTrack> list);
    }
}
