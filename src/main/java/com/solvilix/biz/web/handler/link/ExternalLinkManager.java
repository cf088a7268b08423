/*
 * Decides whether an http(s) link should leave the app for an external browser, and shows the
 * confirmation dialog for doing so. Only builds whose package is listed in trustedPackages ever
 * send links out. For those builds, a URL stays in-app if it matches any entry in three lists: the
 * built-in safePrefixes, whiteListHosts and allowedHosts. whiteListHosts is loaded from
 * SharedPrefs at construction and replaced by a server fetch at most once per calendar day.
 * allowedHosts is filled at runtime by WhitelistHostHandler. whiteListHosts is guarded by its own
 * monitor, because the fetch writes it on an IO thread while shouldOpenExternally reads it.
 */
package com.solvilix.biz.web.handler.link;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.tracking2.Tracker;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import logging.FileLogger;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.util2.SharedPrefs;

public class ExternalLinkManager {

    /**
     * Process-wide singleton; the first caller's context supplies the application context.
     */
    private static ExternalLinkManager instance;

    private Context context;
    private final List<String> safePrefixes = new ArrayList<>();
    private final List<String> whiteListHosts = new ArrayList<>();
    private final Set<String> allowedHosts = new HashSet<>();

    private List<String> trustedPackages = new ArrayList<>();

    public static synchronized ExternalLinkManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExternalLinkManager(context);
        }
        return instance;
    }

    private ExternalLinkManager(Context context) {
        // The application context is stored because this object lives in a static field for the
        // whole process.
        this.context = context.getApplicationContext();
        safePrefixes.add("app.example");
        safePrefixes.add("cdn.example");
        safePrefixes.add("coding.example");
        safePrefixes.add("media.example");
        safePrefixes.add("support.qq.com");
        safePrefixes.add("openapi.alipay.com");
        safePrefixes.add("words.example");
        // The app's own page hosts under the names its link handlers use (pg, exam plan, mini program).
        safePrefixes.add("solvilix.com");
        safePrefixes.add("edu.example");
        safePrefixes.add("learnapp.example");
        safePrefixes.add("learning-app.example");
        safePrefixes.add("sample.example"); // the memory page (MemoryListener)
        safePrefixes.add("studyapp.example"); // the privacy settings' personal info list and forum regulation

        // 具有跳外部链接能力的包名白名单
        trustedPackages.add("com.solvilix.sentence");
        trustedPackages.add("com.solvilix.news");
        trustedPackages.add("com.solvilix.listen");
        trustedPackages.add("com.solvilix.speak");
        trustedPackages.add("com.codetime");
        trustedPackages.add("com.solvilix.school");
        trustedPackages.add("com.solvilix.kaoyan");

        // Seeds the server list from the cached copy, so matching works before, or without, a
        // fresh fetch.
        ExternalLinkWhiteList list = loadWhiteList();
        if (list != null) {
            whiteListHosts.addAll(list.objects);
        }
    }

    // 判断是否已经拉取过今日的白名单配置
    private boolean isFetchedToday() {
        String fetchDate = SharedPrefs.getString(context, "external_link_white_list_fetch_date", "");
        // The date string uses the default locale and the local time zone. The "" default never
        // equals it, so a first run always fetches.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        return TextUtils.equals(fetchDate, today);
    }

    private boolean matchesHostAndPath(String url, String hostOrPath) {
        if (url == null || hostOrPath == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String urlHost = uri.getHost() != null ? uri.getHost().toLowerCase(Locale.ROOT) : "";
            String urlPath = uri.getPath() != null ? uri.getPath() : "";
            Uri uriTmp = Uri.parse(hostOrPath);
            String host = uriTmp.getHost() != null ? uriTmp.getHost() : "";
            String path = uriTmp.getPath() != null ? uriTmp.getPath() : "";
            String hostAndPath = host + path;
            int slash = hostAndPath.indexOf('/');
            String entryHost = (slash >= 0 ? hostAndPath.substring(0, slash) : hostAndPath).toLowerCase(Locale.ROOT);
            String entryPath = slash >= 0 ? hostAndPath.substring(slash) : "";
            // An entry that yields no host, such as one starting with "/", matches nothing.
            if (entryHost.isEmpty()) {
                return false;
            }
            boolean hostMatches = urlHost.equals(entryHost) || urlHost.endsWith("." + entryHost);
            if (hostMatches && urlPath.startsWith(entryPath)) {
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    private ExternalLinkWhiteList loadWhiteList() {
        String json = SharedPrefs.getString(context, "external_link_white_list", "");
        // Returns null both when nothing is cached and when the cached JSON fails to parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, ExternalLinkWhiteList.class);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    private void logMessage(String msg) {
        FileLogger.info("ExternalLinkManager", msg);
    }

    private void saveWhiteList(ExternalLinkWhiteList list) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The fetch date is written only here, so a failed fetch leaves it unchanged and the next
        // call tries again.
        SharedPrefs.putString(context, "external_link_white_list_fetch_date", today);
        String json = new Gson().toJson(list);
        SharedPrefs.putString(context, "external_link_white_list", json);
    }

    /**
     * Entries live only in memory; they are not saved to preferences.
     */
    public void addAllowedHost(String host) {
        if (host != null && !host.isEmpty()) {
            allowedHosts.add(host);
        }
    }

    /**
     * 获取外部链接白名单，每天只拉取一次
     */
    public void fetchWhiteList() {
        // At most one successful fetch per calendar day; later calls that day return at once.
        if (isFetchedToday()) {
            logMessage("already fetched today");
            return;
        }
        logMessage("start fetch white list");
        ExternalLinkService service = ExternalLinkService.getInstance(context);
        service.getWhiteList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ExternalLinkWhiteList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        logMessage("fetch white list failed: " + t.getMessage());
                    }

                    @Override
                    public void onNext(ExternalLinkWhiteList externalLinkWhiteList) {
                        // The list is cleared and refilled under the lock, so a concurrent reader
                        // never sees it half-replaced.
                        synchronized (whiteListHosts) {
                            whiteListHosts.clear();
                            whiteListHosts.addAll(externalLinkWhiteList.objects);
                            saveWhiteList(externalLinkWhiteList);
                            logMessage("fetch white list success");
                            for (String host : whiteListHosts) {
                                logMessage("white list item: " + host);
                            }
                        }
                    }
                });
    }

    /**
     * Returns true only when the app package is in trustedPackages, the scheme is http or https,
     * the host is non-empty and no entry in any of the three lists matches. Every other case,
     * including parse errors, keeps the link in-app.
     */
    public boolean shouldOpenExternally(String url) {
        if (url == null) {
            return false;
        }
        String currentPackage = context.getPackageName();
        if (!trustedPackages.contains(currentPackage)) {
            return false;
        }
        try {
            Uri parsed = Uri.parse(url);
            String scheme = parsed.getScheme();
            if (!TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
                return false;
            }
            String host = parsed.getHost();
            if (host == null || host.isEmpty()) {
                return false;
            }
            for (String hostOrPath : safePrefixes) {
                if (matchesHostAndPath(url, hostOrPath)) {
                    return false;
                }
            }
            synchronized (whiteListHosts) {
                for (String hostOrPath : whiteListHosts) {
                    if (matchesHostAndPath(url, hostOrPath)) {
                        return false;
                    }
                }
            }

            for (String hostOrPath : allowedHosts) {
                if (matchesHostAndPath(url, hostOrPath)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public void showLeaveDialog(Activity activity, String url) {
        // The event is logged when the dialog is shown, before the user chooses.
        Tracker.getDefault().createEvent("App_ExternalLinkPopup").put("url", url).send();
        // Only a positive button is set; declining means cancelling the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("即将离开云帆，访问第三方网页链接")
                .setMessage(url)
                .setPositiveButton("继续访问", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

}
