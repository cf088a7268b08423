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
}
