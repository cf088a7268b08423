/*
 * Bean for one listening item: private fields behind getters and chainable setters. Every setter
 * returns this, so a caller can build a full item in one expression.
 */
package com.solvilix.biz.listen.learning.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ListenData extends Model {
    private String mAudioName;
    private List<String> mAudioUrl;
    private List<Blank> mBlankList;
    private String mContent;
    private long mId;
    /**
     * Read by getNumNotes and written by setNumNotes; the accessor names differ from the field
     * name.
     */
    private int mNumVerifiedNotes;
    private String mShareUrl;
    private String mTranslationZh;

    public String getAudioName() {
        return mAudioName;
    }

    public List<String> getAudioUrl() {
        return mAudioUrl;
    }

    public List<Blank> getBlanks() {
        return mBlankList;
    }

    /**
     * Trims whitespace at both ends, so "  Hi \n" becomes "Hi". It calls trim on mContent
     * directly, so a null content throws NullPointerException.
     */
    public String getContent() {
        return mContent.trim();
    }

    public long getId() {
        return mId;
    }

    public int getNumNotes() {
        return mNumVerifiedNotes;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getTranslationZh() {
        return mTranslationZh;
    }

    /**
     * Each setter stores its argument as given and returns this. For example, new
     * ListenData().setId(3).setContent("a") gives an item with id 3 and content "a".
     */
    public ListenData setAudioName(String audioName) {
        mAudioName = audioName;
        return this;
    }

    public ListenData setAudioUrl(List<String> audioUrl) {
        mAudioUrl = audioUrl;
        return this;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show through
     * getBlanks.
     */
    public ListenData setBlanks(List<Blank> blankList) {
        mBlankList = blankList;
        return this;
    }

    public ListenData setContent(String content) {
        mContent = content;
        return this;
    }

    public ListenData setId(long id) {
        mId = id;
        return this;
    }

    public ListenData setNumNotes(int numNotes) {
        mNumVerifiedNotes = numNotes;
        return this;
    }

    public ListenData setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
        return this;
    }

    public ListenData setTranslationZh(String translationZh) {
        mTranslationZh = translationZh;
        return this;
    }
}
