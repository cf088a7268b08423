package com.solvilix.biz.reading.book.article;

/** The reader's features that may be on (each is turned off by a chapter that doesn't allow it). */
public class FeatureFlags {
    public boolean notesEnabled = true;
    public boolean bilingualEnabled = true;
    public boolean audioEnabled = true;
    public boolean lookupEnabled = true;
    public boolean shareEnabled = true;
    public boolean debugEnabled = true;
}
