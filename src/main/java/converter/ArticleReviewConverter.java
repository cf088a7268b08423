/*
 * Copies fields from server responses into new screen-side model objects, one field at a time. The
 * paragraph conversion also joins sentence text, counts words and prepares a recording record for
 * each sentence.
 */
package converter;

import com.solvilix.biz.reading.model.biz.Label;
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.biz.ArticleReview;

import java.util.ArrayList;
import java.util.List;

/** Turns the server's word levels into the level picker's rows, in the same order. */
public class ArticleReviewConverter {

    public List<Label> convert(List<LevelsRes.Level> levels) {
        List<Label> labels = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (levels == null) {
            return labels;
        }
        for (LevelsRes.Level level : levels) {
            Label label = new Label();
            label.id = level.id;
            label.name = level.name;
            labels.add(label);
        }
        return labels;
    }

    /** The reading membership as the screens check it. */
    public com.solvilix.biz.reading.model.biz.Membership toMembership(com.solvilix.news.common.readingmodel.api.MembershipRes res) {
        com.solvilix.biz.reading.model.biz.Membership m = new com.solvilix.biz.reading.model.biz.Membership();
        // A null response yields a Membership whose fields stay at their defaults, rather than
        // null.
        if (res != null) {
            m.isMember = res.isMember;
            m.expiredAt = res.expiredAt;
            m.validAt = res.validAt;
            m.userId = res.userId;
            m.status = res.status;
        }
        return m;
    }

    /** A reader review from the server as the review list shows it. */
    public ArticleReview toArticleReview(ArticleReviewsRes.Review review) {
        // review must not be null. The server's nickname field goes into nickName.
        ArticleReview r = new ArticleReview();
        r.id = review.id;
        r.userId = review.userId;
        r.nickName = review.nickname;
        r.avatar = review.avatar;
        r.content = review.content;
        r.voted = review.voted;
        r.voteAmount = review.voteAmount;
        r.isBigmember = review.isBigmember;
        r.usedTime = review.usedTime;
        r.status = review.status;
        r.reportUrl = review.reportUrl;
        return r;
    }

    /**
     * The read-aloud rows of an article: one row per paragraph (keyed by the paragraph id) with its
     * sentences' text, word count and the sentences to record.
     */
    public com.solvilix.news.article.read.vm.ReadState toReadState(android.content.Context context, com.solvilix.news.article.read.model.ReadParagraphs paragraphs) {
        com.solvilix.news.article.read.vm.ReadState state = new com.solvilix.news.article.read.vm.ReadState();
        // Null input, or a null paragraph list, gives an empty ReadState.
        if (paragraphs == null || paragraphs.paragraphs == null) {
            return state;
        }
        for (com.solvilix.news.article.read.model.ReadParagraphs.Paragraph paragraph : paragraphs.paragraphs) {
            StringBuilder text = new StringBuilder();
            int words = 0;
            List<com.solvilix.news.article.read.vm.SentenceRecord> records = new ArrayList<>();
            // A paragraph with null sentences still gets an item with empty text, 0 words and an
            // empty record list.
            if (paragraph.sentences != null) {
                for (com.solvilix.news.article.read.model.ReadParagraphs.Sentence sentence : paragraph.sentences) {
                    // Null content becomes an empty string but still gets a separating space and a
                    // record. Sentences "A b" then null give the text "A b " and 2 words.
                    String content = sentence.content == null ? "" : sentence.content.trim();
                    if (text.length() > 0) {
                        text.append(' ');
                    }
                    text.append(content);
                    // Content is already trimmed, so splitting on whitespace yields no leading
                    // empty token, and " Good morning all " counts 3.
                    words += content.isEmpty() ? 0 : content.split("\\s+").length;
                    com.solvilix.news.article.read.vm.SentenceRecord record = new com.solvilix.news.article.read.vm.SentenceRecord();
                    record.articleId = paragraphs.articleId;
                    record.paragraphId = paragraph.id;
                    record.sentenceId = sentence.id;
                    record.content = content;
                    // Where the sentence's recording is kept until it is uploaded (RecordSpeechHelper writes it there).
                    record.userRecord.audioFilePath = new java.io.File(com.solvilix.biz.common.utils.StorageUtils.getStorageDir(1),
                            file.FileNames.fromKey(keys.AudioKeys.sentenceKey(record.articleId, record.paragraphId, record.sentenceId))).getAbsolutePath();
                    records.add(record);
                }
            }
            com.solvilix.news.article.read.vm.SentenceItem item = new com.solvilix.news.article.read.vm.SentenceItem();
            item.key = paragraph.id;
            item.content = text.toString();
            // Items are appended in paragraph order, while word counts and records are keyed by
            // paragraph id. A repeated id therefore adds a second item but overwrites the earlier
            // map entries.
            state.sentences.add(item);
            state.wordCounts.put(paragraph.id, words);
            state.sentenceRecords.put(paragraph.id, records);
        }
        return state;
    }
}
