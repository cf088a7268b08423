/*
 * Declares Retrofit HTTP endpoints under /announce/notification. They read the unread-message
 * total, list the block settings, and act on one block setting by its id through POST or DELETE.
 * The response types are nested model classes, and the two per-setting calls return a raw
 * JsonElement.
 */
package com.solvilix.api.notification;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface NotificationApiV3 {

    @Keep
    class UnreadMessagesInfo extends Model {
        public int total;

        public UnreadMessagesInfo() {
            MethodTrace.enter(502);
            MethodTrace.exit(502);
        }
    }

    @GET("/announce/notification/unread_messages")
    Observable<UnreadMessagesInfo> fetchUnreadMessageInfo();

    @Keep
    class BlockSettings extends Model {
        /**
         * settingId is the value to pass as setting_id to postBlockSettings or
         * deleteBlockSettings, and hasBlocked holds that setting's current state.
         */
        public String settingId;
        public String blockName;
        public boolean hasBlocked;

        public BlockSettings() {
            MethodTrace.enter(500);
            MethodTrace.exit(500);
        }
    }

    @Keep
    class BlockSettingsResponse extends Model {
        public List<BlockSettings> objects;

        public BlockSettingsResponse() {
            MethodTrace.enter(501);
            MethodTrace.exit(501);
        }
    }

    @GET("/announce/notification/block_settings")
    Observable<BlockSettingsResponse> fetchBlockSettings();

    /**
     * POST and DELETE use the same path, so the HTTP method is the only difference between these
     * two calls.
     */
    @POST("/announce/notification/block_settings/{setting_id}")
    Observable<JsonElement> postBlockSettings(
            @Path("setting_id") String settingId
    );

    @DELETE("/announce/notification/block_settings/{setting_id}")
    Observable<JsonElement> deleteBlockSettings(
            @Path("setting_id") String settingId
    );
}
