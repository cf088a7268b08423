package startup;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.reading.api.service.ReadingApi;

/** Readies what the reading screens use before they build: the reading API's shared client. */
public final class StartupHelper {

    private StartupHelper() {
    }

    public static void init() {
        ReadingApi.getInstance(AppContextHolder.getContext());
    }
}
