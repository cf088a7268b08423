/*
 * Exposes the check-in HTTP API as RxJava Observables through one shared instance built from
 * SBClient's V3 client. Most methods forward straight to the CheckinV3Api proxy. Others first pack
 * their arguments into a parameter map or a WechatRemindConfig. checkIn is the one multi-step
 * flow: it fetches a one-time token, turns it into an encrypted string, and only then sends the
 * check-in request. Nothing runs until the returned Observable is subscribed. Threading is left to
 * the caller's schedulers.
 */
package checkin3;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.checkin.http.v3.CheckinV3Api;
import com.solvilix.biz.checkin.http.v3.model.Token;
import com.solvilix.biz.checkin.sdk.CheckinShareInfo;
import com.solvilix.biz.checkin.sdk.WechatRemindConfig;
import com.solvilix.biz.checkin.sdk.WechatRemindStatus;
import com.solvilix.biz.checkin.sdk.v3.Checkin;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogPage;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;
import com.solvilix.biz.checkin.sdk.v3.CheckinMakeup;
import com.solvilix.biz.checkin.sdk.v3.CheckinMakeupLogs;
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.common.utils.KeyboardUtils;
import com.solvilix.yasc.SecurityToken;

import java.util.HashMap;
import java.util.Map;

import logging.FileLogger;
import apibase.BaseApiService;
import rx.Observable;
import rx.functions.Func1;

public class CheckinApiService extends BaseApiService {

    /**
     * Proxy created once from the CheckinV3Api interface in getInstance, and every request in this
     * class goes through it.
     */
    private CheckinV3Api api;

    private static CheckinApiService instance;

    private CheckinApiService(CheckinV3Api api) {
        this.api = api;
    }

    /**
     * Lazily builds the single instance. The Context from the first call decides which client is
     * used, and Contexts passed on later calls are ignored. The method is synchronized, so the
     * inner null check and lock repeat what that already guarantees.
     */
    public static synchronized CheckinApiService getInstance(Context ctx) {
        if (instance == null) {
            synchronized (CheckinApiService.class) {
                if (instance == null) {
                    instance = new CheckinApiService(SBClient.getInstanceV3(ctx)
                            .getClient()
                            .create(CheckinV3Api.class));
                }
            }
        }
        return instance;
    }

    /**
     * Sends a map holding only the "date" key with the caller's string, unchanged.
     */
    public Observable<CheckinMakeup> fetchMakeup(String yyyyMMddDate) {
        Map<String, String> param = new HashMap<>();
        param.put("date", yyyyMMddDate);
        return api.checkinMakeup(param);
    }


    /**
     * Chains two requests: the token fetch is mapped to a token string, then flatMap issues the
     * check-in with it. If the Token is null, or building the string throws (including a null
     * token1), the string becomes "" and the check-in request is still sent with it.
     */
    public Observable<CheckinLog> checkIn(final Context context) {
        return api.fetchOneTimeToken()
                .map(new Func1<Token, String>() {
                    @Override
                    public String call(Token t) {
                        String token = "";
                        if (t == null) {
                            FileLogger.log("checkin", "ct is null");
                            return "";
                        }
                        try {
                            String packageName = context.getPackageName();
                            // The key comes from the app's own package name, so the same package
                            // always yields the same key.
                            String key = KeyboardUtils.getSecretKey(packageName);
                            SecurityToken st = new SecurityToken(key);
                            String encrypt = st.encrypt(t.token1.oneTimeToken);
                            String bay4s = Bays4Handler.handle(encrypt);
                            // Produces "a:<package>:<iv>:<handled ciphertext>". The IV is read
                            // from the same SecurityToken that did the encryption, so the two must
                            // stay paired.
                            token = String.format("a:%s:%s:%s", packageName, st.getIv(), bay4s);
                        } catch (Exception e) {
                            FileLogger.log("checkin", e.getMessage());
                        }
                        return token;
                    }
                })
                .flatMap(new Func1<String, Observable<CheckinLog>>() {
                    @Override
                    public Observable<CheckinLog> call(String s) {
                        return api.checkin(s);
                    }
                });
    }

    public Observable<Checkin> fetchCheckin() {
        return api.fetchCheckin();
    }

    public Observable<CheckinDaysNum> fetchCheckinDaysNum(String type) {
        return api.fetchCheckinDaysNum(type);
    }

    public Observable<CheckinLog> fetchLatestCheckinLog() {
        return api.fetchCheckinLog();
    }

    public Observable<CheckinLog> fetchCheckinLogByDate(String yyyyMMddDate) {
        return api.fetchCheckinLog(yyyyMMddDate);
    }

    /**
     * The page size is fixed at 10. Only the page number and order come from the caller.
     */
    public Observable<CheckinLogPage> fetchCheckinLogPage(String order,
                                                          int page) {

        return api.fetchCheckinLogs(10, page, order);
    }

    public Observable<CheckinMakeupLogs> fetchMakeupLogs() {
        return api.fetchCheckinMakeupLogs();
    }

    public Observable<CheckinPageMeta> fetchCheckinPageMeta(String from,
                                                            int to) {
        return api.fetchCheckinPageMeta(from, to);
    }

    public Observable<CheckinStatus> fetchCheckinStatus() {
        return api.fetchCheckinStatus();
    }

    public Observable<WechatRemindStatus> fetchWechatRemindStatus() {
        return api.fetchWechatRemindStatus();
    }

    public Observable<JsonElement> getShareCoins(CheckinShareInfo shareInfo) {
        return api.getCheckinShareCoins(shareInfo);
    }

    /**
     * Sends only a "note" key. updateDateNote uses the same endpoint and also adds a "date" key.
     */
    public Observable<CheckinLogUpdateResult> updateNote(String note) {
        Map<String, String> param = new HashMap<>();
        param.put("note", note);
        return api.updateCheckinLog(param);
    }

    public Observable<CheckinLogUpdateResult> updateDateNote(String date,
                                                             String note) {
        Map<String, String> param = new HashMap<>();
        param.put("date", date);
        param.put("note", note);
        return api.updateCheckinLog(param);
    }

    /**
     * Wraps both settings in one WechatRemindConfig body. The timePoint value is passed through
     * unconverted.
     */
    public Observable<WechatRemindStatus> updateWechatRemind(long timePoint, boolean isEnable) {
        WechatRemindConfig config = new WechatRemindConfig();
        config.timePoint = timePoint;
        config.isEnable = isEnable;
        return api.updateWechatRemindStatus(config);
    }
}
