/*
 * Forwards UI logs from a web page to a server. A webview/log URL carries an api parameter, the
 * address to post to, and a data parameter, the request body. The listener reads both and posts
 * data as the body through a Retrofit interface built from the shared SBClient. It subscribes on
 * the IO scheduler and writes success or failure to FileLogger. A single LogClient is shared by
 * all instances in the process.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;

import activity.ActivityDelegate;
import app.net.api.ApiResultMapper;

import java.util.regex.Pattern;

import logging.FileLogger;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 用户ui日志上报
 */
public class LogListener extends WebViewListenerAdapter {
    private static final Pattern logPattern = Pattern.compile("^solvilix.native.app://webview/log\\?(.+)");

    private final LogClient logClient;

    protected LogListener(ActivityDelegate delegate) {
        super(delegate);
        logClient = LogClient.getInstance(delegate.getActivity().getApplicationContext());
    }

    /**
     * Static and given the context and client as arguments, so it touches no instance state. It
     * returns quietly if either parameter is missing or empty, and a parsing error is caught and
     * logged as a warning.
     */
    private static void uploadLog(final Context context, String url, LogClient logClient) {
        FileLogger.info("LogListener", "start upload log");
        try {
            final Uri uri = Uri.parse(url);
            final String api = uri.getQueryParameter("api");
            if (TextUtils.isEmpty(api)) {
                return;
            }
            final String data = uri.getQueryParameter("data");
            if (TextUtils.isEmpty(data)) {
                return;
            }

            // The api value is passed as the @Url, so Retrofit uses a full URL as given and
            // resolves a relative one against the client's base URL.
            logClient.track2(data, api).subscribeOn(Schedulers.io()).subscribe(
                    SBRespController.<JsonElement>create(
                            context,
                            new SBRespHandler<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement respEntity) {
                                    FileLogger.info("LogListener", "upload log success");
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    FileLogger.error("LogListener", error);
                                }
                            }
                    )
            );
        } catch (Throwable t) {
            FileLogger.warn("LogListener", "Uri parse exception." + url + " " + t.getMessage());
        }
    }

    @Override
    public boolean checkNativeCall(String url) {
        return logPattern.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // Matching URLs are consumed even when the upload is skipped because a parameter is
        // missing.
        if (checkNativeCall(url)) {
            uploadLog(mWebViewHost.getActivity(), url, logClient);
            return true;
        }
        return false;
    }

    /**
     * Created on first use from the application context; getInstance is synchronized, so
     * concurrent first calls build only one instance, and the context passed on later calls is
     * ignored.
     */
    private static class LogClient extends ApiResultMapper {
        private static volatile LogClient instance = null;

        private final LogApi api;

        private LogClient(Context context) {
            api = SBClient.getInstance(context).getClient().create(LogApi.class);
        }

        public static synchronized LogClient getInstance(Context context) {
            if (instance == null) {
                instance = new LogClient(context);
            }
            return instance;
        }

        public Observable<JsonElement> track2(String data, String url) {
            return api.track(data, url);
        }
    }


    private interface LogApi {

        @Headers("Content-Type: application/json")
        @POST
        Observable<JsonElement> track(@Body String object, @Url String url);
    }

}
