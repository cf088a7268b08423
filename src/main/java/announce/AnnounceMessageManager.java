/*
 * Wraps the announcement-message API behind one lazily created shared instance. Each method
 * forwards to the API object and hands back its Observable unchanged, so no request runs until the
 * caller subscribes. The two mark-read calls also send a params map holding status 1.
 */
package announce;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.message.common.api.AnnounceApi;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessage;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessagePage;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AnnounceMessageManager {
    private static AnnounceMessageManager sharedInstance;
    private AnnounceApi api;


    private AnnounceMessageManager(AnnounceApi api) {
        this.api = api;
    }


    /**
     * Synchronized so that concurrent first calls build only one instance. The context is used
     * only on that first call; later calls ignore it and return the same object.
     */
    public static synchronized AnnounceMessageManager getInstance(Context context) {
        if (sharedInstance == null) {
            AnnounceApi api = SBClient.getInstanceV3(context).getClient().create(AnnounceApi.class);
            sharedInstance = new AnnounceMessageManager(api);
        }
        return sharedInstance;
    }


    public Observable<JsonElement> deleteMessage(String id) {
        return api.deleteMessage(id);
    }

    public Observable<AnnounceUserMessage> fetchMessage(String id) {
        return api.fetchMessage(id);
    }

    public Observable<AnnounceUserMessagePage> fetchMessages(int page) {
        return api.fetchMessages(page);
    }


    /**
     * Uses a separate endpoint from markMessageRead but the same status map. The map is built
     * fresh on each call, so callers never share it.
     */
    public Observable<JsonElement> markAllMessagesRead() {
        Map<String,Object> params = new HashMap<>();
        params.put("status", 1);
        return api.markAllMessageRead(params);
    }

    public Observable<AnnounceUserMessage> markMessageRead(String id) {
        Map<String,Object> params = new HashMap<>();
        params.put("status", 1);
        return api.markMessageRead(id, params);
    }
}
