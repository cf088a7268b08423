/*
 * Retrofit API for app updates: fetches package update info for a build flavor and streams an APK
 * from a given URL.
 */
package com.solvilix.lib.appupdater.api;

import java.io.Serializable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface AppUpdateApi {

    @GET("/lune/gray_package")
    Observable<AppUpdateInfo> fetchAppUpdateInfo(@Query("flavor") String flavor);

    @GET
    @Streaming
    Observable<ResponseBody> downloadApk(@Url String url);

    class AppUpdateInfo implements Serializable {
        public String url;
        public String md5;
        public int versionCode;
        public String versionName;
        public String releaseNote;
        public String downloadMethod;
        public String packageName;
        public String packageSize;
        public boolean isSilentNotify;
    }
}
