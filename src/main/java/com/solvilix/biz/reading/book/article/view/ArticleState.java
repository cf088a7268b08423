package com.solvilix.biz.reading.book.article.view;

import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.model.biz.UserBook;

import java.util.HashSet;
import java.util.Set;

/**
 * One chapter of a book as the reader shows it: which book and article, the user's rights to it
 * (unlocked, member, purchase needed) and to its features (audio, translation, notes), and the
 * chapter that follows.
 */
public class ArticleState {
    public String bookId;
    public String bookName;
    public String articleId;
    public String articleTitle;
    public int articleType;
    public UserBook userBook;
    public ChapterRecord chapterRecord;
    public String nextChapterId;

    /** The user may read the whole chapter (free, bought or a member's). */
    public boolean isUnlocked;
    public boolean isMember;
    /** The chapter is locked: only its preview is shown, with the purchase window. */
    public boolean needsPurchase;

    public boolean hasOriginalAudio;
    public boolean originalAudioFree;
    public boolean originalAudioForMember;
    public boolean hasInterpretation;
    public boolean interpretationFree;
    public boolean interpretationForMember;
    public boolean hasTranslation;
    public boolean translationFree;
    public boolean translationForMember;
    public boolean translationPaid;
    public int translateMode;
    public String translationSource;

    public boolean notesAllowed;
    public boolean bilingualAllowed;
    public boolean audioAllowed;
    public boolean textFormatEnabled;
    public boolean pasteEnabled;
    public Object transformData;

    public Set<String> notedSentenceIds = new HashSet<>();
    public PreviewNewsWordsInfoBean previewWords;
    public ArticleShareConfigModel articleShareConfig;
}
