package badge;

import android.content.Context;

import rx.Observable;

/**
 * The user's badge count, as the "mine" page shows it.
 */
public interface BadgeService {
    Observable<Integer> fetchBadgeCount(Context context, String userId);
}
