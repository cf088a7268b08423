/*
 * Supplies the BadgeService implementation. It asks the shared BadgeCountRepository for a user's
 * badge count and maps each emitted BadgeCount to its count field, so subscribers receive only the
 * number.
 */
package app.badge;

import android.content.Context;

import badge.BadgeService;

import com.solvilix.biz.badge.api.BadgeCountRepository;
import com.solvilix.biz.badge.api.V3BadgeApi;

import rx.Observable;

import rx.functions.Func1;

public class BadgeCountProvider implements BadgeService {

    @Override
    public Observable<Integer> fetchBadgeCount(Context context, String userId) {
        return BadgeCountRepository.getInstance(context)
                .fetchBadgeCount(userId)
                .map(new Func1<V3BadgeApi.BadgeCount, Integer>() {
                    @Override
                    public Integer call(V3BadgeApi.BadgeCount badgeCount) {
                        return badgeCount.count;
                    }
                });
    }
}
