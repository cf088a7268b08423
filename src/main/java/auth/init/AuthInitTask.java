/*
 * Runs the SDK's account initialisation and reports the outcome to a listener with numeric result
 * codes. startInit first checks an earlier result stored in preferences and either answers from
 * that cache or hands over to sendInitRequest_entry. sendInitRequest_entry orders the candidate
 * hosts, builds the request parameters and fills the shared requester and params fields, which
 * sendInitRequest then sends. On the first network failure one retry goes to a fixed preset host;
 * a successful reply is unpacked into many preference keys that later calls and other SDK code
 * read. setConfig must run before startInit, and setListener too, because every step reads those
 * fields.
 */
package auth.init;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import carrier.CarrierManager;
import config.SdkConfig;
import net.HttpRequester;
import net.ParamBuilder;
import net.RequestCallback;
import util.DeviceTool;
import util.DomainSelector;
import util.LogTool;
import util.NetworkTool;
import util.PermissionTool;
import util.PrefsTool;
import util.SignTool;
import util.TextTool;

/**
 * SDK 初始化任务
 */
public class AuthInitTask {

    /**
     * Created lazily. It is volatile so that the double-checked lock in getInstance hands other
     * threads a fully built object.
     */
    private static volatile AuthInitTask instance;
    private Context context;
    private String appId;
    private InitListener listener;
    /**
     * Retry state for the init request: 0 allows one fallback retry and 1 means the next failure
     * is reported. Only setConfig resets it.
     */
    private int retryCount;

    /**
     * Both are filled by sendInitRequest_entry and read by sendInitRequest, so they must be set
     * before a send. The retry path replaces requester but reuses the same params.
     */
    private HttpRequester requester;
    private Map<String, Object> params;

    private AuthInitTask() {

    }

    /**
     * The outer check skips locking once the instance exists. The inner check, under the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static AuthInitTask getInstance() {
        if (instance == null) {
            synchronized (AuthInitTask.class) {
                if (instance == null) {
                    instance = new AuthInitTask();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the context and app id that every later step reads. It also clears the retry counter,
     * so each new configuration gets one fresh fallback retry.
     */
    public void setConfig(Context context, String appId) {
        this.appId = appId;
        this.context = context;
        retryCount = 0;
    }

    public void setListener(InitListener listener) {
        this.listener = listener;
    }

    /**
     * jfTime is the elapsed uptime in milliseconds since the stamp the caller passed to startInit.
     * bfTime is forwarded unchanged.
     */
    public interface InitListener {
        void onStart(int processId);

        void onSuccess(int code, int processId, String msg, String extra, boolean isCache, long jfTime, long bfTime);

        void onFailure(int code, int processId, String msg, String extra, String metaMsg, long jfTime, long bfTime);
    }

    /**
     * Like the other notify methods, this does nothing when no listener is set, so results are
     * dropped if setListener was never called.
     */
    private void notifyStart(int processId) {
        if (listener != null) {
            listener.onStart(processId);
        }
    }

    /**
     * Always reports code 1022. Its msg argument is delivered as the listener's extra and metaMsg
     * as the listener's msg, so callers pass the built result text as metaMsg and a short tag as
     * msg.
     */
    private void notifySuccess(int processId, String msg, boolean isCache, String metaMsg, long jfTime, long bfTime) {
        if (listener != null) {
            listener.onSuccess(1022, processId, metaMsg, msg, isCache, jfTime, bfTime);
        }
    }

    /**
     * Public so other code can report failures through the same listener. Arguments are forwarded
     * in the same order.
     */
    public void notifyFailure(int code, int processId, String msg, String extra, String metaMsg, long jfTime, long bfTime) {
        if (listener != null) {
            listener.onFailure(code, processId, msg, extra, metaMsg, jfTime, bfTime);
        }
    }

    /**
     * Prepares the carrier manager first, then runs the network check only when CHANGE_WIFI_STATE
     * is granted. A missing permission or a null context is only logged and never reaches the
     * listener.
     */
    private void checkWifiPermission(Context context) {
        CarrierManager.getInstance().prepare();
        if (context != null) {

            if (PermissionTool.hasPermission(context, "android.permission.CHANGE_WIFI_STATE")) {
                NetworkTool.getInstance().checkNetwork(context);
            } else {
                LogTool.info("CheckPermissionShanYanTask", "lacksPermissions ", "android.permission.CHANGE_WIFI_STATE");
            }
        } else {
            LogTool.info("CheckPermissionShanYanTask", "checkMobileNetwork failed context is null ");
        }
    }

    /**
     * 组装候选域名列表并选出 init 接口使用的域名
     */
    private void setupDomains() {
        // The cached host from key r8 goes to index 0 without a duplicate check when flag r5 is
        // true. Otherwise it is appended only if absent.
        String cachedDomain = PrefsTool.getString(context, "r8", "");
        if (TextTool.isNotEmpty(cachedDomain)) {
            //本地缓存的域名是否放在最前
            if (PrefsTool.getBoolean(context, "r5", false)) {
                SdkConfig.domainList.add(0, cachedDomain);
            } else {
                if (!SdkConfig.domainList.contains(cachedDomain)) {
                    SdkConfig.domainList.add(cachedDomain);
                }
            }
        }

        // The IPv6 host is placed ahead of everything, including the cached host, only with
        // ipv6First. Otherwise it is appended after the preset hosts below. Example from an empty
        // list with cached host C: ipv6First true and r5 true give [ipv6, C, a, b, c, d]; both
        // false give [C, a, b, c, d, ipv6].
        if (SdkConfig.ipv6First) {
            if (!SdkConfig.domainList.contains("ipv6.auth.example")) {
                SdkConfig.domainList.add(0, "ipv6.auth.example");
            }
        }

        if (!SdkConfig.domainList.contains("node-a.auth.example")) {
            SdkConfig.domainList.add("node-a.auth.example");//预置域名追加在末尾做兜底
        }
        if (!SdkConfig.domainList.contains("node-b.auth.example")) {
            SdkConfig.domainList.add("node-b.auth.example");//预置域名追加在末尾做兜底
        }
        if (!SdkConfig.domainList.contains("node-c.auth.example")) {
            SdkConfig.domainList.add("node-c.auth.example");//预置域名追加在末尾做兜底
        }
        if (!SdkConfig.domainList.contains("node-d.auth.example")) {
            SdkConfig.domainList.add("node-d.auth.example");//预置域名追加在末尾做兜底
        }
        if (!SdkConfig.ipv6First) {
            if (!SdkConfig.domainList.contains("ipv6.auth.example")) {
                SdkConfig.domainList.add("ipv6.auth.example");
            }
        }
        // Measures the host selection in milliseconds and stores the cost in domainSelectCost.
        long timeStart = System.currentTimeMillis();
        String domains = new DomainSelector().select();
        SdkConfig.domainSelectCost = (int) (System.currentTimeMillis() - timeStart);
        // When the selector returns null, both init URLs keep the values SdkConfig already held.
        // Both versions are built from the chosen host, and initMode later decides which one is
        // used.
        if (domains != null) {
            SdkConfig.initUrlV3 = "https://" + domains + "/flash/thin/accountInit/v3";
            SdkConfig.initUrlV4 = "https://" + domains + "/flash/accountInit/v4";
        }
        LogTool.debug("NetworkShanYanLogger", "domain name", domains, SdkConfig.domainList);
    }

    /**
     * Sends the shared params through the current requester. jf_random is the caller's uptime
     * stamp, so every report carries the milliseconds elapsed since startInit was called.
     */
    private void sendInitRequest(final int processId, final long jf_random, final long bf_random) {
        requester.request(params, new RequestCallback() {
                    @Override
                    public void onFailure(String msg, String code) {
                        // On the first failure this builds a new requester for the fixed fallback
                        // host, with the v3 or v4 path chosen by initMode. It sets retryCount to 1
                        // and calls this method again with the same params. A second failure
                        // reports 1007 carrying the server's code.
                        if (retryCount == 0) {//首次失败时换成预置域名重试一次
                            int saveTime = SdkConfig.domainSelectCost;
                            String retryUrl = SdkConfig.initMode == 0 ? "https://node-b.auth.example/flash/thin/accountInit/v3" : "https://node-b.auth.example/flash/accountInit/v4";
                            requester = new HttpRequester(retryUrl, context);
                            LogTool.info("ProcessShanYanLogger", "init onFailure again", msg, "https://node-b.auth.example/flash/thin/accountInit/v3".substring(0, 15), retryCount);
                            retryCount = 1;
                            sendInitRequest(processId, jf_random, bf_random);
                        } else {
                            notifyFailure(1007, processId, TextTool.buildResult(1007, code, "getOperatorInfo()" + msg), "1007", code, SystemClock.uptimeMillis() - jf_random, bf_random);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            LogTool.debug("ProcessShanYanLogger", "initStart params", params, "\nresult==", result);
                            // Outcomes: an empty body reports 1002; r1 other than "0" reports 1019
                            // with the raw result; r1 "0" without an r3 object reports 1002; a
                            // body that is not JSON reports 1014 through the catch.
                            boolean hasResult = TextTool.isNotEmpty(result);
                            if (hasResult) {
                                JSONObject jsonObject = new JSONObject(result);
                                String isSuccess = jsonObject.optString("r1");
                                if ("0".equals(isSuccess)) {
                                    JSONObject res = jsonObject.optJSONObject("r3");
                                    if (res != null) {
                                        String r7 = res.optString("r7");
                                        String rt = res.optString("rt");
                                        String ru = res.optString("ru");
                                        String rq = res.optString("rq");
                                        String rg = res.optString("rg");
                                        String rv = res.optString("rv");
                                        String r6 = res.optString("r6");
                                        String rw = res.optString("rw");
                                        String rp = res.optString("rp");
                                        String rj = res.optString("rj");
                                        String ri = res.optString("ri");
                                        String rb = res.optString("rb");
                                        String rd = res.optString("rd");
                                        String rs = res.optString("rs");
                                        String rc = res.optString("rc");
                                        String r9 = res.optString("r9");//缓存时长（秒）

                                        String ra = res.optString("ra");
                                        String rx = res.optString("rx");
                                        String rk = res.optString("rk");
                                        String ry = res.optString("ry");
                                        String re = res.optString("re");
                                        String r5 = res.optString("r5");
                                        String ro = res.optString("ro");
                                        String rr = res.optString("rr");
                                        String rz = res.optString("rz");
                                        String sc = res.optString("sc");
                                        String rm = res.optString("rm");
                                        String rh = res.optString("rh");
                                        // Stores the wall-clock fetch time, which startInit
                                        // compares with r9 to judge the cache's age. The string
                                        // fields below are written unconditionally, and optString
                                        // returns an empty string for missing keys, so an absent
                                        // field replaces the stored value with an empty one.
                                        PrefsTool.putLong(context, "initTimestart", System.currentTimeMillis());
                                        PrefsTool.putString(context, "r7", r7);
                                        PrefsTool.putString(context, "rt", rt);
                                        PrefsTool.putString(context, "r6", r6);
                                        PrefsTool.putString(context, "rw", rw);
                                        PrefsTool.putString(context, "ru", ru);
                                        PrefsTool.putString(context, "rq", rq);
                                        PrefsTool.putString(context, "rg", rg);
                                        PrefsTool.putString(context, "rv", rv);
                                        PrefsTool.putString(context, "rp", rp);
                                        // r5 is stored under r55. A value of 1 stops here with
                                        // 1032, before isInitCache and the success report are
                                        // written. startInit also reads r55 to refuse cached
                                        // results.
                                        if (TextTool.isNotEmpty(r5)) {
                                            PrefsTool.putInt(context, "r55", Integer.parseInt(r5));
                                            if (Integer.parseInt(r5) == 1) {
                                                notifyFailure(1032, processId, TextTool.buildResult(1032, "用户被禁用", "用户被禁用"), "1032", "check_error", SystemClock.uptimeMillis() - jf_random, bf_random);
                                                return;
                                            }
                                        }

                                        // The optional fields from here on are written only when
                                        // non-empty, so an absent value keeps whatever was stored
                                        // before.
                                        if (TextTool.isNotEmpty(rh)) {
                                            PrefsTool.putString(context, "rh", rh);
                                        }
                                        if (TextTool.isNotEmpty(rm)) {
                                            PrefsTool.putString(context, "rm", rm);
                                        }
                                        if (TextTool.isNotEmpty(rz)) {
                                            PrefsTool.putString(context, "rz", rz);
                                        }
                                        if (TextTool.isNotEmpty(sc)) {
                                            PrefsTool.putString(context, "sc", sc);
                                        }
                                        if (TextTool.isNotEmpty(rr)) {
                                            PrefsTool.putString(context, "rr", rr);
                                        }
                                        if (TextTool.isNotEmpty(re)) {
                                            PrefsTool.putString(context, "re", re);
                                        }
                                        if (TextTool.isNotEmpty(ro)) {
                                            PrefsTool.putString(context, "ro", ro);
                                        }
                                        // A value without a comma is ignored. Example: "5,3,6"
                                        // stores 5 as initTimeOut and 6 as openLoginAuthTimeOut.
                                        String rn_last = res.optString("rn");
                                        if (TextTool.isNotEmpty(rn_last)) {
                                            if (rn_last.contains(",")) {
                                                //依次为 init、取运营商信息、拉起授权页的超时
                                                String[] split = rn_last.split(",");
                                                String rn1 = (split[0]);
                                                String rn2 = (split[1]);
                                                String rn3 = (split[2]);
                                                PrefsTool.putInt(context, "initTimeOut", Integer.parseInt(String.valueOf(rn1)));
                                                // The server's second value is used only while
                                                // SdkConfig.phoneInfoTimeOut equals 4. Any other
                                                // configured value is stored instead, so a setting
                                                // of 8 with rn "5,3,6" stores 8.
                                                PrefsTool.putInt(context, "getPhoneInfoTimeOut", 4 == SdkConfig.phoneInfoTimeOut ? Integer.parseInt(String.valueOf(rn2)) : SdkConfig.phoneInfoTimeOut);
                                                PrefsTool.putInt(context, "openLoginAuthTimeOut", Integer.parseInt(String.valueOf(rn3)));
                                            }
                                        }
                                        // These numeric fields are parsed as long or int only when
                                        // present.
                                        if (TextTool.isNotEmpty(ra)) {
                                            PrefsTool.putLong(context, "ra", Long.parseLong(ra));
                                        }
                                        if (TextTool.isNotEmpty(rj)) {
                                            PrefsTool.putLong(context, "rj", Long.parseLong(rj));
                                        }
                                        if (TextTool.isNotEmpty(ri)) {
                                            PrefsTool.putLong(context, "ri", Long.parseLong(ri));
                                        }
                                        if (TextTool.isNotEmpty(rb)) {
                                            PrefsTool.putInt(context, "rb", Integer.parseInt(rb));
                                        }
                                        if (TextTool.isNotEmpty(rd)) {
                                            PrefsTool.putLong(context, "rd", Long.parseLong(rd));
                                        }
                                        if (TextTool.isNotEmpty(rs)) {
                                            PrefsTool.putLong(context, "rs", Long.parseLong(rs));
                                        }
                                        if (TextTool.isNotEmpty(rc)) {
                                            PrefsTool.putLong(context, "rc", Long.parseLong(rc));
                                        }
                                        // r9 is the cache lifetime in seconds. An empty value or
                                        // "0" falls back to 3600, which is one hour.
                                        if (TextTool.isEmpty(r9) || "0".equals(r9)) {
                                            PrefsTool.putLong(context, "r9", 3600L);
                                        } else {
                                            PrefsTool.putLong(context, "r9", Long.parseLong(r9));
                                        }
                                        if (TextTool.isNotEmpty(rx)) {
                                            PrefsTool.putLong(context, "rx", Long.parseLong(rx));
                                        }

                                        // When the server sends no ry, a fixed built-in value is
                                        // stored instead, so this path never leaves the key empty.
                                        if (TextTool.isNotEmpty(ry)) {
                                            PrefsTool.putString(context, "ry", ry);
                                        } else {
                                            PrefsTool.putString(context, "ry", "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==");
                                        }

                                        //rk 前三位依次是三家运营商的开关
                                        if (TextTool.isNotEmpty(rk) && rk.length() >= 4) {
                                            // Each of the first three characters is parsed as a
                                            // single digit. The stored switches are read with a
                                            // default of 1, and any difference triggers a carrier
                                            // re-initialisation before the new values are saved.
                                            // Example: stored 1,1,1 and rk "1011" differ in the
                                            // second switch, so reinit runs.
                                            int cmslot = Integer.parseInt(String.valueOf(rk.charAt(0)));
                                            int cuslot = Integer.parseInt(String.valueOf(rk.charAt(1)));
                                            int ctslot = Integer.parseInt(String.valueOf(rk.charAt(2)));
                                            int cmSlot = PrefsTool.getInt(context, "cmccSwitch", 1);
                                            int cuSlot = PrefsTool.getInt(context, "cuccSwitch", 1);
                                            int ctSlot = PrefsTool.getInt(context, "ctccSwitch", 1);
                                            if (cmSlot != cmslot || cuSlot != cuslot || ctSlot != ctslot) {
                                                //开关有变化时重新初始化
                                                CarrierManager.getInstance().reinit(context);
                                            }
                                            PrefsTool.putInt(context, "cmccSwitch", cmslot);
                                            PrefsTool.putInt(context, "cuccSwitch", cuslot);
                                            PrefsTool.putInt(context, "ctccSwitch", ctslot);
                                        } else if (TextTool.isNotEmpty(rk) && rk.length() == 3) {
                                            // With exactly three characters, the switches are
                                            // stored without comparing them and without
                                            // re-initialising.
                                            PrefsTool.putInt(context, "cmccSwitch", Integer.parseInt(String.valueOf(rk.charAt(0))));
                                            PrefsTool.putInt(context, "cuccSwitch", Integer.parseInt(String.valueOf(rk.charAt(1))));
                                            PrefsTool.putInt(context, "ctccSwitch", Integer.parseInt(String.valueOf(rk.charAt(2))));
                                        }
                                        // Only process 1, and only without the preResult flag,
                                        // sets initResult and runs the network check. startInit
                                        // repeats that check on later starts, up to four times.
                                        if (!PrefsTool.getBoolean(context, "preResult", false) && processId == 1) {
                                            PrefsTool.putBoolean(context, "initResult", true);
                                            checkWifiPermission(context);

                                        }
                                        // isInitCache is set only after the parse completes, so
                                        // startInit uses the cache only after a full successful
                                        // reply.
                                        PrefsTool.putBoolean(context, "isInitCache", true);

                                        // A fresh network result is reported with isCache false.
                                        notifySuccess(processId, "初始化成功", false, TextTool.buildResult(1022, "初始化成功", "初始化成功"), SystemClock.uptimeMillis() - jf_random, bf_random);
                                    } else {
                                        notifyFailure(1002, processId, TextTool.buildResult(1002, parseRetMsg(result), result), "" + isSuccess, parseRetMsg(result), SystemClock.uptimeMillis() - jf_random, bf_random);
                                    }
                                } else {
                                    notifyFailure(1019, processId, TextTool.buildResult(1019, parseRetMsg(result), result), "" + isSuccess,
                                            result, SystemClock.uptimeMillis() - jf_random, bf_random);
                                }
                            } else {
                                notifyFailure(1002, processId, TextTool.buildResult(1002, parseRetMsg(result), result), "1002", result, SystemClock.uptimeMillis() - jf_random, bf_random);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogTool.error("ExceptionShanYanTask", "getOperatorData Exception_e=", e);
                            notifyFailure(1014, processId, TextTool.buildResult(1014, e.getClass().getSimpleName(), "getOperatorData--Exception_e=" + e.toString()), "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - jf_random, bf_random);
                        }
                    }
                }

                , Boolean.FALSE, "");
    }

    /**
     * Returns retMsg from a JSON body. A body that fails to parse comes back unchanged, and JSON
     * without retMsg yields an empty string.
     */
    private String parseRetMsg(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);

            return jsonObject.optString("retMsg");

        } catch (JSONException e) {
            e.printStackTrace();
            LogTool.error("ExceptionShanYanTask", "getResMsg Exception_e=", e);
        }
        return res;
    }

    /**
     * Flow: an optional repeat network check, onStart, the app id check, the cache decision, then
     * the network request. jf_time is the caller's uptime stamp; each report carries the
     * milliseconds elapsed since it.
     */
    public void startInit(final int processId, final long jf_time, final long bf_time) {
        try {
            LogTool.info("ProcessShanYanLogger", "initStart processName", processId);

            // After a first successful init for process 1 without preResult, each start repeats
            // the network check while initCount, starting at 1, is below 5. That runs it for
            // counts 1 to 4, four times in all.
            if (PrefsTool.getBoolean(context, "initResult", false) && !PrefsTool.getBoolean(context, "preResult", false) && processId == 1) {
                int initCount = PrefsTool.getInt(context, "initCount", 1);
                if (initCount < 5) {
                    checkWifiPermission(context);
                    PrefsTool.putInt(context, "initCount", initCount + 1);
                }
            }


            // onStart fires before the app id check, so an empty app id still produces a start
            // callback first.
            notifyStart(processId);

            String cacheRp = PrefsTool.getString(context, "rp", "");

            String clientAppId = PrefsTool.getString(context, "clientAppId", "");

            boolean isCached = PrefsTool.getBoolean(context, "isInitCache", false);

            if (TextTool.isEmpty(appId)) {

                notifyFailure(1016, processId, TextTool.buildResult(1016, "AppId为空，请配置AppId", "AppId为空，请配置AppId"), "1016", "check_error", SystemClock.uptimeMillis() - jf_time, bf_time);

            } else {

                // The cache is used only when isInitCache is set, rp is stored and the configured
                // app id equals the one saved before the last network init. A different app id
                // skips the cache and is saved.
                if (isCached && !TextTool.isEmpty(cacheRp) && appId.equals(clientAppId)) {
                    long timestart = PrefsTool.getLong(context, "initTimestart", 1L);
                    long initCacheTime = PrefsTool.getLong(context, "r9", 3600L);//有效期 秒
                    // Age of the cache in whole seconds of wall-clock time. A missing stamp
                    // defaults to 1, giving a huge age and the expired branch. Example: a stamp 10
                    // 000 000 ms old gives 10 000 s, beyond the default 3600.
                    long interval = (System.currentTimeMillis() - timestart) / 1000;

                    if (interval < initCacheTime) {
                        // While the cache is still valid, this reports success from it, or 1032 if
                        // r55 marks the user disabled, and returns without any network call.
                        if (1 != PrefsTool.getInt(context, "r55", 0)) {
                            notifySuccess(processId, "cache", true
                                    , TextTool.buildResult(1022, "初始化成功", "闪验SDK初始化成功"), SystemClock.uptimeMillis() - jf_time, bf_time);
                            return;
                        } else {
                            notifyFailure(1032, processId, TextTool.buildResult(1032, "用户被禁用", "用户被禁用"), "1032", "check_error", SystemClock.uptimeMillis() - jf_time, bf_time);
                            return;
                        }
                    } else {
                        // When the cache has expired, a disabled user stops here with 1032.
                        // Otherwise the stale result is reported as success with process id -1,
                        // and execution falls through to refresh it over the network, so the
                        // listener can receive a second result.
                        if (1 == PrefsTool.getInt(context, "r55", 0)) {
                            notifyFailure(1032, processId, TextTool.buildResult(1032, "用户被禁用", "用户被禁用"), "1032", "check_error", SystemClock.uptimeMillis() - jf_time, bf_time);
                            return;
                        } else {
                            notifySuccess(-1, "cache", true
                                    , TextTool.buildResult(1022, "初始化成功", "闪验SDK初始化成功"), SystemClock.uptimeMillis() - jf_time, bf_time);
                        }
                    }
                } else {
                    // Saves this app id so the next startInit can match it against the cache
                    // written by this init.
                    PrefsTool.putString(context, "clientAppId", appId);
                }

                sendInitRequest_entry(processId, jf_time, bf_time);
            }


        } catch (Exception e) {
            // Any exception raised in this method is reported as 1014 with the exception's class
            // name. Failures inside the network callbacks are reported there instead.
            e.printStackTrace();
            LogTool.error("ExceptionShanYanTask", "initStart Exception_e=", e);
            notifyFailure(1014, processId, TextTool.buildResult(1014, e.getClass().getSimpleName(), "initStart--Exception_e=" + e.toString()), "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - jf_time, bf_time);
        }
    }

    /**
     * setupDomains must run first, because the requesters below take the URLs it sets. This method
     * then gathers app and device data, builds v3 or v4 params with the matching requester, and
     * sends.
     */
    private void sendInitRequest_entry(int processId, long jf_time, long bf_time) {
        setupDomains();

        String deviceId = DeviceTool.getDeviceId();

        String i8 = ClientInfo.getInstance().getAppInfo(context);

        String i9 = ClientInfo.getInstance().getDeviceInfo(context);

        // Joins brand, release and model with '|'. Brand X on release 13 with model Y gives
        // "X|13|Y".
        String i6 = Build.BRAND + "|" + Build.VERSION.RELEASE + "|" + Build.MODEL;

        // Initialize v3 or v4
        Map<String, Object> params = new HashMap<>();
        params.put("i1", appId);
        params.put("i3", "2");
        params.put("i4", "");
        params.put("i8", i8);
        params.put("i2", deviceId);
        params.put("i6", i6);
        params.put("i5", "2.3.6.3");
        params.put("i9", i9);
        String i7 = "";
        // Only mode 0 signs. This local map exists only to compute i7 with a key derived from the
        // app id; the request body itself comes from buildV3Params.
        if (SdkConfig.initMode == 0) {
            i7 = SignTool.sign(params, SignTool.deriveKey(appId));
        }

        if (SdkConfig.initMode == 0) {
            this.params = ParamBuilder.getInstance().buildV3Params(i9, "2.3.6.3", appId, deviceId, "2", i8, "", i7, i6);
            requester = new HttpRequester(SdkConfig.initUrlV3, context);
        } else {
            // Any mode other than 0 uses the v4 URL with unsigned parameters.
            this.params = ParamBuilder.getInstance().buildV4Params(i9, "2.3.6.3", appId, deviceId, "2", i8, "", i6);
            requester = new HttpRequester(SdkConfig.initUrlV4, context);
        }

        // Starts the send with retryCount as setConfig or an earlier retry left it.
        sendInitRequest(processId, jf_time, bf_time);
    }
}
