package factory;

import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.common.readingmodel.api.MembershipRes;

/** Turns the reading API's answers into the reader's models. */
public class CatalogDataFactory {

    /** A null answer is no membership. */
    public Membership createMembership(MembershipRes res) {
        Membership membership = new Membership();
        if (res != null) {
            membership.isMember = res.isMember;
            membership.expiredAt = res.expiredAt;
        }
        return membership;
    }
}
